/*
 * Handles a Compose key event through its native Android event and returns whether it acted. A
 * Menu key-down calls onLongPress when mode is above 1 and onPress otherwise; a centre or Enter
 * key-down calls onPress only when its repeat count is 1.
 */
package app.livetv

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

class KeyPressAction(
    val mode: Int,
    val onLongPress: () -> Unit,
    val onPress: () -> Unit,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any {
        val event = (p1 as KeyEvent).nativeKeyEvent
        var isPress = false
        // Requires KeyEvent_androidKt.getType-ZmokQxo(event) == 2, one of two keys, and repeatCount exactly 1, so later repeats
        // do not match.
        val isShortPress =
            if (KeyEvent(event).type == KeyEventType.KeyDown && (Key(event.keyCode) == androidx.compose.ui.input.key.Key.DirectionCenter || Key(event.keyCode) == androidx.compose.ui.input.key.Key.Enter) && event.repeatCount == 1
            ) {
                1
            } else {
                0
            }
        if (KeyEvent(event).type == KeyEventType.KeyDown && Key(event.keyCode) == androidx.compose.ui.input.key.Key.Menu
        ) {
            isPress = true
        }
        // Menu is checked first, so with mode above 1 Menu never reaches onPress; all other events
        // return false.
        return if (isPress && this.mode > 1) {
            onLongPress()
            true
        } else if (isShortPress == 1 || isPress) {
            onPress()
            true
        } else {
            false
        }
    }
}
