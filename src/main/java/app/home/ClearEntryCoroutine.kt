/*
 * Marks a row key as pending and stops its paging. It drops that row when it is empty or fully
 * watched, then republishes every key's hasMore.
 */
package app.home

fun HomeViewModel.clearEntry(key: String) {
    pendingQueries.add(key)
    rowPagingStates[key]?.hasMore = false
    val updatedRows = _uiState.value.rows
        .filterNot { row ->
            row.id == key && (row.items.isEmpty() || row.items.all { it.isWatched })
        }
    val updatedCache = rowPagingStates.mapValues { it.value.hasMore }
    _uiState.value = _uiState.value.copy(rows = updatedRows, cache = updatedCache)
}
