/*
 * Runs one descriptor resolution while holding a permit of the shared semaphore, so the number of
 * resolutions running at once is capped by that semaphore's permits. The resolved pair is returned
 * to the awaiting caller.
 */
package com.zenvaria.tv.data.repository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit

/**
 * Resolves one catalog descriptor while holding a permit of [metaSemaphore].
 */
class ResolveDescriptorCoroutine(
    private val metaSemaphore: Semaphore,
    private val repository: MediaDetailsRepository,
    private val descriptor: AddonCatalogDescriptor,
    private val unresolved: UnresolvedCatalogItem,
) : suspend (CoroutineScope) -> Pair<*, *> {

    override suspend fun invoke(scope: CoroutineScope): Pair<*, *> {
        return metaSemaphore.withPermit {
            repository.resolveCollectionRef(descriptor, unresolved)
        }
    }
}
