/*
 * Returns a provider's resolver catalog while holding the cache's load mutex. It tries sources in
 * order: a fresh in-memory catalog, then a fresh disk catalog, then a network fetch limited to 45
 * seconds. If the fetch yields nothing, an expired but non-empty disk catalog is used instead.
 * Fetched results are always stored in memory. Non-empty results also prune series bindings, and
 * results of at most 50,000 entries are persisted. Xtream providers then have their in-flight
 * entry cleared.
 */
package com.zenvaria.tv.data.repository

import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeoutOrNull

internal class ProviderCacheFetch2(
    private val cache: ProviderCache,
    private val providerKey: String,
    private val forceRefresh: Boolean,
    private val repository: IptvRepository,
    private val creds: ProviderCredentials,
) {
    suspend operator fun invoke(): ResolverCatalogIndex {
        // The mutex serializes loads. A caller that waits behind a fetch then finds the fresh
        // in-memory catalog instead of fetching again.
        return cache.catalogLoadMutex.withLock {
            val providerCommand = cache.getCachedCatalog(providerKey)
            val providerCommandTemp = System.currentTimeMillis()
            // forceRefresh skips both cache checks. Otherwise a memory catalog is reused only
            // while its age, measured against the time captured just above, stays under
            // catalogTtlMs.
            if (!forceRefresh && providerCommand != null && providerCommandTemp - providerCommand.createdAtMs < cache.catalogTtlMs) {
                return@withLock providerCommand
            }
            // Set when an expired disk catalog exists; it serves as fallback if the fetch yields nothing
            var diskCatalogStale: Boolean = false
            if (!forceRefresh) {
                val persistedCatalog = cache.loadDiskCatalog(providerKey)
                if (persistedCatalog != null && persistedCatalog.entries.isNotEmpty()) {
                    if (providerCommandTemp - persistedCatalog.createdAtMs < cache.catalogTtlMs) {
                        val catalog = cache.buildCatalog(persistedCatalog.createdAtMs, persistedCatalog.entries)
                        cache.putCatalogMemory(providerKey, catalog)
                        return@withLock catalog
                    }
                    diskCatalogStale = true
                }
            }
            val fetchStartMs = System.currentTimeMillis()
            val providerFetch = ProviderFetch(repository, creds, fetchStartMs)
            // A timeout yields null, which orEmpty turns into an empty catalog. The empty catalog
            // then triggers the stale disk fallback.
            val fetched = withTimeoutOrNull(45_000L) {
                providerFetch()
            }
            val catalog = fetched.orEmpty()
            System.currentTimeMillis()
            if (catalog.isEmpty() && diskCatalogStale) {
                val persisted2 = cache.loadDiskCatalog(providerKey)
                if (persisted2 != null && persisted2.entries.isNotEmpty()) {
                    val diskCatalog = cache.buildCatalog(persisted2.createdAtMs, persisted2.entries)
                    cache.putCatalogMemory(providerKey, diskCatalog)
                    return@withLock diskCatalog
                }
            }
            System.currentTimeMillis()
            // The catalog is stamped with the time captured before the fetch, so its TTL counts
            // from the start of the request.
            val catalog2 = cache.buildCatalog(providerCommandTemp, catalog)
            System.currentTimeMillis()
            cache.putCatalogMemory(providerKey, catalog2)
            if (catalog.isNotEmpty()) {
                runCatching { cache.pruneSeriesBindings(providerKey, catalog2.entries) }
            }
            if (catalog.isNotEmpty() && catalog.size <= 50_000) {
                // The disk key is the part of providerKey before the first '|', so "a|b" is stored
                // as "a". Empty catalogs are cached in memory only.
                cache.persistCatalog(providerKey.substringBefore('|'), ResolverPersistedCatalog(createdAtMs = providerCommandTemp, entries = catalog2.entries))
            }
            if (repository.isXtream()) {
                IptvRepository.inFlight(repository).remove(IptvRepository.cacheKey(creds))
            }
            return@withLock catalog2
        }
    }
}
