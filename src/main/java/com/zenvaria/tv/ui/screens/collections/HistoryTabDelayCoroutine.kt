package com.zenvaria.tv.ui.screens.collections

import com.zenvaria.tv.data.repository.CollectionSource

/**
 * Waits 600 ms, then refreshes the history list when the flag is set and history is the
 * current tab; otherwise adds history to the stale lists.
 */
class HistoryTabDelayCoroutine(
    private val viewModel: CollectionsViewModel
) {
    suspend operator fun invoke() {
        kotlinx.coroutines.delay(600)
        // The check runs after the 600 ms wait, so it sees the tab and flag as they are then.
        if (viewModel.isFirstLoad && viewModel.uiState.value.currentTab == CollectionSource.HISTORY) {
            viewModel.refreshList(CollectionSource.HISTORY)
        } else {
            viewModel.staleLists.add(CollectionSource.HISTORY)
        }
    }
}
