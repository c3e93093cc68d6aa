/*
 * After 300 ms, loads items for the tab opposite to tabType. If item does not belong to that tab,
 * it clears that tab's loading flag and passes item.title to onQueryChanged instead.
 */
package com.zenvaria.tv.ui.screens.collections

class TabSwitchCoroutine(
    val item: com.zenvaria.tv.data.model.MediaItem,
    val categoryFilter: com.zenvaria.tv.data.model.SortOrder,
    val viewModel: CollectionsViewModel,
    val tabType: CollectionCategory,
    val forceLoad: Boolean
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        kotlinx.coroutines.delay(300L)
        // Switch to the tab opposite to the current one
        val resolvedTab = if (tabType == CollectionCategory.MOVIES) CollectionCategory.SERIES else CollectionCategory.MOVIES
        // For example, tabType MOVIES resolves to SERIES. If item.matchesTab(SERIES) is false,
        // only isLoadingSeries is reset and loadTabItems is skipped.
        if (!item.matchesTab(resolvedTab)) {
            viewModel._uiState.value = when (resolvedTab) {
                CollectionCategory.MOVIES -> viewModel._uiState.value.copy(isLoadingMovies = false)
                CollectionCategory.SERIES -> viewModel._uiState.value.copy(isLoadingSeries = false)
            }
            viewModel.onQueryChanged(item.title)
            return
        }
        viewModel.loadTabItems(item, resolvedTab, forceLoad, categoryFilter)
    }
}
