package app.details

import androidx.compose.animation.core.animate
import androidx.compose.animation.core.tween

/**
 * Brings the item at [targetIndex] to the start of the list. The first placement and targets
 * more than six items away jump straight there. Closer targets are animated by the remaining
 * distance and snapped afterwards if still misaligned. The applied index and offset are
 * recorded in [lastApplied] and [initialApplied].
 */
internal suspend fun scrollAlign(
    enabled: Boolean,
    restoreIndex: Int,
    pagerState: androidx.compose.foundation.lazy.LazyListState,
    carouselStep: Float,
    targetIndex: androidx.compose.runtime.State<Number>,
    lastApplied: androidx.compose.runtime.MutableIntState,
    initialApplied: androidx.compose.runtime.MutableIntState,
) {
    // A negative target means nothing to align, so the recorded state stays unchanged.
    if (!enabled || targetIndex.value.toInt() < 0) return
    if (restoreIndex == 0 && targetIndex.value.toInt() == 0) {
        pagerState.scrollToItem(0, 0)
        lastApplied.intValue = 0
        initialApplied.intValue = 0
        return
    }
    // This target was already applied at zero offset, so nothing moves.
    if (lastApplied.intValue == targetIndex.value.toInt() && initialApplied.intValue == 0) return
    // -1 marks that nothing has been placed yet, so the first placement jumps.
    if (lastApplied.intValue == -1) {
        pagerState.scrollToItem(targetIndex.value.toInt(), 0)
        lastApplied.intValue = targetIndex.value.toInt()
        initialApplied.intValue = 0
        return
    }
    val first = pagerState.firstVisibleItemIndex
    val firstOffset = pagerState.firstVisibleItemScrollOffset
    val last = pagerState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: first
    val isVisible = restoreIndex in first..last
    val delta = targetIndex.value.toInt() - first
    if (Math.abs(delta) > 6) {
        pagerState.scrollToItem(targetIndex.value.toInt(), 0)
        lastApplied.intValue = targetIndex.value.toInt()
        initialApplied.intValue = 0
        return
    }
    if (delta == 0 && isVisible && initialApplied.intValue == 0) {
        lastApplied.intValue = targetIndex.value.toInt()
        initialApplied.intValue = 0
        return
    }
    // Example: offset 40, delta 2, step 300 gives -40 + 600 = 560 px.
    val distancePx = (-firstOffset).toFloat() + delta * carouselStep
    // Three or more items get the longer duration.
    val durationMs = if (Math.abs(delta) >= 3) 180 else 150
    if (Math.abs(distancePx) > 1f) {
        pagerState.scroll(androidx.compose.foundation.MutatePriority.PreventUserInput) {
            // Animates the remaining distance over durationMs.
            var scrolled = 0f
            animate(0f, distancePx, animationSpec = tween(durationMs)) { value, _ ->
                scrolled += scrollBy(value - scrolled)
            }
        }
    }
    // Corrects an animation that ended on another item or more than 8 px off.
    if (pagerState.firstVisibleItemIndex != targetIndex.value.toInt() || Math.abs(pagerState.firstVisibleItemScrollOffset - 0) > 8) {
        pagerState.scrollToItem(targetIndex.value.toInt(), 0)
    }
    lastApplied.intValue = targetIndex.value.toInt()
    initialApplied.intValue = 0
}
