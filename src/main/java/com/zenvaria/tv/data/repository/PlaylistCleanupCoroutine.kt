package com.zenvaria.tv.data.repository

import kotlin.random.Random
import app.epg.RuleListCache

internal class PlaylistCleanupCoroutine(
    private val store: RuleListCache,
    private val playlistId: String
) {
    /**
     * runCatching also catches CancellationException, so cancellation during the refresh returns
     * normally.
     */
    suspend fun run() {
        // Failures are swallowed; the refresh is delayed by a random jitter below 20001 ms.
        runCatching { store.refreshPlaylist(playlistId, Random.nextLong(0L, 20_001L)) }
    }
}
