/*
 * Enriches catalog items in parallel, one async task per item, with a semaphore limiting how many
 * run at once. Each task prefers a cached pack id over a network fetch. Results are gathered in
 * input order, together with the keys of items whose fetch failed with a rate-limit error.
 */
package com.zenvaria.tv.data.repository

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit

/**
 * Processes [items] concurrently, at most [concurrency] at a time, and
 * collects the keys of the items flagged as throttled.
 */
private class ConcurrentItemFetcher(
    private val items: List<CatalogItem>,
    private val concurrency: Int,
    private val repository: TraktRepository,
) {
    /** Fetches all items concurrently and returns the enriched list plus throttled keys. */
    suspend fun fetch(): ContinueWatchingEnrichment = coroutineScope {
        if (items.isEmpty()) {
            return@coroutineScope ContinueWatchingEnrichment(emptyList(), emptySet())
        }

        // The kotlinx Semaphore rejects a non-positive permit count, so a concurrency of 0 or less
        // still runs one task at a time.
        val semaphore = Semaphore(concurrency.coerceAtLeast(1))
        val results = items.map { item ->
            async {
                semaphore.withPermit {
                    val cached = repository.getCachedPackId(item.id, item.mediaType)
                    if (cached != null) {
                        return@withPermit ThrottledItem(
                            item = repository.applyPackLockIfOwned(item, cached),
                            throttled = false,
                        )
                    }
                    // On failure the original item is kept unenriched and is marked throttled only
                    // when the error counts as a rate limit. Any other error leaves it unmarked.
                    repository.fetchPackForCatalogItem(item)
                        .fold(
                            onSuccess = { pack ->
                                ThrottledItem(
                                    item = repository.applyPackLockIfOwned(item, pack),
                                    throttled = false,
                                )
                            },
                            onFailure = { cause ->
                                ThrottledItem(
                                    item = item,
                                    throttled = repository.isRateLimit(cause),
                                )
                            },
                        )
                }
            }
        }.awaitAll()

        // awaitAll returns results in input order, so the items line up with the input. The
        // LinkedHashSet keeps throttled keys in that same order and folds duplicate keys into one.
        ContinueWatchingEnrichment(
            items = results.map(ThrottledItem::item),
            throttledItemKeys = results
                .filter(ThrottledItem::throttled)
                .mapTo(LinkedHashSet()) { RepositoryUtils.buildItemKey(it.item) },
        )
    }
}
