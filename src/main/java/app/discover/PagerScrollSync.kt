/*
 * Brings a lazy list's scroll position in line with a target index and records that index in
 * pagerState, where a negative value means nothing has been synced yet.
 */
package app.discover

import android.os.SystemClock

internal class PagerScrollSync(
    private val listState: androidx.compose.foundation.lazy.LazyListState,
    private val targetIndex: Int,
    private val startTime: Long,
    private val pagerState: androidx.compose.runtime.MutableIntState
) {
    suspend fun run() {
        val currentVisibleIndex = listState.firstVisibleItemIndex
        val hasNoSyncedIndex = pagerState.intValue < 0

        if (currentVisibleIndex == targetIndex) {
            pagerState.intValue = targetIndex
            return
        }

        // A transition counts as recent when startTime is set and at most 220 ms have passed on
        // the elapsed-realtime clock; otherwise an already synced list is left where it is.
        val isRecentTransition = startTime > 0L && SystemClock.elapsedRealtime() - startTime <= 220L
        if (!hasNoSyncedIndex && !isRecentTransition) return

        val distance = Math.abs(targetIndex - currentVisibleIndex)
        // On the first sync, or for distances beyond five items, the list jumps instead of
        // animating. For example, going from 2 to 9 is a distance of 7, so it jumps.
        if (hasNoSyncedIndex || distance > 5) {
            listState.scrollToItem(targetIndex, 0)
        } else {
            listState.animateScrollToItem(targetIndex, 0)
        }
        pagerState.intValue = targetIndex
    }
}
