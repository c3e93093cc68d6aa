/*
 * After delayMillis, starts a catalog load for item on tabType. It does so only if item is still
 * selected, compared by title, and that tab is neither loading nor pending.
 */
package com.zenvaria.tv.ui.screens.collections

class DelayedSelectionCoroutine(
    val delayMillis: Long,
    val viewModel: CollectionsViewModel,
    val item: com.zenvaria.tv.data.model.MediaItem,
    val tabType: CollectionCategory
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        kotlinx.coroutines.delay(delayMillis)
        val state = viewModel._uiState.value
        if (state.selectedItem?.title != item.title) return@invoke

        when (tabType) {
            CollectionCategory.MOVIES -> {
                if (state.isLoadingMovies || state.isMoviesPending) return@invoke
                // A tab that already exists is loaded again only when tabType is listed in
                // loadedTabs.
                if (state.hasMovieTab() && tabType !in viewModel.loadedTabs) return@invoke
                // The loading flag is set before loadCatalog, so a later run that reads
                // isLoadingMovies returns early.
                viewModel._uiState.value = state.copy(isLoadingMovies = true)
            }
            CollectionCategory.SERIES -> {
                if (state.isLoadingSeries || state.isSeriesPending) return@invoke
                if (state.hasSeriesTab() && tabType !in viewModel.loadedTabs) return@invoke
                viewModel._uiState.value = state.copy(isLoadingSeries = true)
            }
        }
        viewModel.loadCatalog(item, tabType)
    }
}
