package app.discover

import com.zenvaria.tv.data.model.MediaItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.update

/**
 * Loads details for up to 40 items in parallel and stores them in the search state
 * if the request is still the current one.
 */
class LoadDetailsCoroutine(private val items: ArrayList<MediaItem>, private val viewModel: HomeViewModel, private val requestId: Long, private val title: String, private val sourceId: String) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
      // Only the first 40 items get details. Each one loads in its own async child of the scope.
      val requests = items.take(40).map { item ->
        scope.async(block = RetryContinuation(item, viewModel))
      }
      val enriched = requests.awaitAll()
      // Null results are dropped. For a duplicate key, toMap keeps the last pair.
      val details = enriched.filterNotNull().toMap()
      // A stale result is discarded unless the request, active search, trimmed query (compared
      // case-insensitively) and source all still match.
      if (viewModel.requestCounter.isCurrent(requestId) && viewModel.searchActive && viewModel.searchState.value.query.trim().equals(title, ignoreCase = true) && viewModel.searchState.value.sourceId == sourceId) {
        // This replaces the whole map rather than merging into it.
        viewModel.searchState.update { it.copy(detailsById = details) }
      }
    }
}
