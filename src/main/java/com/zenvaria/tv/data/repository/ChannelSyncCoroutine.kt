/*
 * Loads a snapshot of settings and the synced playlists, then runs the sync block over them with
 * the episode identity and region. If there are no playlists, nothing runs, and a failed region
 * lookup falls back to "default".
 */
package com.zenvaria.tv.data.repository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first

class ChannelSyncCoroutine(
    private val repository: IptvRepository,
    private val title: String,
    private val season: Int,
    private val episode: Int,
    private val tmdbId: Int?,
    private val imdbId: String?,
    private val year: Int?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Because first() takes a single settings value, later settings changes do not restart
        // this sync.
        val settings = repository.settingsFlow().first()
        val syncedPlaylists = repository.loadSyncedPlaylists(settings, true)
        if (syncedPlaylists.isEmpty()) return

        val region = runCatching { IptvRepository.getRegionProvider(repository).currentRegion() }
            .getOrDefault("default")
        // Any failure of the sync itself is swallowed and its result is not used.
        runCatching {
            // coroutineScope suspends until every child the block launches has finished, so invoke
            // returns only after the whole sync ends.
            coroutineScope(
                BannerSeverity(
                    repository,
                    syncedPlaylists,
                    region,
                    title,
                    season,
                    episode,
                    tmdbId,
                    imdbId,
                    year
                )
            )
        }
    }
}
