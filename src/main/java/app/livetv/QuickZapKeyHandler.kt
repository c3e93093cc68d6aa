package app.livetv

import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

/**
 * Key handling for the quick zap list: Menu, Back, Escape and Left close it,
 * Up and Down move the selection with wrap-around, Center and Enter select.
 * Variant 0 also consumes non-key-down events of the Menu key.
 */
class QuickZapKeyHandler(
    private val q: () -> Unit,
    private val r: () -> Unit,
    private val s: List<QuickZapItem>,
    private val t: MutableIntState,
    private val variant: Int
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        val native = event.nativeKeyEvent
        val isMenu = native.keyCode == android.view.KeyEvent.KEYCODE_MENU
        if (event.type != KeyEventType.KeyDown) {
            // In variant 0, Menu key-up is consumed too, so it never reaches other handlers.
            return if (variant == 0) isMenu else false
        }
        // Runs on every key-down, even for keys that end up unhandled.
        q()
        if (isMenu) {
            r()
            return true
        }
        return when (Key(native.keyCode)) {
            Key.DirectionUp -> {
                // Adding s.size keeps the value non-negative: size 5, index 0 gives 4.
                t.intValue = (s.size + t.intValue - 1) % s.size
                true
            }
            Key.DirectionDown -> {
                // Size 5, index 4 wraps to 0.
                t.intValue = (t.intValue + 1) % s.size
                true
            }
            Key.DirectionCenter, Key.Enter -> {
                // getOrNull leaves an out-of-range index as a handled no-op.
                s.getOrNull(t.intValue)?.onSelect?.invoke()
                true
            }
            Key.Back, Key.Escape, Key.DirectionLeft -> {
                r()
                true
            }
            else -> false
        }
    }
}
