/*
 * Scrolls the entry list back to its top when the selected date or filter changes, keyed by a
 * combined date|filter string.
 */
package app.calendar

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.MutableIntState

internal suspend fun monthSelectionSuspend(
    uiState: CalendarUiState,
    stateKey: MutableState<String>,
    mode: MutableState<CalendarFocusZone>,
    entryIndex: MutableIntState,
    listState: LazyListState,
) {
    val selectionKey = "${uiState.selectedDate}|${uiState.filter}"
    // An empty or unchanged stored key is only stored again, with no scroll. A real change also
    // resets the entry index unless focus is in the list.
    if (stateKey.value.isEmpty() || stateKey.value == selectionKey) {
        stateKey.value = selectionKey
        return
    }
    if (mode.value != CalendarFocusZone.LIST) {
        entryIndex.intValue = 0
    }
    // A failed scroll is ignored; the key is stored either way.
    runCatching { listState.scrollToItem(0, 0) }
    stateKey.value = selectionKey
}
