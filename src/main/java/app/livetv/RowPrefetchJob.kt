/*
 * Restores a row's scroll and focus. After one frame it jumps the list to scrollIndex. If
 * itemsByKey holds a program at channelIndex for the row's channel, it passes the pixel distance
 * to that program to w.x0_2.k. It then retries focusing rows[channelIndex] frame by frame.
 */
package app.livetv

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp

class RowPrefetchJob(
    private val listState: LazyListState,
    private val scrollIndex: Int,
    private val itemsByKey: LinkedHashMap<Any, Any?>,
    private val row: CatchupEntry,
    private val channelIndex: Int,
    private val density: Density,
    private val scrollState: ScrollState,
    private val scaleFactor: Float,
    private val rows: List<Any?>
) {
    suspend fun run() {
        withFrameNanos { }
        listState.scrollToItem(scrollIndex, 0)
        val programList = itemsByKey[row.channelId] as List<Any?>?
        val targetProgram = if (programList != null) programList.getOrNull(channelIndex) as ProgramFocusTarget? else null
        if (targetProgram != null) {
            val targetOffset = with(density) { (targetProgram.startOffset * scaleFactor).dp.roundToPx() }
            // The target stays within the scrollable range; e.g. 1200 px with maxValue 900 becomes
            // 900.
            val centeredOffset = targetOffset.coerceIn(0, scrollState.maxValue)
            w.x0_2.k(scrollState, centeredOffset - scrollState.value)
        }
        // Try to focus for up to 8 frames, waiting one frame before each attempt.
        var triesRemaining = 8
        val focusers = rows
        while (triesRemaining-- > 0) {
            withFrameNanos { }
            // A failed request, such as an unattached requester or a missing row, moves on to the
            // next frame; after 8 failures, focus is left unchanged.
            try {
                (focusers[channelIndex] as FocusRequester).requestFocus()
                break
            } catch (e: Throwable) {
                // ignore
            }
        }
    }
}
