/*
 * Moves a lazy row so featuredIndex is the first item, then records featuredIndex in
 * connectionState and time in state. When the row is already aligned, nothing is scrolled.
 * Switching to "continue_watching" while idle jumps directly. Without a negative connectionState
 * or a settle within 650 ms it returns early. A target within 7 items is reached by a
 * pixel-measured scrollRowBy when its offset is known, else by animation; larger moves and the
 * negative-state case jump instantly.
 */
package app.home

import android.os.SystemClock
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Density

suspend fun scrollToItemJob(
    index: LazyListState,
    featuredIndex: Int,
    time: String,
    lastUpdated: PlayerStateHolder,
    hasError: Boolean,
    connectionState: MutableIntState,
    state: MutableState<String?>,
    rowWidthsDp: List<Float?>,
    scrollSettleHandler: Density
) {
    val firstIndex = index.firstVisibleItemIndex
    val firstOffset = index.firstVisibleItemScrollOffset
    val gestureEndTime = connectionState.intValue < 0


    // An offset of up to 2 px still counts as aligned.
    if (firstIndex == featuredIndex && firstOffset <= 2) {
        connectionState.intValue = featuredIndex
        state.value = time
        return
    }

    // Settled means timeState holds a time no more than 650 ms before now.
    val isRecentlySettled = lastUpdated.timeState.longValue > 0L && (SystemClock.elapsedRealtime() - lastUpdated.timeState.longValue <= 650L)

    val cw = !isRecentlySettled && !lastUpdated.isBuffering() && time == "continue_watching" &&
            state.value != null &&
            time != state.value

    if (cw) {
        index.scrollToItem(featuredIndex, 0)
        connectionState.intValue = featuredIndex
        state.value = time
        return
    }

    if (!gestureEndTime && !isRecentlySettled) return

    if (!gestureEndTime && Math.abs(featuredIndex - firstIndex) <= 7) {
        val list = index.layoutInfo
            .visibleItemsInfo
        val visibleItem = list.firstOrNull { item -> item.index == featuredIndex }

        if (visibleItem != null || hasError ) {
            val f: Float

            if (visibleItem != null) {

                // A visible target's own offset is the exact distance to scroll.
                f = visibleItem.offset.toFloat()

            } else if (featuredIndex < firstIndex) {

                var sum = 0.0

                for (position in featuredIndex until firstIndex) {

                    val width = rowWidthsDp.getOrNull(position)

                    // Row widths are in dp; missing ones fall back to 202 dp, and multiplying by
                    // density gives pixels.
                    sum = sum + ((width?.toDouble() ?: 202.0) * scrollSettleHandler.density)

                }
                // Negative because the target lies before the first visible item; widths 200 and
                // 200 at density 2 with a 30 offset give -830.
                f = -(sum.toFloat() + firstOffset)

            } else {

                var sum = 0.0

                for (position in firstIndex until featuredIndex) {

                    val width = rowWidthsDp.getOrNull(position)

                    sum = sum + ((width?.toDouble() ?: 202.0) * scrollSettleHandler.density)

                }

                // E.g. widths 300 and 300 at density 1.0 with a 50 offset give 550.
                f = sum.toFloat() - firstOffset

            }

            // Moves of 3 or more items get 180 ms, shorter ones 150 ms.
            val duration = if (Math.abs(featuredIndex - firstIndex) >= 3) 180 else 150

            index.scrollRowBy(f, duration, hasError)

            // Snap to the target if the animated scroll did not land close enough.
            if (index.firstVisibleItemIndex != featuredIndex || Math.abs(index.firstVisibleItemScrollOffset) > 6) {

                index.scrollToItem(featuredIndex, 0)

            }

            connectionState.intValue = featuredIndex

            state.value = time

            return
        }

        // Reached only when the target is near but off-screen and hasError is false.
        index.animateScrollToItem(featuredIndex, 0)
    } else {

        index.scrollToItem(featuredIndex, 0)

    }

    connectionState.intValue = featuredIndex

    state.value = time
}
