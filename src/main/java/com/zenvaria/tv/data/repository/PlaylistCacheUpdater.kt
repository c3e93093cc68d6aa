package com.zenvaria.tv.data.repository

import iptv.PlaylistListing
import iptv.PlaylistSnapshot
import iptv.PlaylistStore

// Stores a fresh guide generation unless the cached one already has this playlist fingerprint.
suspend fun IptvRepository.PlaylistCacheUpdater(
    playlistId: String,
    list: PlaylistListing,
    repository: PlaylistStore,
    a0: PlaylistSnapshot,
) {
    // A matching fingerprint means the cached generation already belongs to this playlist, so
    // nothing is written.
    if (epgGenerations[playlistId]?.playlistFingerprint == list.fingerprint) return
    putEpgGeneration(
        playlistId,
        EpgGeneration(
            list.fingerprint,
            a0,
            repository.savedAtMillis.takeIf { it > 0L } ?: System.currentTimeMillis(),
            emptyList(),
            Long.MAX_VALUE,
            10 * 60 * 1000L,
        ),
    )
}
