/*
 * Loads all given rows in parallel on the IO dispatcher, keeps the results in memory, then
 * preloads their images.
 */
package app.home

import com.zenvaria.tv.data.model.MediaItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

class HomeRowsPrefetcher(
    private val rows: ArrayList<MediaItem>,
    private val homeRepository: HomeViewModel2
) {
    suspend fun run(scope: CoroutineScope) {
        val rowEntries = rows.map { row ->
            scope.async(homeRepository.ioDispatcher, block = PrefetchItem(
                    null,
                    row,
                    homeRepository
                ))
        }

        // Rows whose fetch gave null are dropped; with a repeated key, the later row wins.
        val entries = rowEntries.awaitAll().filterNotNull().toMap()
        // With nothing fetched, the cache, sync and image steps are all skipped.
        if (entries.isEmpty()) return

        // A sync is scheduled only when putMemoryEntries reports true.
        if (homeRepository.putMemoryEntries(entries)) {
            homeRepository.scheduleSync(updateMemory = true)
        }

        val imageRows = entries.values.toList()
        homeRepository.preloadImages(
            heroCount = homeRepository.pageSize,
            cardCount = homeRepository.heroLimit,
            bannerAddons = 0,
            rows = imageRows
        )
    }
}
