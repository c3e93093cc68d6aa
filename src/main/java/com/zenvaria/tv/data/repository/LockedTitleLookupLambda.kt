/*
 * Wraps one title lookup so that resolveTmdbMatch runs only while holding a permit from the shared
 * semaphore, which caps how many of these lookups run at once.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.MediaType
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit

internal class LockedTitleLookupLambda(
    private val titleSemaphore: Semaphore,
    private val repository: CatalogRepository2,
    private val title: String,
    private val hint: MediaType
) {
    suspend operator fun invoke(): ScoredItem = titleSemaphore.withPermit {
        repository.resolveTmdbMatch(title, hint)
    }
}
