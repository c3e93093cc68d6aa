package app.discover

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

internal suspend fun syncQueryCoroutine(
    focusController: LazyGridState,
    queryList: MutableState<String>,
    queryId: String,
    queryDispatcher: MutableIntState
) {
    // Only a changed query resets the counter and scrolls to the top; a repeated query does
    // nothing.
    if (queryId != queryList.value) {
        queryList.value = queryId
        queryDispatcher.intValue = 0
        runCatching { focusController.scrollToItem(0) }
    }
}
