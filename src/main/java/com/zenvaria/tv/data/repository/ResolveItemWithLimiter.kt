/*
 * Checks an item's availability while holding a semaphore permit, so the permit count caps how
 * many checks run at once; an unavailable item yields null.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.MediaItem
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit

private suspend fun CatalogRepository.resolveItemWithLimiter(
    limiter: Semaphore,
    item: MediaItem
): MediaItem? = limiter.withPermit {
    if (availabilityChecker.isAvailable(item.mediaType, item.id, false)) item else null
}
