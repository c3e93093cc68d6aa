/*
 * Scrolls a lazy row so the target item sits at the row's start. It chooses between an instant
 * jump and a timed scroll. rowFocusedRowIndex keeps the last target, with -1 meaning not yet
 * placed. desiredOffsetPx is cleared whenever a new target is set, and an unchanged target with no
 * pending pixels does nothing.
 */
package app.home

import androidx.compose.runtime.MutableIntState

private suspend fun rowScrollAnimation(
    isActive: Boolean, 
    rowIndex: Int, 
    itemCount: Int, 
    rowState: androidx.compose.foundation.lazy.LazyListState, 
    maxIndex: Int, 
    isTopRow: Boolean, 
    rowOffsetPx: Float, 
    rowAnimating: Boolean, 
    reduceMotion: Boolean, 
    rowFocusedRowIndex: MutableIntState, 
    desiredOffsetPx: MutableIntState
) {
    if (!isActive) return
    if (rowIndex < 0 || itemCount == 0) return
    // Clamped so a stale first index past the end never exceeds maxIndex.
    val currentIndex = rowState.firstVisibleItemIndex.coerceAtMost(maxIndex)
    val currentOffset = rowState.firstVisibleItemScrollOffset
    val desiredOffset = when {
        isTopRow && rowFocusedRowIndex.intValue != -1 ->
            if (rowIndex == currentIndex) currentIndex else rowIndex.coerceAtLeast(0)
        else -> rowIndex.coerceAtMost(maxIndex)
    }.coerceAtMost(maxIndex)
    if (rowFocusedRowIndex.intValue == desiredOffset && desiredOffsetPx.intValue == 0) return
    // Read before the target is overwritten, since -1 only marks the first placement.
    val wasTargeted = rowFocusedRowIndex.intValue == -1
    rowFocusedRowIndex.intValue = desiredOffset
    desiredOffsetPx.intValue = 0
    // First placement jumps without animating
    if (wasTargeted) {
        rowState.scrollToItem(desiredOffset, 0)
        return
    }
    val lastVisibleItem = rowState.layoutInfo.visibleItemsInfo.lastOrNull()
    val lastVisibleIndex = lastVisibleItem?.index ?: currentIndex
    val isVisible = rowIndex in currentIndex..lastVisibleIndex
    val needsScroll = !isVisible
    val indexDelta = desiredOffset - currentIndex
    val absDelta = kotlin.math.abs(indexDelta)
    // Pixels needed to bring the first visible item flush with the row start.
    val offsetBias = 0 - currentOffset
    val offsetError = kotlin.math.abs(offsetBias)
    // Far jumps are not animated
    if (absDelta > 7) {
        rowState.scrollToItem(desiredOffset, 0)
        return
    }
    // The item is already first and within 1px, so only an exact snap is needed.
    if (desiredOffset == currentIndex && !needsScroll && offsetError <= 1) {
        rowState.scrollToItem(desiredOffset, 0)
        return
    }
    // Example: at index 2 scrolled 10px, aiming at index 4 with rowOffsetPx 200, gives -10 + 2 ×
    // 200 = 390px.
    val desiredPx = offsetBias + indexDelta * rowOffsetPx
    // Durations in milliseconds: 115 while the row is animating, 180 for a move of three or more
    // items, and 150 otherwise.
    val duration = if (rowAnimating) 115 else if (absDelta >= 3) 180 else 150
    rowState.scrollRowBy(desiredPx, duration, reduceMotion)
    // Snap to the exact position if the animation did not land on it
    if (!rowAnimating && (rowState.firstVisibleItemIndex != desiredOffset || kotlin.math.abs(rowState.firstVisibleItemScrollOffset) > 6)) {
        rowState.scrollToItem(desiredOffset, 0)
    }
}
