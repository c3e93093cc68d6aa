/*
 * Builds one page of a home catalog from candidate references, at most ten items. References are
 * handled in batches of 30: the repository loads each batch, item details are fetched in parallel
 * (six at a time), items not available now are dropped, and a backend availability check fills the
 * remaining slots. Batches stop once the page is full or source checking is exhausted. The
 * counters gathered along the way decide whether strict mode throws, and any non-empty page is
 * cached before it is returned.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.MediaItem
import com.zenvaria.tv.data.model.MediaType
import com.zenvaria.tv.data.model.SourceCheckMode
import java.io.IOException
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit

internal class CatalogItemsResolver(
    private val repository: MediaDetailsRepository,
    private val catalog: MediaItem.HomeCatalog,
    private val sourceMetadataByReference: Map<Pair<MediaType, Int>, Movie>,
    private val candidateRefs: List<Pair<MediaType, Int>>,
    private val consumedRefs: Int,
    private val hasMore: Boolean,
    private val visualLimit: Int,
    private val strictNetwork: Boolean,
) {
    suspend fun resolve(): CategoryPageResult = coroutineScope {
        // Clamping keeps the page at ten items or fewer; for example, a visualLimit of 25 gives
        // 10, and 0 or a negative value takes the early return.
        val targetCount = visualLimit.coerceIn(0, 10)
        if (candidateRefs.isEmpty() || targetCount == 0) {
            // This empty result reports hasMore as false, whatever value the constructor received.
            return@coroutineScope CategoryPageResult(
                items = emptyList(),
                hasMore = false,
            )
        }

        val resolvedItems = ArrayList<MediaItem>(targetCount)
        val failureCodes = mutableListOf<Int>()
        var receivedItems = 0
        var attemptedItems = 0
        var backendCheckedCount = 0
        var filteredOutCount = 0
        var detailFailureCount = 0
        var detailSuccessCount = 0
        // The loop runs at least once here, so these end up holding the last batch's values.
        var sourceMode = SourceCheckMode.DISABLED
        var indexerStatus = AvailabilityStatus.DISABLED

        // For 75 references the batches are 30, 30 and 15, and no new batch starts once the page
        // is full.
        for (refs in candidateRefs.chunked(30)) {
            if (resolvedItems.size >= targetCount) break
            attemptedItems += refs.size
            val resolvedBatch = repository.loadItemsWithDefaults(
                catalog = catalog,
                refs = refs,
                sourceMetadataByReference = sourceMetadataByReference,
            )
            sourceMode = resolvedBatch.sourceCheckMode
            indexerStatus = resolvedBatch.indexerStatus
            val loadedItems = resolvedBatch.items
            receivedItems += loadedItems.size
            if (loadedItems.isEmpty()) {
                // An empty batch only stops the paging when source checking can't go on.
                if (isSourceCheckExhausted(resolvedBatch.sourceCheckMode, resolvedBatch.indexerStatus, 0)) break
                continue
            }

            val tracksSeenRefs = CatalogRules.tracksSeenRefs(catalog)
            // At most six detail requests run at the same time.
            val semaphore = Semaphore(6)
            val detailRequests = loadedItems.map { (item, position) ->
                async {
                    semaphore.withPermit {
                        // runCatching turns a failed request into a failed Result, so one failure
                        // doesn't cancel its sibling requests in the scope.
                        runCatching { repository.loadCategoryItemDetails(item, position, tracksSeenRefs) }
                    }
                }
            }
            // Awaiting in list order keeps details in the same order as loadedItems.
            val detailResults = detailRequests.map { it.await() }
            val details = detailResults.mapNotNull { it.getOrNull() }
            detailSuccessCount += details.size
            detailFailureCount += detailResults.size - details.size
            failureCodes += detailResults.mapNotNull { (it.exceptionOrNull() as? pi.n_2)?.p }

            val now = System.currentTimeMillis()
            val visibleDetails = details.asSequence()
                .filter { it.isAvailableAt(now) }
                .take(Int.MAX_VALUE)
                .toList()
            filteredOutCount += details.size - visibleDetails.size

            // Only the free slots are passed on; with a target of 10 and 7 already resolved, 3 is
            // passed.
            val checkResult = repository.checkItemsAvailability(visibleDetails, catalog, targetCount - resolvedItems.size)
            backendCheckedCount += checkResult.checked.size
            resolvedItems += checkResult.items
            if (tracksSeenRefs) {
                // Every loaded reference in the batch is marked, including those whose details
                // failed or were filtered out.
                repository.markRefsSeen(loadedItems)
            }
        }

        // The result is trimmed here in case a check added more items than there were free slots.
        val items = resolvedItems.take(targetCount)
        if (items.size < minOf(targetCount, candidateRefs.size)) {
            if (failureCodes.isNotEmpty()) {
                failureCodes.distinct().joinToString(", ")
            }
        }
        // The throw happens only if items were loaded but every detail request failed; a page that
        // is empty only because items were filtered out is still returned.
        if (strictNetwork &&
            items.isEmpty() &&
            receivedItems > 0 &&
            detailSuccessCount == 0
        ) {
            throw IOException("Falha transitoria ao resolver itens do catalogo ${catalog.id}")
        }
        if (items.isNotEmpty()) {
            repository.cacheHomeCatalogItems(items)
        }
        // hasMore and consumedRefs come from the constructor without change.
        CategoryPageResult(
            items = items,
            hasMore = hasMore,
            consumedRefs = consumedRefs,
            sourceCheckMode = sourceMode,
            indexerStatus = indexerStatus,
        )
    }

}
