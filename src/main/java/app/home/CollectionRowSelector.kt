/*
 * Points the player state at a row and an item of the category list, writing the row index with
 * setCount and the item position with setOffset. When the state is neither buffering nor ready, it
 * first jumps to the row from firstRefusedFailureRow and resets the item position to 0. It then
 * prefers the row whose id matches selectedRowKey and keeps the item position inside that row. It
 * returns early when the row list or the chosen row is empty.
 */
package app.home

import androidx.compose.runtime.MutableState
import com.zenvaria.tv.data.model.Category
import kotlinx.coroutines.CoroutineScope

private const val COLLECTION_ROW_PREFIX = "collection_row_"

/**
 * Restores the focused row and item after the row list changes.
 */
class CollectionRowSelector(
    private val rows: List<Category>,
    private val rowState: PlayerStateHolder,
    private val syncSelection: Boolean,
    private val selectedRowKey: MutableState<String?>,
    private val selectedItemId: MutableState<String?>
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        if (rows.isEmpty()) return

        val rowIndexState = rowState.countState

        if (!rowState.isBuffering() && !rowState.isReady()) {
            val failIndex = firstRefusedFailureRow()
            // Only moves when the fallback row differs from the current index, so a row that is
            // already correct keeps its item position.
            if (rowIndexState.intValue != failIndex) {
                rowState.setCount(failIndex)
                rowState.setOffset(0)
                selectedRowKey.value = rows.getOrNull(failIndex)?.id
                if (syncSelection) {
                    selectedItemId.value = rows.getOrNull(failIndex)?.items
                        ?.firstOrNull()
                        ?.let(::selectionKey)
                }
            }
        }

        val availableRows = rows.map(Category::id)
        val savedRowKey = selectedRowKey.value
        val currentRow = rowIndexState.intValue
        var rowIndex = 0
        // Example: with ids [a, b, c], saved key b gives 1, while saved key z gives -1, so a
        // current index of 5 is clamped to 2.
        if (availableRows.isNotEmpty()) {
            // Prefer the saved row key, else keep the current row within bounds.
            rowIndex = savedRowKey
                ?.let(availableRows::indexOf)
                ?.takeIf { it >= 0 }
                ?: currentRow.coerceIn(0, availableRows.lastIndex)
        }

        rowState.setCount(rowIndex)

        val row = rows.getOrNull(rowIndexState.intValue)
        val items = row?.items.orEmpty()
        if (items.isEmpty()) return

        val offsetState = rowState.offsetState
        // The saved item id is looked up only when the saved row key matches this row, so an id
        // from another row is not searched for here.
        val nextIndex = if (syncSelection && selectedRowKey.value == row?.id) {
            indexForSelectionKey(
                selectedItemId.value,
                offsetState.intValue,
                items.map(::selectionKey)
            )
        } else {
            val currentOffset = offsetState.intValue
            val index = currentOffset
            // Only the upper bound is clamped: offset 7 with 5 items gives 4.
            if (index <= items.lastIndex) currentOffset else items.lastIndex
        }
        rowState.setOffset(nextIndex)
        if (!syncSelection || selectedItemId.value != null) return

        val selectedIndex = rowState.offsetState.intValue
        updateSelection(syncSelection, selectedRowKey, rowState, selectedItemId, row, selectedIndex)
    }

    /**
     * First non-collection row that has a non-placeholder item, else the first
     * non-collection row, else 0.
     */
    private fun firstRefusedFailureRow(): Int {
        val firstFailIndex = rows.indexOfFirst { row ->
            !row.id.startsWith(COLLECTION_ROW_PREFIX) &&
                row.items.any { !it.isPlaceholder }
        }

        // Example with ids [collection_row_x, movies, shows], where movies has only placeholders:
        // the result is 2. If shows also has only placeholders, it is 1. If every id has the
        // prefix, it is 0.
        return when {
            firstFailIndex >= 0 -> firstFailIndex
            else -> rows.indexOfFirst { !it.id.startsWith(COLLECTION_ROW_PREFIX) }.takeIf { it >= 0 } ?: 0
        }
    }
}
