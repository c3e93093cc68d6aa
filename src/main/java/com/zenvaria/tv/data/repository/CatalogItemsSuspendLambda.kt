/*
 * Builds one page of catalog items from candidate references. It asks the owner repository which
 * references are confirmed, then stops early if the index is cold or quarantined or if nothing is
 * confirmed. Otherwise it walks the candidates in batches of 12, loads each confirmed reference
 * concurrently and drops items the catalog filter excludes. It stops once the visual limit is
 * filled, then stores the kept items as prewarmed details and reports how far it scanned and
 * whether more remain.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.MediaItem2
import com.zenvaria.tv.data.model.MediaItem
import com.zenvaria.tv.data.model.MediaType
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.sync.Semaphore

private class CatalogItemsSuspendLambda(
    private val visualLimit: Int,
    private val candidateRefs: List<Pair<MediaType, Int>>,
    private val owner: MediaDetailsRepository,
    private val catalog: MediaItem2,
    private val sourceMetadataByReference: Map<Pair<MediaType, Int>, SourceCardMetadata>,
    private val sourceHasMore: Boolean,
    private val strictNetwork: Boolean
) {
    suspend fun run(scope: CoroutineScope): CategoryPageResult {
        // A negative limit is clamped to zero, so the early return below also covers it.
        val limit = visualLimit.coerceAtLeast(0)
        if (candidateRefs.isEmpty() || limit == 0) {
            return CategoryPageResult(items = emptyList(), hasMore = false)
        }

        val loaded = owner.loadItemsWithDefaults(
            catalog,
            candidateRefs,
            sourceMetadataByReference = sourceMetadataByReference
        )
        val confirmed = loaded.items.toHashSet()
        // A cold or quarantined index yields no items but hasMore true, and a scannedCount of 0
        // marks that no candidate was consumed.
        if (loaded.mode.shouldTreatAsColdOrQuarantined(loaded.indexState, confirmed.size)) {
            return CategoryPageResult(
                items = emptyList(),
                hasMore = true,
                scannedCount = 0,
                mode = loaded.mode,
                indexState = loaded.indexState
            )
        }
        // With nothing confirmed, the whole candidate list counts as scanned, and hasMore depends
        // only on the source.
        if (confirmed.isEmpty()) {
            return CategoryPageResult(
                items = emptyList(),
                hasMore = sourceHasMore,
                scannedCount = candidateRefs.size,
                mode = loaded.mode,
                indexState = loaded.indexState
            )
        }

        val items = ArrayList<MediaItem>(limit)
        var cursor = 0
        var scanned = 0
        var resolvedVisible = 0
        var requestedCount = 0

        // Candidates are resolved in batches of 12 until the visual limit is filled.
        pages@ while (cursor < candidateRefs.size && items.size < limit) {
            val end = minOf(cursor + 12, candidateRefs.size)
            val pageRefs = candidateRefs.subList(cursor, end)
            // Only confirmed references are loaded, but unconfirmed ones in the batch still
            // advance scanned below because that loop walks pageRefs.
            val resolvedPage = pageRefs.filter { it in confirmed }
            requestedCount += resolvedPage.size
            // Each batch gets a new semaphore with 6 permits, which that batch's loaders share.
            val semaphore = Semaphore(6)
            val jobs = resolvedPage.map { ref ->
                scope.async {
                    CatalogEntryLoader(
                        semaphore = semaphore,
                        type = ref.first,
                        tmdbId = ref.second,
                        repository = owner,
                        catalog = catalog
                    ).invoke(this)
                }
            }
            // Each loader yields a reference paired with its item, which may be null, and turning
            // them into a map allows lookup by reference below.
            val resolvedByReference = jobs.awaitAll().toMap()

            // References whose resolved item was rejected by the catalog filter are skipped.
            var hidden: Set<Pair<MediaType, Int>> = emptySet()
            if (CatalogVisibilityPolicy.isFilterable(catalog)) {
                val resolvedEntries = resolvedByReference.entries.filter { it.value != null }
                val filtered = owner.filterCatalogItems(
                    resolvedEntries.map { it.value!! },
                    catalog,
                    Int.MAX_VALUE
                )
                owner.rememberCheckedReferences(resolvedPage)
                val excluded = filtered.excluded
                if (excluded.isNotEmpty()) {
                    hidden = resolvedEntries
                        .filter { entry -> excluded.any { it === entry.value } }
                        .map { it.key }
                        .toSet()
                }
            }

            for ((index, ref) in pageRefs.withIndex()) {
                // scanned is an absolute position: with cursor 12 and index 3 it becomes 16, and a
                // break leaves it at the reference that filled the limit.
                scanned = cursor + index + 1
                val item = resolvedByReference[ref]
                if (item != null) {
                    // Hidden items are counted too, so the strict check below can tell items that
                    // were filtered out from items that never resolved.
                    resolvedVisible++
                    if (ref !in hidden) {
                        items.add(item)
                        if (items.size >= limit) break@pages
                    }
                }
            }
            cursor = end
        }
        // The exception is thrown only in strict mode, when confirmed references were requested
        // but none resolved.
        if (strictNetwork && items.isEmpty() && requestedCount > 0 && resolvedVisible == 0) {
            throw IOException("Falha transitoria ao resolver itens do catalogo ${catalog.id}")
        }
        if (items.isNotEmpty()) {
            owner.upsertPrewarmedDetails(items)
        }
        return CategoryPageResult(
            items = items,
            hasMore = sourceHasMore || scanned < candidateRefs.size,
            scannedCount = scanned,
            mode = loaded.mode,
            indexState = loaded.indexState
        )
    }
}
