/*
 * Scrolls the list so the item before index is at the top, waits 80 ms, then requests focus and
 * ignores any exception from that request.
 */
package app.livetv

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

class StaggeredInvoker(
    private val list: List<Any?>,
    private val listState: LazyListState,
    private val index: Int,
    private val focusRequester: FocusRequester
) {
    suspend fun run() {
        var filtered = list
        if (filtered.isEmpty()) return
        // An index of 0 scrolls to item 0, not -1. An empty list returns before any scrolling.
        listState.scrollToItem((index - 1).coerceAtLeast(0), 0)
        delay(80L)
        runCatching {
            focusRequester.requestFocus()
        }
    }
}
