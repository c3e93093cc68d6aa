/*
 * Routes collection-screen events to the view model by kind: 0 switches the source, 1 toggles an
 * item in My List, 2 changes the sort order, and any other kind prefetches a list of items. The
 * argument is cast to the type each kind expects, so a mismatched argument throws a
 * ClassCastException. For source and sort changes, uiState is rewritten in one assignment through
 * copyWithDefaults before loading starts. The screen therefore shows cached or kept items first.
 */
package com.zenvaria.tv.ui.screens.collections

import androidx.lifecycle.viewModelScope
import com.zenvaria.tv.data.model.FeatureStatus
import com.zenvaria.tv.data.model.MediaItem
import com.zenvaria.tv.data.model.MediaType
import com.zenvaria.tv.data.model.SortOrder
import com.zenvaria.tv.data.repository.AvailabilityStatus
import com.zenvaria.tv.data.repository.CollectionSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.jvm.functions.Function1

class CollectionActions(
    val viewModel: CollectionsViewModel,
    val kind: Int
) : Function1<Any?, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                // Switch to another source, showing cached items right away when there are any.
                val source = p1 as CollectionSource
                val state = viewModel.uiState
                val value = state.value
                val current = value.selectedSource
                // Nothing happens before any source is selected or when the same instance is
                // passed again; the check is by identity, so an equal but different instance still
                // counts as a switch.
                if (current != null && current !== source) {
                    val cached = viewModel.cachedItems[source]
                    // With no cache entry both lists are empty and both loading flags are set
                    // true; with a cache entry the items are split by type and both loading flags
                    // are false.
                    val movies = cached?.filter { it.type == MediaType.MOVIE } ?: emptyList()
                    val shows = cached?.filter { it.type == MediaType.TV } ?: emptyList()
                    state.value = CollectionsViewState.copyWithDefaults(
                        value,
                        collectionFor(source, viewModel.combineItems(movies, shows)),
                        movies,
                        shows,
                        cached == null,
                        cached == null,
                        false,
                        false,
                        false,
                        false,
                        0,
                        0,
                        null,
                        source,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        2080664
                    )
                    // A cached source that is not stale is shown without reloading; a missing or
                    // stale one is fetched again.
                    if (cached == null || viewModel.staleSources.contains(source)) {
                        viewModel.loadSource(source)
                    }
                }
            }
            1 -> viewModel.toggleMyListItem(p1 as MediaItem)
            2 -> {
                // Drop all paging state and reload the collection in the new order.
                val sortOrder = p1 as SortOrder
                // The request is ignored when the sort is locked, when no collection is loaded, or
                // when the order is already in use.
                if (!viewModel.isSortLocked()) {
                    val state = viewModel.uiState
                    val value = state.value
                    val collection = value.collection
                    if (collection != null && value.sortOrder !== sortOrder) {
                        // Paging restarts at the collection's own first page, with nothing counted
                        // as loaded.
                        viewModel.currentPage = collection.startPage
                        viewModel.loadedCount = 0
                        val pageJobs = viewModel.pageJobs
                        // Jobs are cancelled before the map is cleared, because clearing alone
                        // would drop the references while the jobs keep running.
                        for (job in pageJobs.values) {
                            job.cancel(null)
                        }
                        pageJobs.clear()
                        viewModel.loadedKeys.clear()
                        viewModel.movieBuffer.clear()
                        viewModel.seriesBuffer.clear()
                        viewModel.cancelPendingLoads()
                        viewModel.reloadJob?.cancel(null)
                        viewModel.resetSection(MediaSection.MOVIES)
                        viewModel.resetSection(MediaSection.SERIES)
                        viewModel.clearLoadState()
                        // Lists still loading are emptied, and finished ones stay on screen until
                        // the reload replaces them; the collection itself is set to null.
                        val moviesLoading = value.moviesLoading
                        val movies = if (moviesLoading) emptyList() else value.movies
                        val showsLoading = value.showsLoading
                        state.value = CollectionsViewState.copyWithDefaults(
                            value,
                            null,
                            movies,
                            if (showsLoading) emptyList() else value.shows,
                            moviesLoading,
                            showsLoading,
                            false,
                            false,
                            false,
                            false,
                            0,
                            0,
                            sortOrder,
                            null,
                            null,
                            null,
                            null,
                            null,
                            FeatureStatus.DISABLED,
                            AvailabilityStatus.DISABLED,
                            null,
                            507929
                        )
                        // Stored in reloadJob so the next sort change can cancel this reload
                        // before starting its own.
                        viewModel.reloadJob = viewModel.viewModelScope.launch(
                            block = SortReloadCoroutine(viewModel, collection, sortOrder, null)
                                as suspend CoroutineScope.() -> Unit
                        )
                    }
                }
            }
            else -> viewModel.prefetchNewItems(p1 as List<MediaItem>)
        }
    }
}
