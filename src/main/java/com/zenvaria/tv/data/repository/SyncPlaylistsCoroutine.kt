/*
 * Syncs the configured playlists and returns one status per playlist. It reads the config once,
 * using legacy playlists when the playlist list is empty. When forced, it invalidates the VOD
 * cache of the targeted playlists, resyncs the VOD catalog of a single requested playlist, and
 * refreshes targeted live channels. Channel counts come from each live playlist's loaded index.
 * Movie and series lists are fetched per playlist, with force applied only to selected playlists.
 */
package com.zenvaria.tv.data.repository

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

class SyncPlaylistsCoroutine(
    private val repository: IptvRepository,
    private val syncPlaylistId: String?,
    private val force: Boolean,
) : suspend (CoroutineScope) -> List<PlaylistSyncStatus> {

    override suspend fun invoke(scope: CoroutineScope): List<PlaylistSyncStatus> {
        // first() takes a single snapshot of the config, so changes made later are not seen by
        // this run.
        val config = repository.observeConfig().first()
        val playlists = if (config.playlists.isNotEmpty()) {
            config.playlists
        } else {
            repository.legacyPlaylistsOf(config)
        }
        // With no playlists at all, nothing is invalidated or fetched and an empty list is
        // returned.
        if (playlists.isEmpty()) {
            return emptyList()
        }
        // The playlists this sync is aimed at: the requested one, or all of them.
        val targetIds = if (syncPlaylistId != null) {
            setOf(syncPlaylistId)
        } else {
            playlists.map { it.id }.toSet()
        }

        if (force) {
            playlists.filter { it.id in targetIds }
                .mapNotNull { repository.credentialsFor(it) }
                .forEach { repository.invalidateVodCache(it) }
            // A full catalog resync runs only when one playlist is named; forcing all playlists
            // only invalidates caches. Any failure other than cancellation becomes an
            // IllegalStateException with a fixed message, which ends the whole sync.
            if (syncPlaylistId != null) {
                val vodPlaylists = playlists.filter {
                    it.id == syncPlaylistId && it.enabled && it.vodEnabled && it.vodSyncEnabled
                }
                for (playlist in vodPlaylists) {
                    val credentials = try {
                        val synced = repository.syncCatalog(playlist, "vod", false)
                        repository.credentialsFor(synced)
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Exception) {
                        throw IllegalStateException("N\u00e3o foi poss\u00edvel falar com o painel agora. O cat\u00e1logo desta fonte n\u00e3o foi apagado; tente de novo.")
                    }
                    if (credentials != null) {
                        repository.invalidateVodCache(credentials)
                    }
                }
            }
        }

        val livePlaylists = playlists.filter { it.enabled && it.liveEnabled && it.url.isNotBlank() }
        val channelCounts: Map<String, Int> = if (livePlaylists.isEmpty()) {
            emptyMap()
        } else {
            if (force) {
                livePlaylists.filter { it.id in targetIds }.forEach { playlist ->
                    // A failed refresh keeps the cached channels.
                    runCatching { repository.refreshChannels(playlist.id, true) }
                }
            }
            // Counts cover every live playlist, not just targeted ones. A playlist whose index
            // loads as null is left out of the map and is later reported with a count of 0.
            livePlaylists.mapNotNull { playlist ->
                repository.loadChannelIndex(playlist, false)?.let { index ->
                    playlist.id to index.countInGroup("all")
                }
            }.toMap()
        }

        return playlists.map { playlist ->
            val credentials = repository.credentialsFor(playlist)
            // Example: with syncPlaylistId "a" and force on, playlist "a" fetches movies and
            // series with force while "b" fetches without it; with no id, every playlist is
            // forced.
            val selected = syncPlaylistId == null || playlist.id == syncPlaylistId
            val forceThis = force && selected
            val movies = if (playlist.enabled && playlist.vodEnabled && credentials != null) {
                repository.fetchVodStreams(credentials, forceThis)
            } else {
                emptyList()
            }
            val series = if (playlist.enabled && playlist.vodEnabled && credentials != null) {
                repository.fetchSeries(credentials, forceThis, true)
            } else {
                emptyList()
            }
            // Counts are only reported once something was loaded or a refresh was asked for.
            val loaded = movies.isNotEmpty() || series.isNotEmpty() || forceThis
            PlaylistSyncStatus(
                playlist.id,
                playlist.name.ifBlank { playlist.id },
                playlist.enabled,
                playlist.liveEnabled,
                playlist.vodEnabled,
                if (playlist.enabled && playlist.liveEnabled) channelCounts[playlist.id] ?: 0 else null,
                if (playlist.enabled && playlist.vodEnabled && credentials != null && loaded) movies.size else null,
                if (playlist.enabled && playlist.vodEnabled && credentials != null && loaded) series.size else null,
                playlist.liveEnabled,
                credentials != null,
                credentials != null,
                playlist.vodSyncEnabled,
                null,
            )
        }
    }
}
