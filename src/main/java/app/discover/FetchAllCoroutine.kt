/*
 * Fetches page one of each media type that a query's type filter selects, in parallel, and gives
 * one item list per type.
 */
package app.discover

import com.zenvaria.tv.data.model.MediaType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

/**
 * Yields an empty list when no query can be built or no items come back; a null year throws.
 */
internal suspend fun fetchFirstPage(
    repo: DiscoverGridFilter, mediaType: MediaType, year: String?, viewModel: DiscoverViewModel,
) = FilterUtils.buildDiscoverQuery(repo, mediaType, 1, year!!)
    ?.let { viewModel.mediaRepository.searchPage(it) }
    ?.items ?: emptyList()

internal suspend fun CoroutineScope.fetchAll(
    q: SmartQuery, repo: DiscoverGridFilter, year: String?, viewModel: DiscoverViewModel,
) = FilterUtils.mediaTypesFor(q.typeFilter)
    .map { mediaType -> async { fetchFirstPage(repo, mediaType, year, viewModel) } }
    .awaitAll()
