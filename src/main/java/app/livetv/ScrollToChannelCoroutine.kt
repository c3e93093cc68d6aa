/*
 * Scrolls a lazy list to the channel whose id matches, and does nothing when none matches or that
 * item is already visible.
 */
package app.livetv

import androidx.compose.foundation.lazy.LazyListState
import com.zenvaria.tv.data.repository.FootballGuideGame

class ScrollToChannelCoroutine(private val channels: List<FootballGuideGame>, private val listState: LazyListState, private val channelId: String) {
    suspend fun run() {
        // The first match wins. The list's item indices must line up with positions in channels.
        val targetIndex = this.channels.indexOfFirst { it.id == this.channelId }
        if (targetIndex < 0) {
            return
        }
        val visibleItemsInfo = this.listState.layoutInfo.visibleItemsInfo
        // Scroll only when the target item is not already visible
        if (visibleItemsInfo.none { it.index == targetIndex }) {
            // scrollToItem jumps without animation. Offset 0 puts the item's start at the top of
            // the viewport.
            this.listState.scrollToItem(targetIndex, 0)
        }
    }
}
