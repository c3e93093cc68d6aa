/*
 * Reports whether the resolved playlists have entries in the in-memory playlist cache, loading
 * each without network access. For the "__all__" id one cached playlist is enough, so an empty
 * list gives false; otherwise every playlist must be cached, so an empty list gives true. A failed
 * resolution or any error gives false.
 */
package com.zenvaria.tv.data.repository

import java.util.concurrent.CancellationException

internal suspend fun IptvRepository.matchPlaylist(
    config: PlaylistConfig,
    requestedPlaylistId: String
): Boolean {
    return try {
        val (playlistId, playlists) = resolvePlaylistEntries(config, requestedPlaylistId)
            ?: return false

        if (playlistId == "__all__") {
            // ANY-playlist check: true if at least one playlist has a cached entry.
            for (playlist in playlists) {
                if (playlistCache().getFromMemory(ensurePlaylistLoaded(playlist, allowNetwork = false)) != null) {
                    return@matchPlaylist true
                }
            }
            false
        } else {
            // EVERY-playlist check
            for (playlist in playlists) {
                if (playlistCache().getFromMemory(ensurePlaylistLoaded(playlist, allowNetwork = false)) == null) {
                    return@matchPlaylist false
                }
            }
            true
        }
    } catch (error: CancellationException) {
        throw error
    } catch (_: Throwable) {
        false
    }
}
