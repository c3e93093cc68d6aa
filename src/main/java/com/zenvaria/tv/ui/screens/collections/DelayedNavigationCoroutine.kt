/*
 * After a 900 ms pause, reads the view model's state and returns early if anything is loading or
 * pending. Otherwise it refreshes the list for tabKey or reloads the one missing tab for the
 * selected item.
 */
package com.zenvaria.tv.ui.screens.collections

class DelayedNavigationCoroutine(
    val viewModel: CollectionsViewModel,
    val tabKey: String
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        kotlinx.coroutines.delay(900L)
        val state = viewModel._uiState.value
        if (state.isLoadingMovies || state.isLoadingSeries || state.isMoviesPending || state.isSeriesPending) return@invoke

        val showMovies = state.showMovies
        val movieNeedsReload = showMovies && !state.hasMovieTab()
        val seriesNeedsReload = state.showSeries && !state.hasSeriesTab()
        val selected = state.selectedItem

        // Branches are tried in order, so movies win over series. For example, showMovies true
        // with no movie tab, showSeries false and nothing selected matches no branch and does
        // nothing.
        when {
            movieNeedsReload && seriesNeedsReload -> viewModel.updateList(tabKey, true)
            selected != null && movieNeedsReload -> viewModel.reloadTab(selected, CollectionCategory.MOVIES)
            selected != null && seriesNeedsReload -> viewModel.reloadTab(selected, CollectionCategory.SERIES)
            !state.hasMovieTab() && !state.hasSeriesTab() && !movieNeedsReload && !seriesNeedsReload -> viewModel.updateList(tabKey, true)
        }
    }
}
