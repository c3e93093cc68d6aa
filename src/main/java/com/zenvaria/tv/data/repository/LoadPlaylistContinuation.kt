/*
 * Readies Live TV, stores the current playlist config under the active profile key, then walks
 * each resolved playlist, marking it loaded after a cache hit or a warm-load attempt and skipping
 * it on a miss without warming. The channel index built afterwards supplies the counts, and null
 * ends the run when any step fails.
 */
package com.zenvaria.tv.data.repository

import android.os.SystemClock
import kotlinx.coroutines.flow.first
import java.util.concurrent.CancellationException

/**
 * Ensures Live TV is ready, reads or (when [warmIfMissing] is set) loads each playlist's
 * cache, and builds the navigation materialization result for the resolved playlist.
 */
internal class LoadPlaylistContinuation(
    private val repository: IptvRepository,
    private val requestedPlaylistId: String?,
    private val force: Boolean,
    private val warmIfMissing: Boolean,
    private val onProgress: ((Int) -> Unit)?,
) {
    suspend operator fun invoke(): LiveTvNavigationMaterializationResult? {
        if (!repository.ensureLiveTvReady()) return null
        val config = repository.playlistConfigFlow().first()
        val scopeKey = repository.profileStore.currentKey()
        repository.persistConfig(scopeKey, config)

        val (playlistId, playlists) = repository.resolvePlaylists(config, requestedPlaylistId)
            ?: return null
        val startedAtMs = SystemClock.elapsedRealtime()
        var allowUncooked = true
        for (playlist in playlists) {
            val cacheRequest = repository.buildRequest(playlist, force)
            // A forced refresh never reads the cache, so with warmIfMissing false every playlist
            // is skipped and none is marked loaded.
            val cached = if (!force) {
                repository.playlistCache.readCachedAsync(cacheRequest)
            } else {
                null
            }
            if (cached == null) {
                if (!warmIfMissing) continue
                // Cleared by the first load, so the result allows uncooked loading only when no
                // playlist needed one.
                allowUncooked = false
                // The aggregate playlist loads without a channel limit.
                val maxChannels = if (playlistId == "__all__") 0 else 10
                // Load failures are swallowed and the playlist is still marked loaded, but
                // cancellation is rethrown so the coroutine can stop.
                runCatching {
                    repository.loadPlaylistWithLimit(playlist, force, onProgress, maxChannels)
                }.exceptionOrNull()?.let { if (it is CancellationException) throw it }
            }
            repository.markLoaded(playlist.id, force)
        }
        val index = repository.buildIndex(config, playlistId) ?: return null
        return LiveTvNavigationMaterializationResult(
            playlistId = playlistId,
            loadedPlaylistIds = index.sources.toSet(),
            channelCount = index.channelsById.size,
            newCount = index.countChannels("all"),
            allCount = index.countChannels("all"),
            groupCount = index.toGroupItems(epgNowByChannelId = emptyMap(), hiding = ChannelHiding.EMPTY).size,
            allowUncookedLoad = allowUncooked,
            materializationMs = SystemClock.elapsedRealtime() - startedAtMs,
            providerName = index.providerName,
        )
    }
}
