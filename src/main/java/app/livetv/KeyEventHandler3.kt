package app.livetv

import android.os.SystemClock
import android.view.KeyEvent
import androidx.compose.ui.input.key.type

/**
 * Key handler for the live TV screen. It returns true when the event is consumed and false to let
 * it pass on.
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
) : (androidx.compose.ui.input.key.KeyEvent) -> Boolean {
    override operator fun invoke(p1: androidx.compose.ui.input.key.KeyEvent): Boolean {
        val event = p1.nativeKeyEvent
        val code = androidx.compose.ui.input.key.Key(event.keyCode)
        val isDismissKey = code == androidx.compose.ui.input.key.Key.Back || code == androidx.compose.ui.input.key.Key.Escape ||
            event.keyCode == KeyEvent.KEYCODE_BACK || event.keyCode == KeyEvent.KEYCODE_ESCAPE
        // A dismiss key released before the deadline is swallowed
        if (isDismissKey && androidx.compose.ui.input.key.KeyEvent(event).type == androidx.compose.ui.input.key.KeyEventType.KeyUp && SystemClock.uptimeMillis() < this.deadlineMillis) {
            return true
        }
        // In any of these states, every event that is not swallowed above is passed on.
        if (locked || cancelled || paused) return false
        // Only key-down events are handled from here on
        if (androidx.compose.ui.input.key.KeyEvent(event).type != androidx.compose.ui.input.key.KeyEventType.KeyDown) return false
        // Only the first press of a key goes to text input. Held keys fall through to navigation.
        if (event.repeatCount == 0) {
            val key = keyLabelOf(code)
            if (key != null) {
                return onTextKey(key)
            }
        }
        // Only the channel rail handles navigation here. Every other section passes the event on.
        return when (this.focusZone) {
            ScreenSection.Overlay -> {
                false
            }
            ScreenSection.Categories, ScreenSection.Browser, ScreenSection.Channels -> {
                false
            }
            ScreenSection.ChannelRail -> {
                val localItemIndex = this.selectedIndex
                val localLastIndex = this.itemCount
                when {
                    code == androidx.compose.ui.input.key.Key.DirectionLeft -> {
                        // Moving stops at 0, and no callback is made when already on the first
                        // item.
                        if (localItemIndex > 0) {
                            this.onIndexChanged((localItemIndex - 1).coerceIn(0, localLastIndex))
                        }
                    }
                    code == androidx.compose.ui.input.key.Key.DirectionRight -> {
                        if (localItemIndex < localLastIndex) {
                            this.onIndexChanged((localItemIndex + 1).coerceIn(0, localLastIndex))
                        }
                    }
                    code == androidx.compose.ui.input.key.Key.DirectionDown -> this.onBack()
                    code == androidx.compose.ui.input.key.Key.DirectionCenter || code == androidx.compose.ui.input.key.Key.Enter -> {
                        // With wrap enabled, this key on the first item jumps to the end instead
                        // of resolving an action.
                        if (this.wrapAround && localItemIndex == 0) {
                            this.onWrapToEnd()
                        } else {
                            this.onEvent(DpadActionResolver.resolve(localItemIndex, this.wrapAround, true, true))
                        }
                    }
                    else -> return false
                }
                // Any matched key counts as consumed, even at a bound where no index change is
                // sent.
                true
            }
        }
    }
}
