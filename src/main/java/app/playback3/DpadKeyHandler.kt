/*
 * Handles key presses for a two-position choice: Back and Escape close, Left and Right move
 * between positions 0 and 1, and Center or Enter activate the current position.
 */
package app.playback3

import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type

class DpadKeyHandler(
    private val onBack: () -> Unit,
    private val index: Int,
    private val onSelect: () -> Unit,
    private val fixedIndex: Int?,
    private val onIndexChange: ((Int) -> Unit)?,
    private val indexState: MutableIntState,
) : Function1<KeyEvent, Boolean> {

    override fun invoke(event: KeyEvent): Boolean {
        // Only key-down events are handled; everything else returns false and passes on to other
        // handlers.
        if (event.type != KeyEventType.KeyDown) {
            return false
        }

        val code = event.key
        if (code == Key.Back || code == Key.Escape) {
            onBack()
            return true
        }

        var newFromEvent = when {
            // Moves start from the constructor's index, not from indexState, and are clamped to
            // 0..1: index 1 plus Right gives 2, which is kept at 1.
            code == Key.DirectionLeft -> (index - 1).coerceIn(0, 1)
            code == Key.DirectionRight -> (index + 1).coerceIn(0, 1)
            code == Key.DirectionCenter || code == Key.Enter -> {
                when (index) {
                    0 -> onSelect()
                    1 -> onBack()
                }
                return true
            }
            else -> return false
        }

        // A fixedIndex leaves indexState untouched, but onIndexChange is still told the new
        // position.
        if (fixedIndex == null) {
            indexState.intValue = newFromEvent
        }
        onIndexChange?.invoke(newFromEvent)

        return true
    }
}
