/*
 * Loads the current page for several media types in parallel and keeps each type's outcome
 * separate, so one failure does not cancel the others.
 */
package app.discover

import com.zenvaria.tv.data.model.MediaType
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

// Loads the current page of one media type; failures other than cancellation end up in the result.
internal suspend fun fetchPage(
    repo: DiscoverGridFilter,
    mediaType: MediaType,
    paging: DiscoverPaging,
    year: String?,
    viewModel: DiscoverViewModel,
) = try {
    // getValue throws if paging has no page for this type, and that exception is caught below as a
    // failure.
    val page = paging.pages.getValue(mediaType)
    val query = FilterUtils.buildDiscoverQuery(repo, mediaType, page, year!!)
    Result.success(if (query == null) null else viewModel.mediaRepository.searchPage(query))
} catch (e: Exception) {
    // Cancellation is rethrown rather than wrapped, so the coroutine still stops.
    if (e is CancellationException) throw e
    Result.failure(e)
}

/**
 * Map keys keep the input order. A duplicate type starts a second fetch, but only the later result
 * is kept.
 */
internal suspend fun CoroutineScope.mapItemsEntries(
    items: ArrayList<MediaType>,
    repo: DiscoverGridFilter,
    paging: DiscoverPaging,
    year: String?,
    viewModel: DiscoverViewModel,
) = items
    .associateWith { mediaType -> async { fetchPage(repo, mediaType, paging, year, viewModel) } }
    .mapValues { it.value.await() }

internal suspend fun fetchAllPages(
    items: ArrayList<MediaType>,
    repo: DiscoverGridFilter,
    paging: DiscoverPaging,
    year: String?,
    viewModel: DiscoverViewModel,
) = coroutineScope { mapItemsEntries(items, repo, paging, year, viewModel) }
