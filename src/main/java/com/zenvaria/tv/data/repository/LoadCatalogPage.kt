/*
 * Builds one page of a catalog by applying the sort, loading collection entries, and mapping them
 * to media type and id keys. Details come from the cache first, and misses load concurrently,
 * eight at a time. Resolved items keep collection order, and items with a blank IMDb id are
 * dropped. The rest are recency-filtered, sorted, sliced by offset and limit, and cached. In
 * strict network mode, failing to resolve any item raises an IOException.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.CatalogConfig
import com.zenvaria.tv.data.model.MediaItem
import com.zenvaria.tv.data.model.MediaType
import com.zenvaria.tv.data.model.SortOrder
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.sync.Semaphore

internal suspend fun CoroutineScope.loadCatalogPage(
    repo: CatalogRepository,
    catalog: CatalogConfig,
    sortMode: SortOrder,
    forceRefresh: Boolean,
    strictNetwork: Boolean,
    offset: Int,
    limit: Int
): CategoryPageResult {
    var effectiveCatalog = catalog
    effectiveCatalog = repo.applyCatalogSort(effectiveCatalog, sortMode)
    // The collection is fetched with a fixed cap of 300 entries, whatever the offset and limit
    // are.
    val collectionItems = repo.loadCollectionItems(
        catalog = effectiveCatalog,
        limit = 300,
        forceRefresh = forceRefresh,
        strictNetwork = strictNetwork
    )
    // An empty collection ends paging at once, with hasMore false.
    if (collectionItems.isEmpty()) {
        return CategoryPageResult(
            items = emptyList(),
            hasMore = false
        )
    }
    val result = repo.loadItemsWithDefaults(
        catalog = effectiveCatalog,
        tmdbItems = collectionItems,
        forceRefresh = forceRefresh
    )
    val adaptedItems = result.items
    val source = result.mode

    if (isCatalogComplete(source, result.indexState, adaptedItems.size)) {
        return CategoryPageResult(
            items = emptyList(), hasMore = true,
            totalCount = 0,
            source = source,
            indexState = result.indexState
        )
    }
    val resolvedMap = ConcurrentHashMap<Pair<MediaType, Int>, MediaItem>()
    val missingItems = ArrayList<Pair<MediaType, Int>>()
    // Cached details go straight into the map; only cache misses are handed to the loaders below.
    for (adaptedItem in adaptedItems) {
        var cachedDetail = repo.getDetails(adaptedItem.first, adaptedItem.second)
        if (cachedDetail != null) {
            resolvedMap.put(adaptedItem, cachedDetail)
        } else {
            missingItems.add(adaptedItem)
        }
    }
    // At most 8 detail lookups run at the same time
    val semaphore = Semaphore(8)
    val jobs: MutableList<Deferred<Unit?>> =
        ArrayList<Deferred<Unit?>>(missingItems.size)
    // Each miss gets its own async job, and every job shares the same semaphore and concurrent
    // map.
    for (item in missingItems) {
        var mediaType = item.first
        var mediaId = item.second
        jobs.add(
            async<Unit?>(
                block = SemaphoreItemLoader(
                    semaphore = semaphore,
                    resolvedMap = resolvedMap,
                    mediaType = mediaType,
                    mediaId = mediaId,
                    repo = repo
                )
            )
        )
    }
    // All jobs are awaited before the map is read.
    for (job in jobs) {
        job.await()
    }
    // If nothing resolves from a non-empty list, strict mode reports a transient IOException
    // instead of returning an empty page.
    if (strictNetwork && resolvedMap.isEmpty() && !adaptedItems.isEmpty()) {
        throw IOException("Falha transitoria ao resolver itens da colecao ${catalog.title}")
    }

    val withAddedScores: MutableList<MediaItem> = ArrayList<MediaItem>()
    // Walking adaptedItems rather than the map keeps collection order and skips keys that failed
    // to resolve.
    for (item in adaptedItems) {
        var resolved = resolvedMap.get(item)
        if (resolved != null) {
            withAddedScores.add(resolved)
        }
    }

    val itemsWithImdb: MutableList<MediaItem> = ArrayList<MediaItem>()
    for (item in withAddedScores) {
        if (!item.imdbId.isBlank()) {
            itemsWithImdb.add(item)
        }
    }

    val filtered: List<MediaItem> = repo.filterByRecency(itemsWithImdb, sortMode)
    val sorted: List<MediaItem> = repo.sortMedia(filtered, sortMode)
    // With offset 20, limit 20 and 45 sorted items, the page holds items 20 to 39.
    val resultPage: List<MediaItem> = sorted.drop(offset).take(limit)

    if (!resultPage.isEmpty()) {
        repo.cacheItems(resultPage)
    }

    // In that example, 40 < 45, so hasMore is true. With 40 sorted items it would be false.
    val hasMore = (offset + limit) < sorted.size

    return CategoryPageResult(
        items = resultPage, hasMore = hasMore,
        source = source,
        indexState = result.indexState
    )
}
