/*
 * Builds a handler that moves home focus back to the first row. It saves the item position of the
 * row being left, resets the item and row indices to zero, and selects the first row's key. It
 * then stamps the key-event time with the elapsed-realtime clock.
 */
package app.home

import android.os.SystemClock
import androidx.compose.runtime.MutableState
import com.zenvaria.tv.data.model.Category

fun backToHomeTopAction(
    focusState: HomeFocusState,
    rows: List<Category>,
    preserveFocus: Boolean,
    selectedRowKey: MutableState<String?>,
    lastFocusedItem: MutableState<*>
): () -> Unit {
    return {
        focusState.setBuffering(true)
        val focusedRow = rows.getOrNull(focusState.focusCount.intValue)
        val focusedRowId = focusedRow?.id

        // Remember the item position of the row being left
        if (preserveFocus && focusedRowId != null) {
            // With preserveFocus and a known row id, the position is stored under the row id.
            // Otherwise it is stored under the row index in carouselShift.
            focusState.rowVisibleRows[focusedRowId] = focusState.childSelection.intValue
        } else {
            focusState.carouselShift[focusState.focusCount.intValue] = focusState.childSelection.intValue
        }

        focusState.setItemIndex(0)
        focusState.setRowIndex(0)

        val firstRow = rows.getOrNull(0)
        val firstRowId = firstRow?.id

        // An empty rows list sets the key to null.
        selectedRowKey.value = firstRowId
        updateSelection(preserveFocus, selectedRowKey, focusState, lastFocusedItem, firstRow, 0)
        focusState.setLastKeyEventTime(SystemClock.elapsedRealtime())
    }
}
