/*
 * Loads one movie or TV item from the repository while holding a permit from a shared semaphore,
 * then stores it in a shared concurrent map keyed by type and id. Callers can run many of these at
 * once with the same semaphore and map, so the permit count limits how many repository loads run
 * together.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.MediaItem
import com.zenvaria.tv.data.model.MediaType
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit

class FetchAndCacheItem(
    private val semaphore: Semaphore,
    private val itemsByRef: ConcurrentHashMap<Pair<MediaType, Int>, MediaItem>,
    private val type: MediaType,
    private val tmdbId: Int,
    private val repository: MediaDetailsRepository,
) {
    suspend fun run() {
        // The permit covers both the load and the map write, and is released when the load fails.
        semaphore.withPermit {
            // Failed lookups are skipped; only loaded items are cached.
            val item = runCatching {
                when (type) {
                    MediaType.MOVIE -> repository.loadMovie(tmdbId)
                    MediaType.TV -> repository.loadWithDefaults(
                        tmdbId,
                    )
                }
            }.getOrNull()
            item?.let { itemsByRef[type to tmdbId] = it }
        }
    }
}
