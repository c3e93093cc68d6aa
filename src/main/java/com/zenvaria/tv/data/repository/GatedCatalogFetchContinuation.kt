/*
 * Returns the item only if the media repository reports it available, with concurrent checks
 * capped by the shared semaphore's permits.
 */
package com.zenvaria.tv.data.repository

import kotlinx.coroutines.sync.Semaphore

private class GatedCatalogFetchContinuation(
    private val item: ContinueWatchingItem2,
    private val semaphore: Semaphore,
    private val publisher: WatchNextPublisher,
) {
    suspend operator fun invoke(): ContinueWatchingItem2? {
        semaphore.acquire()
        return try {
            val alive = publisher.mediaRepository.isAvailable(item.mediaType, item.mediaId, false)
            if (alive) item else null
        } finally {
            semaphore.release()
        }
    }
}
