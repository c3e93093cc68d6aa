/*
 * Finds the first channel whose broadcaster key equals targetId and jumps the list to it without
 * animation, but only if it is not already visible; when nothing matches, nothing happens.
 */
package app.livetv

import androidx.compose.foundation.lazy.LazyListState
import com.zenvaria.tv.data.repository.FootballGuideChannelOption

class ScrollToChannelJob(
    private val channels: List<FootballGuideChannelOption>,
    private val listState: LazyListState,
    private val targetId: String
) {
    suspend fun run() {
        var targetIndex = -1
        for ((index, channel) in channels.withIndex()) {
            if (RepositoryKt.broadcasterKey(channel) == targetId) {
                targetIndex = index
                break
            }
        }
        if (targetIndex >= 0) {
            val visibleItems = listState.layoutInfo.visibleItemsInfo
            // Partially visible items count as visible, so a target at the screen edge causes no
            // jump.
            val isVisible = visibleItems.any { it.index == targetIndex }
            if (!isVisible) {
                listState.scrollToItem(targetIndex, 0)
            }
        }
    }
}
