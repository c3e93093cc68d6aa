package app.livetv

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope

/**
 * Restores focus to the requested catchup entry. Scrolls the list to the entry first, then asks
 * for focus once per frame, at most eight times, until the tracker reports the entry as focused.
 */
class CatchupSyncJob(
    private val tracker: FocusRestoreTracker,
    private val requestId: Int,
    private val entry: CatchupEntry,
    private val targetIndex: Int,
    private val jobMap: LinkedHashMap<String, FocusRequester>,
    private val listState: LazyListState,
    private val sectionIndex: Int,
    private val sections: List<Any?>,
    private val itemCount: Int,
    private val onSectionSelected: (Int) -> Unit,
    private val onExpand: () -> Unit,
    private val onCollapse: () -> Unit,
    private val firstItemRequester: FocusRequester,
    private val channel: EnrichedChannel,
    private val channelId: String,
    private val channelRequester: FocusRequester,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val key = entry.stableKey
        // If awaitFocusTarget reports false, the job ends before any section, expand or scroll
        // change is applied.
        if (!awaitFocusTarget(tracker, requestId, key)) return
        applySectionState(sectionIndex, sections, itemCount, onSectionSelected, onExpand, onCollapse, targetIndex)
        val requester = jobMap[key]
        // The requester already registered for the key is tried first; the list is scrolled only
        // when that does not leave the entry focused.
        if (requester != null) {
            runCatching { requester.requestFocus() }
            if (tracker.isFocused(requestId, key)) return
        }
        // Offset 0 places the target item at the start of the viewport.
        listState.scrollToItem(targetIndex, 0)
        repeat(8) {
            // Wait for the next frame so the scrolled item is composed before asking for focus.
            withFrameNanos { }
            // Stops as soon as the tracker no longer holds this request and key as pending.
            if (!tracker.isPending(requestId, entry.stableKey)) return
            val currentKey = entry.stableKey
            // With no requester registered for the key, index 0 falls back to the first-item
            // requester, and a matching channel id falls back to the channel requester.
            val realChannel = jobMap[currentKey] ?: when {
                targetIndex == 0 -> firstItemRequester
                channel.channel.id == channelId -> channelRequester
                else -> null
            }
            if (realChannel != null) {
                runCatching { realChannel.requestFocus() }
            }
            if (tracker.isFocused(requestId, currentKey)) return
        }
    }
}
