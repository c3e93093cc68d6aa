/*
 * Decides whether a key event is consumed on the live-TV screen, where returning true marks it
 * handled and false leaves it to other handlers. Early dismiss-key releases are absorbed first,
 * then a locked, cancelled or paused screen passes everything on. First presses that map to a text
 * label go to onTextKey. Only the ChannelRail zone handles the remaining keys, moving the
 * selection, going back or emitting a resolved DpadAction.
 */
package app.livetv

import android.os.SystemClock
import android.view.KeyEvent

/**
 * deadlineMillis is compared with SystemClock.uptimeMillis, so it must be taken from that clock
 * and not from wall time.
 */
class KeyEventHandler3(
    val deadlineMillis: Long,
    val locked: Boolean,
    val cancelled: Boolean,
    val paused: Boolean,
    val focusZone: ScreenSection,
    val selectedIndex: Int,
    val onIndexChanged: (Int) -> Unit,
    val itemCount: Int,
    val onBack: () -> Unit,
    val wrapAround: Boolean,
    val onWrapToEnd: () -> Unit,
    val onEvent: (DpadAction) -> Unit,
    val onTextKey: (String) -> Boolean
) : (q1.c_2) -> Boolean {
    override operator fun invoke(p1: q1.c_2): Boolean {
        val event = p1.a
        val code = ng.a_2.c(event.keyCode)
        val isDismissKey = q1.b_2.a(code, q1.b_2.b) || q1.b_2.a(code, q1.b_2.w) ||
            event.keyCode == KeyEvent.KEYCODE_BACK || event.keyCode == KeyEvent.KEYCODE_ESCAPE
        // A dismiss key released before the deadline is swallowed
        if (isDismissKey && q1.d_2.z(event) == 1 && SystemClock.uptimeMillis() < this.deadlineMillis) {
            return true
        }
        // This check comes after the dismiss check, so an early release is still swallowed while
        // locked, cancelled or paused.
        if (locked || cancelled || paused) return false
        // Only key-down events are handled from here on
        if (q1.d_2.z(event) != 2) return false
        // Only the first down event is checked for a text label; held-key repeats skip straight to
        // the focus-zone handling.
        if (event.repeatCount == 0) {
            val key = keyLabelOf(code)
            if (key != null) {
                return onTextKey(key)
            }
        }
        // Overlay, Categories, Browser and Channels all return false here; only ChannelRail
        // consumes keys.
        return when (this.focusZone) {
            ScreenSection.Overlay -> {
                false
            }
            ScreenSection.Categories, ScreenSection.Browser, ScreenSection.Channels -> {
                false
            }
            ScreenSection.ChannelRail -> {
                val localItemIndex = this.selectedIndex
                // With itemCount 0 the last index is -1, so neither move branch fires; with 5
                // items at index 4 the forward move is skipped because 4 is not below 4.
                val localLastIndex = this.itemCount - 1
                when {
                    q1.b_2.a(code, q1.b_2.e) -> {
                        if (localItemIndex > 0) {
                            this.onIndexChanged(ng.a_2.v(localItemIndex - 1, 0, localLastIndex))
                        }
                    }
                    q1.b_2.a(code, q1.b_2.f) -> {
                        if (localItemIndex < localLastIndex) {
                            this.onIndexChanged(ng.a_2.v(localItemIndex + 1, 0, localLastIndex))
                        }
                    }
                    q1.b_2.a(code, q1.b_2.d) -> this.onBack()
                    q1.b_2.a(code, q1.b_2.g) || q1.b_2.a(code, q1.b_2.v) -> {
                        // At index 0 with wrapAround on, this key calls onWrapToEnd instead of
                        // resolving an action.
                        if (this.wrapAround && localItemIndex == 0) {
                            this.onWrapToEnd()
                        } else {
                            this.onEvent(DpadActionResolver.resolve(localItemIndex, this.wrapAround, true, true))
                        }
                    }
                    else -> return false
                }
                // Any matched key is consumed even when the index did not change.
                true
            }
        }
    }
}
