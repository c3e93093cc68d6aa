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
    private val onKeyDown: () -> Unit,
    private val onClose: () -> Unit,
    private val items: List<QuickZapItem>,
    private val selectedIndex: MutableIntState,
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
        onKeyDown()
        if (isMenu) {
            onClose()
            return true
        }
        return when (Key(native.keyCode)) {
            Key.DirectionUp -> {
                // Adding items.size keeps the value non-negative: size 5, index 0 gives 4.
                selectedIndex.intValue = (items.size + selectedIndex.intValue - 1) % items.size
                true
            }
            Key.DirectionDown -> {
                // Size 5, index 4 wraps to 0.
                selectedIndex.intValue = (selectedIndex.intValue + 1) % items.size
                true
            }
            Key.DirectionCenter, Key.Enter -> {
                // getOrNull leaves an out-of-range index as a handled no-op.
                items.getOrNull(selectedIndex.intValue)?.onSelect?.invoke()
                true
            }
            Key.Back, Key.Escape, Key.DirectionLeft -> {
                onClose()
                true
            }
            else -> false
        }
    }
}
