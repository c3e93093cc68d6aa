/*
 * Loads the first page of one catalog row and picks a result. The result is a loaded row when
 * items came back, or a fallback entry. Otherwise it returns null after queuing the row for retry
 * or hiding its id.
 */
package app.home

import com.zenvaria.tv.data.model.CatalogConfig
import com.zenvaria.tv.data.model.Category
import java.util.concurrent.CancellationException

internal suspend fun HomeViewModel.loadCollectionItems(
    collectionItem: CatalogConfig,
    allItems: List<CatalogConfig>,
    failedCollections: MutableList<CatalogConfig>,
    allShowsMap: Map<String, Any?>,
    genreDict: Map<String, Any?>,
    catalogState: List<CatalogConfig>,
): Any? {
    try {
        val collectionId = collectionItem.id
        // Top-10 ids get a first page of 10 items and all other rows get 20, both from offset 0.
        val limitValue = if (collectionId in HomeViewModel.TOP10_CATEGORY_IDS) 10 else 20
        val pageResult = contentRepository.loadCatalogPage(collectionItem, 0, limitValue)
        if (pageResult.items.isNotEmpty()) {
            updateRowState(collectionItem.id, 0, pageResult)
            return HomeViewModel.toLoadedRow(Category(id = collectionItem.id, name = collectionItem.name,
                    items = pageResult.items))
        }
        // Checks run in order: fallback first, then retry, and hiding only when neither applies.
        if (HomeViewModel.shouldUseFallback(collectionItem, pageResult)) {
            scheduleRowLoad(collectionItem, allItems)
            return CatalogMerger.resolveEntry(this, allShowsMap, genreDict, catalogState, collectionItem)
        }
        if (HomeViewModel.shouldRetry(collectionItem)) {
            failedCollections.add(collectionItem)
            return null
        }
        hiddenIds.add(collectionItem.id)
        return null
    } catch (e: Exception) {
        // Rethrown so that coroutine cancellation still propagates. Any other failure is queued
        // like a retryable row.
        if (e is CancellationException) {
            throw e
        }
        failedCollections.add(collectionItem)
        return null
    }
}
