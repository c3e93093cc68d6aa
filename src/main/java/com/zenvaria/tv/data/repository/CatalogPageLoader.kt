/*
 * Builds one page of a browse catalog as a CategoryPageResult, either as a server-ranked snapshot
 * page, through FranchisePageLoader, or as a collection page assembled on the client. load first
 * narrows decade catalogs to a year range. It then tries repository.loadCatalogPage when the
 * catalog is a multi-snapshot server catalog and the backend is not LEGACY. If that yields nothing
 * and the backend allows it, franchises are delegated to FranchisePageLoader. Other catalogs fetch
 * collection refs, slice them by offset, resolve details concurrently on the injected scope,
 * filter and sort them, and split them into visible and deferred items.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.BrowseCategory
import com.zenvaria.tv.data.model.CatalogKind
import com.zenvaria.tv.data.model.MediaItem
import com.zenvaria.tv.data.model.MediaItem2
import com.zenvaria.tv.data.model.MediaType
import com.zenvaria.tv.data.model.SortOrder
import java.io.IOException
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit

/**
 * Loader de pagina de catalogo com backend ranqueado + fallback legado.
 */
internal class CatalogPageLoader(
    private val scope: CoroutineScope,
    private val catalog: MediaItem2,
    private val limit: Int,
    private val offset: Int,
    private val repository: CatalogRepository2,
    private val pageBackend: PageBackend,
    private val sortMode: SortOrder,
    private val rankedCursor: String?,
    private val forceRefresh: Boolean,
    private val requestedMediaType: MediaType?,
    private val strictNetwork: Boolean
) {
    /**
     * Returns an empty page without calling the repository when there are no sources, a
     * non-positive limit or a negative offset. Otherwise it may throw IOException on the RANKED or
     * strict-network paths, and it rethrows cancellation.
     */
    suspend fun load(): CategoryPageResult? {
        if (catalog.sources.isEmpty()) return CategoryPageResult(emptyList(), hasMore = false)
        if (limit <= 0 || offset < 0) return CategoryPageResult(emptyList(), hasMore = false)

        val effectiveCatalog = if (
            catalog.category == BrowseCategory.DECADE
        ) {
            // The year search joins title, subtitle and label, so a year in any of them counts,
            // and the first four-digit match starting with 19 or 20 wins.
            val rawDecade = "${catalog.title} ${catalog.subtitle.orEmpty()} ${catalog.label}"
            val decadeYear = Regex("(?:19|20)\\d{2}")
                .find(rawDecade)
                ?.value
                ?.toIntOrNull()
            // Rounds the year down to its decade, so 1987 gives the range 1980 to 1989.
            val decadeRange = decadeYear
                ?.takeIf { it in 1900..2100 }
                ?.let { (it / 10) * 10 to ((it / 10) * 10) + 9 }

            // Only TMDB_DISCOVER sources missing either bound get the decade range, and sources
            // with both bounds keep theirs. Without such a source or a year, the catalog is used
            // unchanged.
            if (decadeRange != null && catalog.sources.any { it.kind == CatalogKind.TMDB_DISCOVER }) {
                catalog.copy(
                    sources = catalog.sources.map { source ->
                        if (
                            source.kind == CatalogKind.TMDB_DISCOVER &&
                            (source.yearFrom == null || source.yearTo == null)
                        ) {
                            source.copy(yearFrom = decadeRange.first, yearTo = decadeRange.second)
                        } else {
                            source
                        }
                    }
                )
            } else {
                catalog
            }
        } else {
            catalog
        }

        // A ranked page is attempted only for server snapshots with at least two snapshots and a
        // backend other than LEGACY.
        val rankedCatalog = effectiveCatalog.isServerSnapshot && effectiveCatalog.snapshotCount >= 2
        if (pageBackend != PageBackend.LEGACY && rankedCatalog) {
            val safeRankedLimit = limit.coerceAtLeast(1)
            val rankedResult = try {
                repository.loadCatalogPage(
                    catalog = effectiveCatalog,
                    limit = safeRankedLimit,
                    sort = sortMode,
                    cursor = rankedCursor,
                    forceRefresh = forceRefresh,
                    requestedMediaType = requestedMediaType
                )
            } catch (error: Exception) {
                // Cancellation always propagates. Kids or award catalogs and the RANKED backend
                // surface the error too, while any other backend turns it into null so the
                // client-assembled path runs.
                if (error is CancellationException) throw error
                if (repository.isKidsOrAward(effectiveCatalog)) throw error
                if (pageBackend == PageBackend.RANKED) throw error
                null
            }
            if (rankedResult != null) return rankedResult
            // Reached when loadCatalogPage returned null or its error was turned into null.
            if (repository.isKidsOrAward(effectiveCatalog)) {
                // Nunca executa fallback montado em cliente para categorias sensiveis.
                return CategoryPageResult(emptyList(), hasMore = false, pageBackend = PageBackend.RANKED)
            }
            if (pageBackend == PageBackend.RANKED) {
                throw IOException("Snapshot ordenado temporariamente indisponível para ${catalog.label}")
            }
        } else if (pageBackend == PageBackend.RANKED) {
            // A RANKED backend on a catalog without a qualifying snapshot fails here instead of
            // building a page locally.
            throw IOException("Catálogo ${catalog.label} não possui snapshot server-side")
        }

        // Franquias usam o proprio carregador de pagina.
        if (catalog.category == BrowseCategory.FRANCHISE) {
            // Franchise pages run in their own child scope, so this returns only after the
            // franchise loader's child coroutines finish.
            return coroutineScope {
                FranchisePageLoader(
                    this,
                    repository,
                    effectiveCatalog,
                    sortMode,
                    forceRefresh,
                    strictNetwork,
                    offset,
                    limit.coerceAtLeast(1)
                ).load()
            }
        }

        // Para colecoes carregamos os items e aplicamos a ordenacao localmente.
        val safeLimit = limit.coerceAtLeast(1)
        // Sample at most 60 refs per page.
        val collectionSampleSize = (safeLimit * 2 + 8).coerceAtMost(60)
        val safeOffset = offset.coerceAtLeast(0)
        val serverSorted = repository.applyCatalogSort(effectiveCatalog, sortMode)
        // Past the first page the request is rounded up to a multiple of 120.
        val requestedLimit = if (safeOffset > 0) {
            ((safeOffset + collectionSampleSize).coerceAtLeast(safeLimit) / 120 + 1) * 120
        } else {
            (safeOffset + collectionSampleSize).coerceAtLeast(safeLimit)
        }
        // With limit 20 the sample size is 48. At offset 0 the request is 48 refs; at offset 40 it
        // is (88 / 120 + 1) * 120 = 120 refs, so every ref up to the page end is fetched.
        // allowAuthoritativeEmpty follows strictNetwork.
        val allItemRefs = repository.loadCollectionItems(
            source = serverSorted,
            limit = requestedLimit,
            forceRefresh = forceRefresh,
            allowAuthoritativeEmpty = strictNetwork
        )
        // An empty ref list ends paging with no items and no further page.
        if (allItemRefs.isEmpty()) {
            return CategoryPageResult(emptyList(), hasMore = false)
        }

        // Continuing the example, offset 40 keeps refs 40 through 87 of the 120.
        val pageItemRefs = allItemRefs
            .drop(safeOffset)
            .take(collectionSampleSize)
        val pageLoad = repository.loadItemsWithDefaults(effectiveCatalog, pageItemRefs, forceRefresh)
        val sampledItems = pageLoad.items

        // The map is concurrent because the detail lookups below write to it from parallel
        // coroutines, while fetchTargets keeps the sampled order.
        val cachedResults = ConcurrentHashMap<Pair<MediaType, Int>, MediaItem>()
        val fetchTargets = mutableListOf<Pair<MediaType, Int>>()
        sampledItems.forEach { (type, id) ->
            fetchTargets.add(type to id)
        }

        // Resolve sampled item metadata in parallel.
        val semaphore = Semaphore(6)
        // Each lookup runs on the injected scope under a six-permit semaphore. A failed or null
        // lookup is simply absent from cachedResults, and awaiting every Deferred means nothing
        // below runs until all lookups finish.
        fetchTargets.map { (type, id) ->
            scope.async {
                semaphore.withPermit {
                    runCatching { repository.getDetails(type, id) }
                        .getOrNull()
                        ?.let { cachedResults[type to id] = it }
                }
            }
        }.forEach { it.await() }

        // With strictNetwork, a page where every lookup failed is reported as an error rather than
        // as an empty page.
        if (strictNetwork && cachedResults.isEmpty() && sampledItems.isNotEmpty()) {
            throw IOException("Falha transitoria ao resolver itens da colecao ${catalog.label}")
        }

        // Rebuilds the list in sampled order, dropping items whose details were not resolved.
        val allItems = mutableListOf<MediaItem>()
        sampledItems.forEach { (type, id) ->
            val item = cachedResults[type to id]
            if (item != null) allItems.add(item)
        }

        // Recency filtering runs before any local sort.
        var finalItems = repository.filterByRecency(allItems, sortMode)

        // Re-sort locally unless every source is already sorted server-side.
        val hasPerSourceSort = effectiveCatalog.sources.any { src ->
            src.kind !in repository.getServerSortedSourceKinds()
        }
        // A local sort runs when any source kind is outside getServerSortedSourceKinds.
        if (effectiveCatalog.sources.isEmpty() || hasPerSourceSort) {
            finalItems = repository.sortMedia(finalItems, sortMode)
        }

        // Os primeiros `safeLimit` items sao visiveis; o resto fica adiado.
        val nurseryWindow = CatalogAvailabilityPageWindow(
            visible = finalItems.take(safeLimit),
            deferred = finalItems.drop(safeLimit)
        )
        // The visible slice holds at most safeLimit items: with limit 20 and 48 resolved items, 28
        // become deferred.
        val visibleForSimulation = nurseryWindow.visible

        // Only the visible slice is recorded, never the deferred items.
        if (nurseryWindow.visible.isNotEmpty()) {
            repository.recordVisibleItems(nurseryWindow.visible)
        }

        // `itemsCount` is the number of source refs consumed from the collection,
        // or 0 when the page load is incomplete or nothing could be resolved.
        val canResumeFromCollection =
            !StringResources.isIncomplete(pageLoad.mode, pageLoad.indexState, sampledItems.size) &&
                !(sampledItems.isNotEmpty() && cachedResults.isEmpty() && fetchTargets.isNotEmpty())
        // Zero consumed means the result gives the caller no count of refs to advance the offset
        // by.
        val consumedFromSource = if (!canResumeFromCollection) {
            0
        } else {
            pageItemRefs.size
        }
        // When nothing counts as consumed, more is reported whenever this page had refs. Otherwise
        // more exists while offset plus consumed is below the ref total, for example 40 + 48 = 88
        // < 120.
        val sourceHasMore = if (consumedFromSource == 0) {
            pageItemRefs.isNotEmpty()
        } else {
            safeOffset + consumedFromSource < allItemRefs.size
        }
        // Deferred items, mode and index state travel with the result, and this client-assembled
        // page is always marked LEGACY.
        return CategoryPageResult(
            items = visibleForSimulation,
            hasMore = sourceHasMore,
            itemsCount = consumedFromSource,
            deferredItems = nurseryWindow.deferred,
            mode = pageLoad.mode,
            indexState = pageLoad.indexState,
            pageBackend = PageBackend.LEGACY
        )
    }
}
