/*
 * Loads movie or TV details for one TMDB id under a shared semaphore and stores a found item in a
 * shared concurrent map keyed by type and id.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.MediaItem
import com.zenvaria.tv.data.model.MediaType
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit

private class SemaphoreItemLoader(
    private val semaphore: Semaphore,
    private val itemsByRef: ConcurrentHashMap<Pair<MediaType, Int>, MediaItem>,
    private val type: MediaType,
    private val tmdbId: Int,
    private val repository: MediaDetailsRepository
) {
    final suspend fun load(scope: CoroutineScope) {
        // The permit is held across the whole lookup, so the semaphore's size bounds how many
        // detail requests run together.
        semaphore.withPermit {
            // Failed lookups are skipped rather than propagated.
            val item = runCatching {
                when (type) {
                    MediaType.MOVIE -> repository.getMovieDetails(tmdbId)
                    MediaType.TV -> repository.getTvDetails(tmdbId)
                }
            }.getOrNull()
            // A null result leaves any entry already in the map for this ref untouched.
            if (item != null) {
                itemsByRef[Pair(type, tmdbId)] = item
            }
        }
    }
}
