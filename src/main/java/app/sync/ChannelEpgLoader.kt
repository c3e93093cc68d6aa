package app.sync

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Loads EPG data for a single channel unless it already has current
// data. Loaded entries are applied through applyStreamUpdates; the ids
// taken for loading are released again whether the load succeeds or not.
internal suspend fun TvViewModel.loadChannelEpg(channelId: String) {
    prefetchSet(setOf(channelId))
    val state = uiState.value
    // Channels missing from the state map are searched in the full list on the IO dispatcher.
    val channel = state.channelsById[channelId] ?: withContext(Dispatchers.IO) {
        channels.firstOrNull { it.id == channelId }
    }
    val details = state.guide.nowNext[channelId]
    val now = System.currentTimeMillis()
    if (hasPlaybackData(channel, details, now)) {
        removeFromPending(setOf(channelId))
        return
    }
    val pending = filterCachedIds(setOf(channelId))
    if (pending.isEmpty()) {
        removeFromPending(setOf(channelId))
        return
    }
    // The in-flight ids are released on failure too, and the error is still rethrown.
    val result = try {
        withContext(Dispatchers.IO) {
            loadBatchGuide(pending, state)
        }
    } catch (err: Throwable) {
        removeInFlight(pending)
        throw err
    }
    removeInFlight(pending)
    // A null or empty result falls through to refreshSlotCache.
    if (result != null && result.isNotEmpty()) {
        applyStreamUpdates(result)
        return
    }
    refreshSlotCache(setOf(channelId))
}
