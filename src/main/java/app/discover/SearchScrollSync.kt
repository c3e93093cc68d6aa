/*
 * Scrolls a lazy list so the selected item sits at its start, remembering the last index and
 * offset so that repeated calls do nothing. The first sync jumps instantly. Later syncs run only
 * within 220 ms of a manual selection, jumping for distances over six and animating otherwise.
 */
package app.discover

import android.os.SystemClock
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import com.zenvaria.tv.data.model.Category
import kotlin.math.abs

suspend fun SearchScrollSync(
    manualSelectionAt: Boolean,
    selectedIndex: Int,
    category: Category,
    listState: LazyListState,
    density: Density,
    lastManualSelectionAt: Long,
    edgePadding: Float,
    lastAutoScrolledIndex: MutableIntState,
    lastAutoScrolledOffset: MutableIntState
) {
    if (!manualSelectionAt) return

    // An empty category gives maxIndex 0, so the selection clamps to 0; with 5 items, index 9
    // becomes 4.
    val maxIndex = (category.items.size - 1).coerceAtLeast(0)
    val safeSelected = selectedIndex.coerceIn(0, maxIndex)
    val firstVisible = listState.firstVisibleItemIndex
    val listViewport = listState.layoutInfo
    val lastVisible = listViewport.visibleItemsInfo.lastOrNull()?.index ?: firstVisible
    val selectedLayout = listViewport.visibleItemsInfo.firstOrNull { it.index == safeSelected }
    val selectedIsVisible = safeSelected >= firstVisible && safeSelected <= lastVisible
    val viewportStart = listViewport.viewportStartOffset
    val viewportEnd = listViewport.viewportEndOffset
    val selectedTooTall = selectedLayout != null &&
        selectedLayout.size > (viewportEnd - viewportStart)
    // Only an item taller than the viewport gets a nonzero offset of 35% of edgePadding in pixels;
    // for example, 40 dp at density 2 gives 80 px and an offset of 28.
    val targetOffset = if (selectedTooTall) {
        (with(density) { edgePadding.dp.toPx() } * 0.35f).toInt()
    } else {
        0
    }

    if (lastAutoScrolledIndex.intValue == safeSelected && lastAutoScrolledOffset.intValue == targetOffset) return

    // Nothing scrolled yet: jump without animating.
    if (lastAutoScrolledIndex.intValue == -1) {
        listState.scrollToItem(safeSelected, targetOffset)
        lastAutoScrolledIndex.intValue = safeSelected
        lastAutoScrolledOffset.intValue = targetOffset
        return
    }

    // elapsedRealtime is monotonic, so wall-clock changes do not move the 220 ms window; a zero
    // timestamp means no manual selection is recorded.
    val hasRecentManual = lastManualSelectionAt > 0L &&
        (SystemClock.elapsedRealtime() - lastManualSelectionAt) <= 220L
    if (!hasRecentManual) return

    val distance = abs(safeSelected - firstVisible)
    if (distance > 6) {
        // Large jumps: hard sync
        listState.scrollToItem(safeSelected, targetOffset)
    } else if (safeSelected == firstVisible && selectedIsVisible) {
        // The selected item is already the first visible one, so a non-animated scroll only
        // corrects its offset.
        listState.scrollToItem(safeSelected, targetOffset)
    } else {
        // Small/normal jumps: smooth animation
        listState.animateScrollToItem(safeSelected, targetOffset)
    }

    lastAutoScrolledIndex.intValue = safeSelected
    lastAutoScrolledOffset.intValue = targetOffset
}
