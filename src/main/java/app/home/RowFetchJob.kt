/*
 * Fetches every catalog item concurrently on the view model's IO dispatcher, passing the same
 * policy and date to each call, and waits for all of them.
 */
package app.home

import com.zenvaria.tv.data.model.Category
import com.zenvaria.tv.data.repository.CatalogItem
import com.zenvaria.tv.data.repository.EpisodeFetchPolicy
import java.time.LocalDate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.async

internal class RowFetchJob(private val items: List<CatalogItem>, private val viewModel: HomeViewModel, private val semaphore: fh.i_2, private val policy: EpisodeFetchPolicy, private val date: LocalDate) {
    suspend operator fun invoke(scope: CoroutineScope): List<Category> {
        val uiItems = items
        val viewModel = viewModel
        val semaphore = semaphore
        val episodePolicy = policy
        val today = date
        val results = uiItems.map { item ->
            scope.async(viewModel.ioDispatcher) {
                semaphore.fetchByDateSuspend(viewModel, item, episodePolicy, today)
            }
        }.awaitAll()
        // awaitAll keeps the input order, so dropping null results leaves the remaining categories
        // in order; if any fetch throws, awaitAll rethrows it.
        return results.filterNotNull()
    }
}
