/*
 * Fetches details for one media item and records the outcome under key. On success it caches the
 * snapshot, applies it on the main thread, refreshes its row and loads the overview. The user id
 * is read before the fetch and checked again afterwards, so results that no longer match are
 * dropped.
 */
package app.home

import com.zenvaria.tv.data.model.MediaItem
import com.zenvaria.tv.data.repository.RepositoryHelpers
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import kotlin.coroutines.coroutineContext

class LoadAndSyncTask(
    val request: MediaItem,
    val homeViewModel: HomeViewModel,
    val key: String
) {
    suspend operator fun invoke(): Any? {
        val userId = homeViewModel.settingsRepository.currentUserId()
        try {
            val result: FetchResult = homeViewModel.fetchDetails(request)
            homeViewModel.applyResult(key, result)
            // On failure, a completion handler built from the view model and request is attached
            // to the current job, so it runs when this coroutine finishes.
            if (result is Failed) {
                val job = currentCoroutineContext()[Job]
                job?.invokeOnCompletion(RepositoryHelpers(homeViewModel, 23, request))
            }
            if (result !is LoadedState) {
                return Unit
            }
            val snapshot: HeroDetailsSnapshot = result.snapshot
            // Throws here if the coroutine was cancelled during the fetch.
            coroutineContext.ensureActive()
            // Drop the result if the user or the request changed while loading
            if (userId != homeViewModel.settingsRepository.currentUserId() || homeViewModel.buildCacheKey(request) != key) {
                return Unit
            }
            homeViewModel.clock2.put(key, snapshot)
            withContext(Dispatchers.Main.immediate, LoadCoroutine(homeViewModel, request, snapshot, key, null))
            val h = snapshot.rowKey
            if (h != null) {
                HomeViewModel.refreshRows(homeViewModel, listOf(h))
            }
            homeViewModel.loadOverview(request, userId)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            return Unit
        }
        return Unit
    }
}
