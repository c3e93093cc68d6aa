/*
 * Rebuilds the in-memory channel list from cached data while holding cacheMutex, then refreshes
 * the playlists that have a stored snapshot.
 */
package com.zenvaria.tv.data.repository

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.withLock

internal suspend fun IptvRepository.refreshCache(retainInMemory: Boolean) {
    cacheMutex.withLock {
        if (!isCacheEnabled()) return
        val settings = iptvSettings().first()
        applySettings(
            profileManager.activeProfileId(),
            settings
        )
        // Channels that are already loaded are never overwritten, so a repeated call does nothing
        // after a successful load.
        if (!hasPlaylists(settings) || loadedChannels.isNotEmpty()) return
        // The limit passed to loadCachedChannels is null (no cap) when retaining in memory,
        // otherwise 64 on low-memory devices and 96 elsewhere.
        val fetchLimit = if (retainInMemory) null else if (isLowMemoryDevice()) 64 else 96
        val result = loadCachedChannels(
            settings,
            fetchLimit
        ) ?: return
        channels = result.channels
        statusMessage = ""
        channelIndex = indexChannels(result.channels)
        loadedAtMs = result.loadedAtEpochMs
        // Refresh every playlist that already has a stored snapshot.
        playlists(settings).forEach { playlist ->
            if (playlistStore.snapshotFor(playlist.id) != null) {
                refreshPlaylist(playlist.id, false)
            }
        }
    }
}
