/*
 * Turns key events on an open channel list into selection changes. Back and Escape close it, Up
 * and Down move a wrapping index in the shared selectedIndex state, and Center or Enter hands the
 * selected channel's variant to onSelect and then closes. It takes a Compose KeyEvent and returns
 * whether the event was consumed.
 */
package app.livetv

import androidx.compose.ui.input.key.KeyEvent
import kotlin.jvm.functions.Function1
import androidx.compose.ui.input.key.type

/**
 * Handles key navigation within the channel list.
 *
 * Both [mode] values run the same body.
 */
class ChannelKeyHandler(
    private val onDone: () -> Unit,
    private val channels: List<LiveTvSourceChoice>,
    private val repeatCounter: androidx.compose.runtime.MutableLongState,
    private val selectedIndex: androidx.compose.runtime.MutableIntState,
    private val onSelect: Function1<EnrichedChannel, Unit>,
    private val mode: Int,
) : Function1<Any?, Boolean> {

    /**
     * Android key codes 4 and 111 are BACK and ESCAPE; they, like the Key.Back and Key.Escape matches, close the
     * list on every event type, and onDone runs only on a first press of type 2, not on repeats.
     */
    override fun invoke(p1: Any?): Boolean {
        val keyEvent = (p1 as KeyEvent)
        val native = keyEvent.nativeKeyEvent

        // Back and Escape are matched before the event type is checked, so their key-up is
        // consumed too.
        return if (androidx.compose.ui.input.key.Key(native.keyCode) == androidx.compose.ui.input.key.Key.Back ||
            androidx.compose.ui.input.key.Key(native.keyCode) == androidx.compose.ui.input.key.Key.Escape ||
            native.keyCode == android.view.KeyEvent.KEYCODE_BACK ||
            native.keyCode == android.view.KeyEvent.KEYCODE_ESCAPE
        ) {
            if (androidx.compose.ui.input.key.KeyEvent(native).type == androidx.compose.ui.input.key.KeyEventType.KeyDown && native.repeatCount == 0) onDone()
            true
        } else if (androidx.compose.ui.input.key.KeyEvent(native).type == androidx.compose.ui.input.key.KeyEventType.KeyDown) {
            // Counts every key-down that reaches this branch, including repeats and keys that end
            // up unconsumed.
            repeatCounter.longValue = repeatCounter.longValue + 1L
            val pressedKey = androidx.compose.ui.input.key.Key(native.keyCode)
            if (pressedKey == androidx.compose.ui.input.key.Key.DirectionUp) {
                // With 5 channels, index 0 wraps to (0 - 1 + 5) % 5 = 4, and index 4 wraps down to
                // 0 below. The list must be non-empty, since the modulo divides by its size.
                selectedIndex.intValue = (selectedIndex.intValue - 1 + channels.size) % channels.size
                true
            } else if (pressedKey == androidx.compose.ui.input.key.Key.DirectionDown) {
                selectedIndex.intValue = (selectedIndex.intValue + 1) % channels.size
                true
            } else if (pressedKey == androidx.compose.ui.input.key.Key.DirectionCenter || pressedKey == androidx.compose.ui.input.key.Key.Enter) {
                // An index outside the list selects nothing and keeps the list open, yet the key
                // is still consumed.
                channels.getOrNull(selectedIndex.intValue)?.let {
                    onSelect.invoke(it.variant)
                    onDone()
                }
                true
            } else {
                // Left, Right and Menu are swallowed without any action; any other key returns
                // false and passes on.
                pressedKey == androidx.compose.ui.input.key.Key.DirectionLeft ||
                    pressedKey == androidx.compose.ui.input.key.Key.DirectionRight ||
                    pressedKey == androidx.compose.ui.input.key.Key.Menu
            }
        } else {
            // Releases and other non-down events of the navigation keys are consumed, so they
            // never leak out without their key-down.
            val pressedKey = androidx.compose.ui.input.key.Key(native.keyCode)
            pressedKey == androidx.compose.ui.input.key.Key.DirectionUp ||
                pressedKey == androidx.compose.ui.input.key.Key.DirectionDown ||
                pressedKey == androidx.compose.ui.input.key.Key.DirectionLeft ||
                pressedKey == androidx.compose.ui.input.key.Key.DirectionRight ||
                pressedKey == androidx.compose.ui.input.key.Key.DirectionCenter ||
                pressedKey == androidx.compose.ui.input.key.Key.Enter ||
                pressedKey == androidx.compose.ui.input.key.Key.Menu
        }
    }
}
