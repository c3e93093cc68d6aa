/*
 * Watches the lazy list's visible range and passes each distinct change to PagingLoadEffect, along
 * with the page size, items, total, enabled flag, page index and the previous-page and next-page
 * callbacks.
 */
package app.livetv

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import app.details.EpisodeRangeSupplier
import kotlinx.coroutines.flow.distinctUntilChanged

class GuideWindowLoader(
    private val listState: LazyListState,
    private val pageSize: Int,
    private val onPrevPage: () -> Unit,
    private val items: List<Any?>,
    private val total: Int,
    private val onNextPage: () -> Unit,
    private val enabled: Boolean,
    private val pageIndex: MutableState<Any?>
) {
    suspend fun run() {
        // distinctUntilChanged drops repeated ranges, so a recomposition that leaves the range the
        // same starts no paging work. collect suspends until the coroutine is cancelled.
        val visibleRange = snapshotFlow(EpisodeRangeSupplier(listState, 2)).distinctUntilChanged()
        visibleRange.collect(PagingLoadEffect(pageSize, onPrevPage, items, total, onNextPage, enabled, pageIndex))
    }
}
