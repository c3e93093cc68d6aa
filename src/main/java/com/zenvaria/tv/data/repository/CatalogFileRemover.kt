/*
 * Coroutine body that rewrites a catalog file through latestOrCurrent only when its captured
 * generation still equals the cache's disk generation, and then clears its own pending-write
 * entry.
 */
package com.zenvaria.tv.data.repository

import kotlinx.coroutines.CoroutineScope

internal class CatalogFileRemover(
    private val generation: Int,
    private val providerCache: ProviderCache,
    private val fileName: String,
    private val catalog: CatalogSnapshot,
    private val iptvRepository: IptvRepository,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (generation == ProviderCache.getDiskGeneration(providerCache)) {
            // Write failures are swallowed, so the pending entry below is removed either way.
            runCatching {
                providerCache.diskStore.write(fileName) {
                    iptvRepository.latestOrCurrent(
                        persisted = this,
                        current = catalog.saved,
                        clear = { null },
                    )
                }
            }
        }
        // The two-argument remove drops the entry only while it still maps to this catalog, so a
        // newer pending write for the same file is kept.
        ProviderCache.getPendingCatalogWrites(providerCache).remove(fileName, catalog)
    }
}
