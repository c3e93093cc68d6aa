/*
 * Preloads one home row after a short delay. It enriches the row's first media items that are
 * neither cached nor tracked, writes the results into the caches and rows, then prefetches
 * artwork. Only foreground runs remove their index from rowPreloadsInFlight, and they do so even
 * on failure or cancellation.
 */
package app.home

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay

class CollectionRowPreloader(
    private val isBackground: Boolean,
    private val repository: HomeViewModel,
    private val rowIndex: Int
) {
    suspend fun run(scope: CoroutineScope) {
        try {
            // Background runs wait 30 ms, or 60 ms on low-end devices; foreground runs wait 100 or
            // 200 ms.
            val delayTime = if (isBackground) {
                if (repository.isLowEndDevice) 60L else 30L
            } else {
                if (repository.isLowEndDevice) 200L else 100L
            }
            delay(delayTime)
            val rows = repository.uiState.value.rows
            // The rows may change during the delay, so an index out of range ends the run quietly.
            if (rowIndex < 0 || rowIndex >= rows.size) {
                return
            }
            val row = rows[rowIndex]
            if (row.id.startsWith("collection_row_")) {
                return
            }
            val size = if (isBackground) repository.backgroundPreloadCount else repository.foregroundPreloadCount
            val list = row.items.take(size).filter { item ->
                if (!repository.isMediaItem(item) || repository.isIptvItem(item)) {
                    return@filter false
                }
                // This key is used for both the cache and the tracking check; a type of movie with
                // id 42 gives movie_42.
                val append = "${item.type}_${item.id}"
                !repository.isCached(append) && !repository.analytics.isTracked(append)
            }
            if (list.isNotEmpty()) {
                val prefetchJobs = list.map { item ->
                    scope.async(repository.ioDispatcher) { repository.fetchEnrichment(item) }
                }
                // Null fetch results are dropped, and the remaining pairs become a map.
                val enriched = prefetchJobs.awaitAll().filterNotNull().toMap()
                if (enriched.isNotEmpty()) {
                    if (repository.cacheEnrichedItems(enriched)) {
                        repository.onEnrichedItemsCached(isBackground)
                    }
                    repository.updateItemsInRows(repository.rows, repository.currentProfileId, 0, enriched.values.toList())
                }
            }
            // Background runs take one image more; each item yields its backdrop URL, else its
            // poster URL, else nothing.
            val imageCount = if (isBackground) repository.imagePreloadCount + 1 else repository.imagePreloadCount
            val urls = row.items.take(imageCount).mapNotNull { it.backdropUrl ?: it.posterUrl }
            repository.prefetchImages(urls)
        } finally {
            if (!isBackground) {
                repository.rowPreloadsInFlight.remove(rowIndex)
            }
        }
    }
}
