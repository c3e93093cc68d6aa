/*
 * Loads one page of a home catalog row as a CategoryPageResult. Collection rows and catalogs that
 * already hold items go straight to loadHomeItems. Every other row first clamps the window,
 * capping Top 10 catalogs at 10 entries. It then gets refs in one of two ways: from an addon page,
 * or from cached or source-fetched refs with movie or TV fallbacks for an empty Top 10 row. A
 * non-empty non-addon result is cached before the page is sliced. The chosen refs are resolved to
 * items and trimmed to safeLimit, and hasMore is computed from the slice.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.CatalogRowType
import com.zenvaria.tv.data.model.CatalogSource
import com.zenvaria.tv.data.model.HomeCatalog
import com.zenvaria.tv.data.model.MediaItem
import com.zenvaria.tv.data.model.MediaType
import java.util.concurrent.CancellationException
import kotlinx.coroutines.coroutineScope

private class CatalogPageLoader2(
    private val offset: Int,
    private val limit: Int,
    private val catalog: HomeCatalog,
    private val repository: MediaRepository,
    private val strictNetwork: Boolean
) {
    suspend fun load(): CategoryPageResult {
        // This branch runs before the argument checks below, so loadHomeItems receives offset and
        // limit unchecked.
        if (catalog.rowType == CatalogRowType.COLLECTION || catalog.items.isNotEmpty()) {
            return repository.loadHomeItems(catalog, offset, limit, strictNetwork = strictNetwork)
        }
        if (limit <= 0 || offset < 0) return CategoryPageResult(emptyList(), false)

        // Top 10 catalogs cap the window at 10; for example offset 4 and limit 20 give safeLimit
        // 6, and an offset of 10 or more returns an empty page.
        val top10Limit = if (repository.isTop10Catalog(catalog)) 10 else Int.MAX_VALUE
        if (offset >= top10Limit) return CategoryPageResult(emptyList(), false)
        val safeLimit = minOf(limit, top10Limit - offset)
        val isHomeTopTenMobile = repository.isTop10Catalog(catalog)
        // Other rows fetch twice the page plus 8 refs, at most 60
        val fetchLimit = if (isHomeTopTenMobile) safeLimit
        else maxOf(safeLimit, minOf(60L, safeLimit * 2L + 8L).toInt())
        val pageRefs: List<MediaItem>
        val hasMore: Boolean
        val usePool: Boolean
        val details: Map<String, MediaItem>
        if (catalog.source == CatalogSource.ADDON) {
            val addonPage = coroutineScope {
                fetchAddonCatalogRefsPage(offset, fetchLimit, catalog, repository, strictNetwork)
            }
            pageRefs = addonPage.refs
            // Addon pages also stop once offset plus the returned refs reaches the Top 10 cap; no
            // details map or pool is used for them.
            hasMore = addonPage.hasMore && offset + pageRefs.size < top10Limit
            usePool = false
            details = emptyMap()
        } else {
            val cachedRef = repository.getHomeCatalogRef(catalog)
            // A cached ref skips fetching; otherwise the refs come from the list or search call
            // that matches the source.
            val resolved = cachedRef ?: runCatching {
                when (catalog.source) {
                    CatalogSource.TRAKT -> {
                        val traktItems = repository.fetchTraktListItems(catalog.sourceKey, catalog.sourceId, strictNetwork)
                        repository.combineWithDetails(traktItems, emptyMap())
                    }
                    CatalogSource.MDBLIST -> {
                        repository.fetchListEntries(catalog.sourceKey, catalog.sourceId, strictNetwork)
                    }
                    CatalogSource.PREINSTALLED -> {
                        val searchItems = repository.searchCatalog(catalog.sourceId, strictNetwork)
                        repository.combineWithDetails(searchItems, emptyMap())
                    }
                    CatalogSource.ADDON -> HomeCatalogRef()
                }
            }.getOrElse { error ->
                if (error is CancellationException || !repository.isTop10Catalog(catalog)) throw error
                HomeCatalogRef()
            }
            // Only an empty result triggers the fallback, which calls fetchUpcomingItems and
            // passes it popular and discover fetches as lambdas.
            val fallbackRef = if (resolved.refs.isEmpty()) {
                if (CatalogRules.isTop10Catalog(catalog)) {
                    // Fallback for Top 10 Movies: use discover Movies
                    val queryKey = MediaRepository.fallbackQueryKey()
                    repository.combineWithDetails(
                        repository.fetchUpcomingItems(
                            MediaType.MOVIE,
                            strictNetwork,
                            { repository.fetchPopularItems(MediaType.MOVIE) },
                            { repository.fetchDiscoverItems(MediaType.MOVIE, queryKey) }
                        ),
                        emptyMap()
                    )
                } else if (repository.isTop10ShowsCatalog(catalog)) {
                    // Fallback for Top 10 Shows: use discover TV
                    val queryKey = MediaRepository.fallbackQueryKey()
                    repository.fetchUpcomingItems(
                        MediaType.TV,
                        strictNetwork,
                        { repository.fetchPopularItems(MediaType.TV) },
                        { repository.fetchDiscoverItems(MediaType.TV, queryKey) }
                    ).let { refs ->
                        repository.combineWithDetails(refs, emptyMap())
                    }
                } else resolved
            } else resolved
            val allRefs = fallbackRef.refs
            if (allRefs.isEmpty()) return CategoryPageResult(emptyList(), false)
            // Only a non-empty result is cached, including one produced by the fallback.
            repository.cacheHomeCatalogRefs(catalog, fallbackRef)
            details = fallbackRef.details
            val cappedRefs = allRefs.take(top10Limit)
            // First page of a Top 10 row takes a larger pool of refs instead of a single page
            val top10PoolLimit = if (CatalogRules.isTop10Catalog(catalog) || repository.isTop10ShowsCatalog(catalog)) 180 else 15
            // The pool applies only to a Top 10 row asked for its whole first page that has more
            // than 10 refs; resolved items are still trimmed to safeLimit, and hasMore is false.
            usePool = isHomeTopTenMobile && offset == 0 && safeLimit == top10Limit && allRefs.size > top10Limit
            pageRefs = if (usePool) {
                allRefs.take(top10PoolLimit)
            } else cappedRefs.drop(offset).take(fetchLimit)
            if (pageRefs.isEmpty()) return CategoryPageResult(emptyList(), false)
            // For example, offset 0, safeLimit 20, 48 page refs and 100 capped refs give 0 + 20 <
            // 100, so hasMore is true.
            hasMore = !usePool && offset + minOf(pageRefs.size, safeLimit) < cappedRefs.size
        }
        return if (isHomeTopTenMobile) {
            // availableTotal reports 10 when the pool was used; otherwise it is the number of refs
            // in the page.
            val availableTotal = if (usePool) top10Limit else pageRefs.size
            coroutineScope {
                val items = repository.resolveHomeRefsToItems(catalog, pageRefs, details, strictNetwork).take(safeLimit)
                CategoryPageResult(items = items, hasMore = hasMore, availableTotal = availableTotal)
            }
        } else {
            coroutineScope {
                val items = repository.resolveHomeRefsToItems(catalog, pageRefs, details, strictNetwork).take(safeLimit)
                CategoryPageResult(items = items, hasMore = hasMore)
            }
        }
    }
}
