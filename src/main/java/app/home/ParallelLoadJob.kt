/*
 * Starts one ResolveLookup per request on the view model's IO dispatcher, all sharing one
 * semaphore, and joins their lists in input order.
 */
package app.home

import com.zenvaria.tv.data.repository.CatalogRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.sync.Semaphore

internal suspend fun ParallelLoadJob(
    viewModel: HomeViewModel,
    items: List<CatalogRequest>,
    semaphore: Semaphore,
    scope: CoroutineScope
): List<CatalogRequest> {
    val deferred = items.map { item ->
        scope.async(viewModel.ioDispatcher) {
            HomeViewModel.ResolveLookup(item, semaphore, viewModel)
        }
    }
    // If any lookup throws, awaitAll rethrows that failure.
    return deferred.awaitAll().flatten()
}
