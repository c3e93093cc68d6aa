/*
 * Resolves one catalog item while holding a permit of a shared semaphore, which caps concurrent
 * resolutions.
 */
package com.zenvaria.tv.data.repository

import kotlinx.coroutines.sync.Semaphore

class SemaphoreLimitedCoroutine(
    private val semaphore: Semaphore,
    private val repository: AuthRepository2,
    private val item: CatalogItem
) {
    suspend operator fun invoke(): ThrottledItem? {
        semaphore.acquire()
        try {
            return repository.resolveItem(item)
        } finally {
            // Released in finally, so a throwing resolveItem never leaks the permit.
            semaphore.release()
        }
    }
}
