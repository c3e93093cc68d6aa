/*
 * Builds one home row for a catalog entry, preferring an already cached category and otherwise
 * fetching the entry's first page. An empty page branches three ways: eligible rows are scheduled
 * for a later load, top-10 or resume rows go to the fallback list, and all others are recorded as
 * hidden and yield null. Both queued cases and any failure resolve through
 * CatalogMerger.resolveEntry.
 */
package app.home

import com.zenvaria.tv.data.model.Category
import com.zenvaria.tv.data.model.MediaItem2
import java.util.concurrent.CancellationException

class ItemPrefetchJob(
    private val categoryMap: Map<String, Category>,
    private val filterMap: Map<String, HomeCatalogRowCacheSnapshot>,
    private val repository: HomeViewModel,
    private val pendingItems: List<MediaItem2>,
    private val fallbackList: MutableList<MediaItem2>,
    private val cachedMap: Map<String, Category>,
    private val orderList: List<String>
) : suspend (MediaItem2) -> Category? {
    override suspend fun invoke(item2: MediaItem2): Category? {
        val cachedSnapshot = categoryMap[item2.id]
        if (cachedSnapshot != null) {
            // A cache hit still refreshes row metadata when a snapshot exists for the id.
            filterMap[item2.id]?.let { cached ->
                repository.updateRowMetadata(item2, cached)
            }
            return cachedSnapshot
        }
        return try {
            val episodes = repository.contentRepository.fetchSeasonEpisodes(
                item2,
                0,
                if (item2.id in HomeViewModel.TOP10_CATEGORY_IDS) 10 else 20
            )
            if (episodes.items.isNotEmpty()) {
                repository.updateRowState(item2.id, 0, episodes)
                return HomeViewModel.finalizeCategory(Category(id = item2.id, title = item2.title, items = episodes.items))
            }
            if (HomeViewModel.isEligible(item2, episodes)) {
                repository.scheduleRowLoad(item2, pendingItems)
                return CatalogMerger.resolveEntry(repository, cachedMap, categoryMap, orderList, item2)
            }
            if (item2.id in HomeViewModel.TOP10_CATEGORY_IDS || HomeViewModel.isEligibleForResume(item2)) {
                fallbackList.add(item2)
                return CatalogMerger.resolveEntry(repository, cachedMap, categoryMap, orderList, item2)
            }
            repository.hiddenIds.add(item2.id)
            null
        } catch (exception: Exception) {
            // Coroutine cancellation is rethrown, so the caller's cancellation is not turned into
            // a fallback row.
            if (exception is CancellationException) throw exception
            fallbackList.add(item2)
            CatalogMerger.resolveEntry(repository, cachedMap, categoryMap, orderList, item2)
        }
    }

}
