/*
 * Handles D-pad Up and Down on a lazy grid and returns true only for key-down events it consumes.
 * The focused index comes from columns, and its row is looked up among the grid's visible items.
 * Up invokes viewModel when that item is in the first row. Down may call onClick when the item
 * shares the last item's row.
 */
package app.discover
import androidx.compose.ui.input.key.type
import com.zenvaria.tv.data.model.MediaItem

internal class KeyEventHandler(
    private val items: androidx.compose.foundation.lazy.grid.LazyGridState,
    private val viewModel: (() -> Unit)?,
    private val onSelect: Boolean,
    private val onClick: () -> Unit,
    private val columns: androidx.compose.runtime.MutableIntState,
    private val onApplyFilter: List<MediaItem>,
) : (androidx.compose.ui.input.key.KeyEvent) -> Boolean {

    override fun invoke(event: androidx.compose.ui.input.key.KeyEvent): Boolean {
        val ke = event.nativeKeyEvent
        if (androidx.compose.ui.input.key.KeyEvent(ke).type != androidx.compose.ui.input.key.KeyEventType.KeyDown) return false
        val visible = items.layoutInfo.visibleItemsInfo
        // Null when the focused index is not currently laid out.
        val info = visible.firstOrNull { it.index == columns.intValue }
        val colStart = info?.row
        val key = androidx.compose.ui.input.key.Key(ke.keyCode)
        return when {
            key == androidx.compose.ui.input.key.Key.DirectionUp -> {
                // && binds tighter than ||, so index 0 counts as top even when its row is unknown.
                val atTop = colStart != null && colStart == 0 || columns.intValue == 0
                if (viewModel != null && atTop) {
                    viewModel()
                    true
                } else {
                    false
                }
            }
            key == androidx.compose.ui.input.key.Key.DirectionDown -> {
                // If the last item is not visible, lastColStart is null and Down is not consumed.
                val lastInfo = visible.firstOrNull { it.index == onApplyFilter.lastIndex }
                val lastColStart = lastInfo?.row
                // Consumes the key when the focused item's row matches the last item's. onClick
                // fires only on the first press, not on auto-repeat.
                if (onSelect && colStart != null && colStart == lastColStart) {
                    if (ke.repeatCount == 0) onClick()
                    true
                } else {
                    false
                }
            }
            else -> false
        }
    }
}
