/*
 * Rebuilds the pending tab list from the current tab, sort order, source and page, and stores it
 * on the view model. When a source exists and the tab has changed, it records the new active tab
 * and updates the selected item's subtitle with a freshly picked backdrop.
 */
package com.zenvaria.tv.ui.screens.collections

import app.tv.lists.ListUtils2
import com.zenvaria.tv.data.repository.CollectionKey
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class SyncTabStateJob(
    private val viewModel: CollectionsViewModel,
    private val source: CollectionKey?,
    private val page: Int?,
    private val tabState: MutableState<CollectionCategory>,
    private val uiState: MutableState<CollectionUiState>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val tab = tabState.value
        val sortOrder = uiState.value.sortOrder
        val next = ListUtils2.buildTabList(tab, sortOrder, source, page)
        val previous = viewModel.pendingItems
        viewModel.pendingItems = next
        
        if (source != null && viewModel.activeTab != tab) {
            viewModel.activeTab = tab
            val current = viewModel.mutableUiState.value
            current.selectedItem?.let { item ->
                val backdrop = viewModel.pickBackdropUrl(current.movieItems, current.showItems)
                // Writing the state only when the backdrop differs avoids an update that changes
                // nothing.
                if (backdrop != item.subtitle) {
                    viewModel.mutableUiState.value = current.copy(
                        selectedItem = item.copy(subtitle = backdrop),
                    )
                }
            }
        }

        // The trailer stops only when a list existed before and the new one differs, so the first
        // run never stops it.
        if (previous != null && previous != next) {
            viewModel.trailerController.stop()
        }
    }
}
