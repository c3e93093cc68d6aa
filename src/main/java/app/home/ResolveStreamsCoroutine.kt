/*
 * Fetches a first page of episodes for one source and, when it has items, records pagination,
 * updates row state and returns the normalized category. Otherwise it schedules a row load and
 * returns the merged entry, or records the source as failed or hidden and returns null.
 */
package app.home

import com.zenvaria.tv.data.model.Category
import com.zenvaria.tv.data.model.MediaItem2
import java.util.concurrent.CancellationException

internal suspend fun HomeViewModel2.resolveStreams(
    src: MediaItem2,
    allowed: kotlin.collections.List<com.zenvaria.tv.data.model.Category>,
    failed: kotlin.collections.MutableList<MediaItem2>,
    currentOrder: kotlin.collections.Map<String, Double>,
    currentTrailers: kotlin.collections.Map<String, String>,
    currentItems: kotlin.collections.List<MediaItem2>,
): Category? {
    try {
        val targetCount = computeRowItemCount(src)
        val page = contentRepository.fetchSeasonEpisodes(src, 0, targetCount)
        if (page.items.isNotEmpty()) {
            val resolved = com.zenvaria.tv.data.model.Category(id = src.id, title = src.title, items = page.items).normalized()
            // The next page starts after the items already loaded, and sources in
            // TOP10_CATEGORY_IDS never page further.
            detailsCache2[src.id] = CategoryPaginationState(resolved.items.size, 4, hasMore = page.hasMore && src.id !in HomeViewModel2.TOP10_CATEGORY_IDS)
            updateRowState(categoryId = src.id, appendFrom = 0, page = page)
            return resolved
        }
        if (src.isEligible(page)) {
            scheduleRowLoad(src, allowed)
            return CatalogMerger.resolveEntry(this, currentOrder, currentTrailers, currentItems, src)
        } else {
            if (src.isEligibleForResume()) {
                failed += src
            } else {
                hiddenIds.add(src.id)
            }
            return null
        }
    } catch (e: Exception) {
        // Cancellation is rethrown so the coroutine stops, while any other error marks the source
        // as failed.
        if (e is CancellationException) throw e
        failed += src
        return null
    }
}
