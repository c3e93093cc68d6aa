/*
 * Scrolls to index only when it lies outside the visible range; a null index does nothing. With
 * nothing visible the range is 0..0, so index 0 never scrolls.
 */
package app.discover

import androidx.compose.foundation.lazy.LazyListState

internal suspend fun scrollToIndexCoroutine(index: Int?, listState: LazyListState) {
    if (index == null) return
    val layoutInfo = listState.layoutInfo
    val firstVisible = layoutInfo.visibleItemsInfo.firstOrNull()?.index ?: 0
    val lastVisible = layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0
    if (index !in firstVisible..lastVisible) {
        runCatching { listState.scrollToItem(index, 0) }
    }
}
