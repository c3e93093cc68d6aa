package app.discover

import com.zenvaria.tv.data.model.MediaItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Loads the items of a smart query: either the merged result pages of a discover request,
 * or the titles similar to the first search match of [SmartQuery.similarTo].
 */
internal class CollectionsLoader(
    private val q: SmartQuery,
    private val vm: CatalogViewModel,
) : suspend CoroutineScope.() -> List<MediaItem> {
    /**
     * Without similarTo, the result pages of a discover request are merged; with it, titles
     * similar to the first search match are loaded.
     */
    override suspend operator fun invoke(scope: CoroutineScope): List<MediaItem> {
        val soq = q.similarTo
        if (soq == null) {
            // Today's date, handed to the page requests
            val seed = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
            // A null genreId, or one matching no entry in ALL_GENRES, leaves the genre list empty.
            val filter = DiscoverGridFilter(
                type = q.type,
                genres = listOfNotNull(DefaultGenres.ALL_GENRES.find { it.id == q.genreId?.toInt() }?.id),
                sort = DiscoverSort.valueOf(q.sort.name),
                minRating = q.minRating
            )
            val pages = coroutineScope(FetchAllCoroutine(q, filter, seed, vm))
            return mergePages(pages)
        } else {
            // With no search match, the empty list is returned and loadSimilar is never called.
            val ref: MediaItem = vm.mediaRepository.searchTitles(soq).firstOrNull() ?: return DefaultGenres.EMPTY_ITEMS
            return vm.mediaRepository.loadSimilar(ref.id, ref.type)
        }
    }

    private fun mergePages(pages: List<List<MediaItem>>): List<MediaItem> {
        // Only pages 0 and 1 are combined; one page passes through as is, and no pages give an
        // empty list.
        return if (pages.size > 1) pages[0].interleaveUnique(pages[1])
        else pages.firstOrNull() ?: emptyList()
    }
}
