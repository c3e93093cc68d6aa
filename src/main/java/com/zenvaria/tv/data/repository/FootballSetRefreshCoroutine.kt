/*
 * Loads the channel options for one set of a football guide snapshot on the IO dispatcher. If the
 * set's revision has changed, it force-refreshes the schedule once and retries with the refreshed
 * snapshot. A changed session or a different selection aborts with IllegalStateException rather
 * than mixing data.
 */
package com.zenvaria.tv.data.repository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class FootballSetRefreshCoroutine(
    private val repo: FootballRepository,
    private val snapshot: FootballGuideSnapshot,
    private val key: String,
    private val profileId: String?,
    private val authorizationScope: String
) {
    suspend fun run(): List<FootballGuideChannelOption> {
    // The token is captured before loading, so the later comparisons can detect a session switch
    // during the retry.
    val entrySessionToken = repo.tokenProvider() ?: throw IllegalStateException("football_session_missing")
    return try {
        withContext(Dispatchers.IO) { repo.loadChannelSnapshot(snapshot, key, profileId, authorizationScope) }
    } catch (_: FootballRepository.SetRevisionChangedException) {
        if (entrySessionToken != repo.tokenProvider()) throw IllegalStateException("football_session_changed")
        val refreshed = (repo.fetchSchedule(snapshot.providerId, snapshot.availableOnly, forceRefresh = true, null, null) as? Success)?.snapshot
            ?: throw IllegalStateException("football_set_refresh_unavailable")
        // The refreshed snapshot must match the provider, the availability filter, the selection
        // revision and this set's count. Otherwise the retry could load a different selection.
        if (
            refreshed.stale ||
            entrySessionToken != repo.tokenProvider() ||
            refreshed.providerId != snapshot.providerId ||
            refreshed.availableOnly != snapshot.availableOnly ||
            refreshed.selectionRevision != snapshot.selectionRevision ||
            refreshed.channelSetCounts[key] != snapshot.channelSetCounts[key]
        ) throw IllegalStateException("football_selection_changed")
        withContext(Dispatchers.IO) { repo.loadChannelSnapshot(refreshed, key, profileId, authorizationScope) }
    }
}
}
