/*
 * Loads one catalog entry's media item while holding a shared semaphore permit, so many loaders
 * started together run only as many fetches as the semaphore has permits. The result is tagged
 * with its (type, tmdbId) pair so that a batch caller can match each item, or null, back to its
 * request.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.MediaItem
import com.zenvaria.tv.data.model.MediaItem2
import com.zenvaria.tv.data.model.MediaType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit

internal class CatalogEntryLoader(
    private val semaphore: Semaphore,
    private val type: MediaType,
    private val tmdbId: Int,
    private val repository: MediaDetailsRepository,
    private val catalog: MediaItem2,
) : suspend (CoroutineScope) -> Pair<Pair<MediaType, Int>, MediaItem?> {

    override suspend fun invoke(scope: CoroutineScope): Pair<Pair<MediaType, Int>, MediaItem?> =
        semaphore.withPermit {
            // A failed load yields a null entry instead of failing the whole batch.
            val item = runCatching {
                // The catalog only feeds CatalogRules.appliesTo, whose result goes to
                // fetchMediaItem as its third argument.
                repository.fetchMediaItem(type, tmdbId, CatalogRules.appliesTo(catalog))
            }.getOrNull()
            Pair(Pair(type, tmdbId), item)
        }
}
