/*
 * After waiting 1.5 or 3 seconds and for any active channels job, prefetches the playlist, then
 * fetches now/next data for cached, non-blank ids that are known channels and applies any
 * non-empty result.
 */
package app.sync

import kotlinx.coroutines.delay

internal suspend fun TvViewModel.scheduledMapRefresh(after: Boolean, limit: Int) {
    delay(if (after) 3000L else 1500L)
    // Joining first lets the prefetch and id selection see the finished channel load.
    channelsJob?.takeIf { it.isActive }?.join()
    prefetchPlaylist()
    val state = uiState.value
    val channelIds = state.window.cachedIds()
        .asSequence()
        .filter { channelId -> channelId.isNotBlank() }
        .filter { channelId -> channelId in state.channelsById }
        .take(
            when {
                // The cap is 1600 when after is true, otherwise 64 for a large catalog or 3200;
                // the linked set keeps the window's order.
                after -> 1600
                iptvRepository.hasLargeCatalog() -> 64
                else -> 3200
            }
        )
        .toCollection(linkedSetOf<String>())
    if (channelIds.isEmpty()) return
    channelIds.size
    val priority = priorityChannelIds(channelIds, state)
    // Any exception from fetchNowNext becomes null, so a failed fetch ends the run without
    // updates.
    val updates = runCatching {
        iptvRepository.fetchNowNext(channelIds, channelIds.size, priorityChannelIds = priority)
    }.getOrNull()
    if (updates.isNullOrEmpty()) return
    applyNowNextUpdates(updates)
}
