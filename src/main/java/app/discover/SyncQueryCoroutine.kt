/*
 * When query differs from lastQuery, records it, resets counter to 0 and scrolls the grid to the
 * top, swallowing scroll errors. An unchanged query changes nothing.
 */
package app.discover

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

internal suspend fun syncQueryCoroutine(
    gridState: LazyGridState,
    lastQuery: MutableState<String>,
    query: String,
    counter: MutableIntState
) {
    if (query != lastQuery.value) {
        lastQuery.value = query
        counter.intValue = 0
        runCatching { gridState.scrollToItem(0) }
    }
}
