/*
 * Runs one paging request for a tab and writes the result into the view model's shared per-tab
 * maps and mutableUiState. The result is dropped when tabGenerations no longer equals items, so a
 * newer overlapping load wins. A failed request goes to scheduleRetry. A successful one clears the
 * retry records, merges deduplicated items and advances the tab's offset. The finally block clears
 * the loading flag and the scheduledRefreshJobs entry only while they still belong to this call.
 */
package com.zenvaria.tv.ui.screens.collections

import com.zenvaria.tv.data.model.CatalogQuery
import com.zenvaria.tv.data.model.MediaItem
import com.zenvaria.tv.data.model.MediaType
import com.zenvaria.tv.data.repository.CategoryPageResult
import com.zenvaria.tv.data.repository.PageBackend
import com.zenvaria.tv.data.repository.isConfirmedReadyIdle
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlin.coroutines.coroutineContext

/**
 * Loads the next page of one collection tab and merges it into the UI state.
 */
internal class CollectionLoader2(
    private val viewModel: CollectionsViewModel,
    private val mediaType: CatalogQuery,
    private val repository: CollectionCategory,
    private val collection: CollectionUiState,
    private val onLoadMore: String,
    private val items: Int,
) {
    suspend fun load() {
        // This is captured up front so the finally block can tell whether scheduledRefreshJobs
        // still points at this job.
        val thisJob = coroutineContext[Job]
        try {
            val viewBase = viewModel.filterForTab(mediaType, repository)
            // The offset comes from the snapshot given to the constructor, not from the live
            // mutableUiState.
            val afterCursor = when (repository) {
                CollectionCategory.MOVIES -> collection.moviesOffset
                CollectionCategory.SERIES -> collection.tvOffset
            }
            var error: Exception? = null
            val page: CategoryPageResult? = try {
                // The tab's last recorded backend is reused, and LEGACY is used when none is
                // recorded. onLoadMore is sent as the cursor key.
                viewModel.mediaRepository.loadCategoryPage(
                    query = viewBase,
                    offset = afterCursor,
                    limit = 24,
                    sortOrder = collection.sortOrder,
                    includeProviders = true,
                    backend = viewModel.sortModeByTab[repository] ?: PageBackend.LEGACY,
                    cursorKey = onLoadMore,
                    mediaType = when (repository) {
                        CollectionCategory.MOVIES -> MediaType.MOVIE
                        CollectionCategory.SERIES -> MediaType.TV
                    },
                )
            } catch (e: Exception) {
                // Cancellation is rethrown so the coroutine stops. Any other exception is kept for
                // scheduleRetry and makes the page null.
                if (e is CancellationException) throw e
                error = e
                null
            }

            // A newer load for this tab has started; it owns the tab state now.
            if (items != (viewModel.tabGenerations[repository] ?: 0)) {
                return
            }

            if (page == null) {
                // A null page arises only from a caught exception. The query id, tab, generation
                // and that error are handed over.
                viewModel.scheduleRetry(mediaType.id, repository, items, error)
                return
            }

            // After a success, the tab's retry count and last error are dropped, and any pending
            // retry job is removed and cancelled.
            viewModel.retryAttemptsByTab.remove(repository)
            viewModel.retryErrorsByTab.remove(repository)
            viewModel.retryJobsByTab.remove(repository)?.cancel()

            val mediaTypeFilter =
                when (repository) {
                    CollectionCategory.MOVIES -> MediaType.MOVIE
                    CollectionCategory.SERIES -> MediaType.TV
                }
            // Items of the other media type are dropped; for example, a TV entry in a MOVIES page
            // is filtered out.
            val pageItems = page.items.filter { item -> item.mediaType == mediaTypeFilter }

            // The list is read from the live state, not the snapshot, so items added while this
            // request ran are kept.
            val mutable = viewModel.mutableUiState.value
            val existingItems = when (repository) {
                CollectionCategory.MOVIES -> mutable.topRatedMovies
                CollectionCategory.SERIES -> mutable.topRatedTv
            }
            // A page that replaces the list starts from an empty list.
            val keep: List<MediaItem> = if (page.replacesExisting) emptyList() else existingItems
            // Keys are (id, mediaType) pairs built from the kept list only. A page item whose pair
            // is already there is skipped.
            val existingKeys = HashSet<Pair<Int, MediaType>>()
            for (item in keep) {
                existingKeys.add(Pair(item.id, item.mediaType))
            }

            val dedupedMediaItems: List<MediaItem> = pageItems
                .filter { !existingKeys.contains(Pair(it.id, it.mediaType)) }
            val freshProviderItems = page.providerItems.filter { p -> p.mediaType == mediaTypeFilter }
            val nextCardsKey = if (page.replacesExisting) null else onLoadMore
            val pageState =
                resolvePageState(
                    page.backend,
                    page.hasNextPage,
                    page.offsetAdvance,
                    nextCardsKey,
                    page.label,
                    freshProviderItems.size,
                )

            // The per-tab maps are overwritten with this page's provider items, paging flag,
            // backend and label before the UI state is written.
            viewModel.queuedItems[repository] = freshProviderItems
            viewModel.hasMoreByTab[repository] = pageState.hasMore
            viewModel.sortModeByTab[repository] = page.backend
            viewModel.tabLabels[repository] = page.label

            if (page.replacesExisting) {
                viewModel.cancelTabJob(repository)
            }
            val offsetAdvance = page.offsetAdvance
            val updated = keep + dedupedMediaItems
            if (repository == CollectionCategory.SERIES) {
                val currentOffset = mutable.tvOffset
                // Example: a current offset of 24 with an offsetAdvance of 24 gives 48. A
                // replacing page or a negative current offset starts again from 0. A negative
                // advance adds 0, so 24 with an advance of -1 stays 24.
                val newCursor = (if (page.replacesExisting || currentOffset < 0) 0 else currentOffset) +
                    (if (offsetAdvance < 0) 0 else offsetAdvance)
                viewModel.mutableUiState.value = mutable.copy(
                    topRatedTv = updated,
                    isLoadingMoreTv = pageState.isLoadingMore,
                    tvOffset = newCursor,
                    tvError = null,
                    providerStatus = page.providerStatus,
                    providerStatusMessage = page.providerStatusMessage,
                )
            } else {
                // This branch uses the same cursor arithmetic as the SERIES branch, applied to
                // moviesOffset and the movie fields.
                val currentOffset = mutable.moviesOffset
                val newCursor = (if (page.replacesExisting || currentOffset < 0) 0 else currentOffset) +
                    (if (offsetAdvance < 0) 0 else offsetAdvance)
                viewModel.mutableUiState.value = mutable.copy(
                    topRatedMovies = updated,
                    isLoadingMoreMovies = pageState.isLoadingMore,
                    moviesOffset = newCursor,
                    moviesError = null,
                    providerStatus = page.providerStatus,
                    providerStatusMessage = page.providerStatusMessage,
                )
            }

            val tabList = when (repository) {
                CollectionCategory.MOVIES -> viewModel.mutableUiState.value.topRatedMovies
                CollectionCategory.SERIES -> viewModel.mutableUiState.value.topRatedTv
            }
            val totalCategoryItems = tabList.size
            // A tab with any items cancels its tab job. An empty tab schedules a tab retry only
            // when isConfirmedReadyIdle accepts the provider status and the counts.
            if (totalCategoryItems > 0) {
                viewModel.cancelTabJob(repository)
            } else if (
                isConfirmedReadyIdle(
                    page.providerStatus,
                    page.providerStatusMessage,
                    totalCategoryItems,
                    freshProviderItems.size,
                    pageState.isLoadingMore,
                )
            ) {
                viewModel.scheduleTabRetry(mediaType.id, repository)
            }
            // Only the newly added items are prefetched, not the ones that were kept.
            viewModel.prefetchNewItems(dedupedMediaItems)
        } finally {
            // Only the current generation may clear the tab's loading flag.
            if (items == (viewModel.tabGenerations[repository] ?: 0)) {
                val state = viewModel.mutableUiState.value
                viewModel.mutableUiState.value = when (repository) {
                    CollectionCategory.MOVIES -> state.copy(isLoadingMoreMovies = false)
                    CollectionCategory.SERIES -> state.copy(isLoadingMoreTv = false)
                }
            }
            // The entry is removed only if it is still this job, so a refresh job registered later
            // stays in place.
            if (viewModel.scheduledRefreshJobs[repository] == thisJob) {
                viewModel.scheduledRefreshJobs.remove(repository)
            }
        }
    }
}
