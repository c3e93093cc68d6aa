/*
 * Refreshes the guide data of one channel: it prefetches the id, looks up the channel and its
 * now/next entry, and decides from claimOwner, window membership, freshness and programme history
 * whether a fetch is needed. The outcome is always one of three calls: markGuideHandled when no
 * fetch is needed or there are no ids left to fetch, applyNowNextUpdates on a non-empty result, or
 * markGuideFailed otherwise. Lookups and fetches run on the IO dispatcher.
 */
package app.sync

import com.zenvaria.tv.data.model.Channel
import com.zenvaria.tv.data.model.IptvNowNext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun TvViewModel.channelRefreshCoroutine(channelId: String, force: Boolean) {
    prefetchSet(setOf(channelId))
    val state = uiState.value
    val channel: Channel? = state.channelsById[channelId]
        ?: withContext(Dispatchers.IO) { findChannel(channelId, state) }
    val nowNext: IptvNowNext? = state.window.nowNextMap()[channelId]
    // When claimOwner returns true, the history check is skipped and only forcing, window
    // membership and freshness decide.
    val catalogReady: Boolean = withContext(Dispatchers.IO) {
        claimOwner()
    }
    val windowChannelIds = state.window.channelIds().toSet()
    val isHbbTvRedGate = isLiveStream(channel)
        && !shouldRetryStream(channel, nowNext, System.currentTimeMillis())
    val historyNeedsRefresh = if (!catalogReady) {
        val now = System.currentTimeMillis()
        // Programmes that started within the last 48 hours.
        val recent = nowNext?.programs.orEmpty().filter {
            it.startMillis <= now && it.startMillis >= now - 172_800_000L
        }
        // Fewer than six recent programmes always count as too little history; for example, ten
        // programmes whose earliest end is 40 hours ago need no refresh.
        if (recent.size >= 6) {
            val earliestEnd = recent.minOfOrNull { it.endMillis }
            // Enough history: it reaches back 36 hours or has at least 24 entries.
            !(earliestEnd != null && (now - earliestEnd >= 129_600_000L || recent.size >= 24))
        } else {
            true
        }
    } else {
        false
    }
    val needsRefresh = isHbbTvRedGate || historyNeedsRefresh
    if (catalogReady) {
        val includedInWindow = force || channelId in windowChannelIds
        isBusyEpg(nowNext)
        channelId in windowChannelIds
        // Because && binds tighter than ||, this returns when the channel is neither forced nor in
        // the window, or when the guide is fresh and no refresh is needed.
        if (!includedInWindow || hasFreshGuide(nowNext) && !needsRefresh) {
            markGuideHandled(setOf(channelId))
            return
        }
    }
    if (hasFreshGuide(nowNext) && !needsRefresh) {
        markGuideHandled(setOf(channelId))
        return
    }
    val nextData = filterCachedIds(setOf(channelId))
    // An empty result from filterCachedIds ends the refresh without a fetch.
    if (nextData.isEmpty()) {
        markGuideHandled(setOf(channelId))
        return
    }
    val updates: Map<*, *>? = try {
        withContext(Dispatchers.IO) {
            broadcastFetch(nextData, state, needsRefresh)
        }
    } finally {
        releaseInFlight(nextData)
    }
    // A null or empty result falls through to markGuideFailed.
    if (!updates.isNullOrEmpty()) {
        applyNowNextUpdates(updates)
        return
    }
    markGuideFailed(setOf(channelId))
}
