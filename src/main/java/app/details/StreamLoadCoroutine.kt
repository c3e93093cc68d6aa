/*
 * Loads similar titles for the requested index and type, then fetches details for up to eight of
 * them in parallel and writes both into the view model's UI state. The settings check runs again
 * after each suspension point. When it returns false, the load stops without writing state. An
 * empty or failed first load only clears the loading flag.
 */
package app.details

import com.zenvaria.tv.data.model.MediaItem
import com.zenvaria.tv.data.model.MediaType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.ensureActive
import kotlin.coroutines.cancellation.CancellationException

class StreamLoadCoroutine(
    private val settings: StateMatchCheck,
    private val viewModel: DetailsViewModel,
    private val requestType: MediaType,
    private val requestIndex: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        val state = viewModel.uiState
        // Any failure other than cancellation becomes null and is treated like an empty result.
        // Cancellation is rethrown so the coroutine still stops.
        val action: List<MediaItem>? = try {
            viewModel.refreshSourceStatuses(
                viewModel.mediaRepository.loadSimilar(requestIndex, requestType)
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            null
        }
        scope.ensureActive()
        if (!settings()) {
            return
        }
        if (action == null || action.isEmpty()) {
            state.value = state.value.copy(isLoadingSimilar = false)
            return
        }
        // Only the first eight items get their details loaded
        val limited = action.take(8)
        val deferreds = ArrayList<Deferred<Pair<Any?, Any?>?>>(limited.size)
        for (item in limited) {
            // Each async runs in the caller's scope, so the detail lookups run concurrently and
            // are cancelled together with it.
            deferreds.add(scope.async { CacheKeyLoader(item, viewModel, null).invoke(this) })
        }
        val completed = ArrayList<Pair<Any?, Any?>>()
        val iterator = deferreds.iterator()
        while (iterator.hasNext()) {
            val deferred = iterator.next()
            val completedValue: Pair<Any?, Any?>? =
                runCatching { deferred.await() }.getOrNull()
            if (completedValue != null) {
                completed.add(completedValue)
            }
        }
        // If two pairs share a key, toMap keeps the later one.
        val similarDetails = completed.toMap()
        scope.ensureActive()
        if (!settings()) {
            return
        }
        // The full list is stored, not just the eight items whose details were fetched.
        state.value = state.value.copy(
            similar = action,
            similarDetails = similarDetails,
            isLoadingSimilar = false
        )
    }
}
