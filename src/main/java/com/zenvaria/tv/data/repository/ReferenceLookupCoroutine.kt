/*
 * Resolves the availability of one (type, id) reference while holding a permit from the shared
 * semaphore, which limits how many lookups run at once. Details come from the repository's cache
 * or from a fetch whose failure yields null, and any details found update the cached availability.
 * That value is then merged with the seed's entry for the reference.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.MediaType
import kotlinx.coroutines.sync.Semaphore

// ============================================================
// suspend lookupReference(reference)
// ============================================================

suspend fun lookupReference(semaphore: Semaphore, repo: MediaDetailsRepository, reference: Pair<MediaType, Int>, seed: Map<Pair<MediaType, Int>, CollectionAvailability>): Pair<Pair<MediaType, Int>, CollectionAvailability> {
    semaphore.acquire()
    try {
        val details = repo.getDetails(reference.first, reference.second)
            ?: runCatching { repo.fetchDetails(reference.first, reference.second, false) }.getOrNull()
        if (details != null) {
            repo.putAvailabilityFromDetails(reference, details)
        }

        val initialFromCache = seed[reference]

        return Pair(reference, mergeResults(initialFromCache, repo.getCachedAvailability(reference)))
    } finally {
        semaphore.release()
    }
}
