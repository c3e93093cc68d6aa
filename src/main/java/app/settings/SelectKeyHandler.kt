package app.settings

import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type

internal class SelectKeyHandler(
    private val enabled: Boolean,
    private val selectOnly: Boolean,
    private val onSelect: () -> Unit
) : (KeyEvent) -> Boolean {
    /**
     * Consumes only key-down events of the two select keys, and only when enabled and selectOnly
     * both hold. Any other event returns false and is passed on.
     */
    override operator fun invoke(event: KeyEvent): Boolean {
        if (!enabled || !selectOnly || event.type != KeyEventType.KeyDown) {
            return false
        }

        // Only the two select keys trigger the action
        val keyCode = event.key
        return if (keyCode == androidx.compose.ui.input.key.Key.Enter || keyCode == androidx.compose.ui.input.key.Key.DirectionCenter) {
            onSelect()
            true
        } else {
            false
        }
    }
}
