package app.calendar

import app.functions.i0_2
import q0.u0_2
import q0.y0_2

internal suspend fun monthSelectionSuspend(
    uiState: CalendarUiState,
    stateKey: u0_2<String>,
    mode: u0_2<Mode>,
    entryIndex: y0_2,
    listState: i0_2,
) {
    val selectionKey = "${uiState.selectedDate}|${uiState.filter}"
    // The first call, with an empty key, or an unchanged date and filter only records the key and
    // keeps the scroll position.
    if (stateKey.value.isEmpty() || stateKey.value == selectionKey) {
        stateKey.value = selectionKey
        return
    }
    // Outside list mode the entry index restarts at the first item.
    if (mode.value != Mode.LIST) {
        entryIndex.forceRecompose(0)
    }
    // A failed scroll is ignored; the key is stored either way.
    runCatching { listState.l(0, 0) }
    stateKey.value = selectionKey
}
