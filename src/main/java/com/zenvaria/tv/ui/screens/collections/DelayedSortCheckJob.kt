/*
 * After a short fixed pause, checks whether a category's list is confirmed idle and loads its next
 * page if so. It reads that category's item count and loading flag, the items queued for it and
 * both load states, and acts only when the selected item is still the one expected.
 */
package com.zenvaria.tv.ui.screens.collections

import com.zenvaria.tv.data.repository.RepositoryUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class DelayedSortCheckJob(
    private val viewModel: CollectionsViewModel,
    private val category: CollectionCategory,
    private val expected: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(180L)
        val state = viewModel.mutableUiState.value
        val currentSize = when (category) {
            CollectionCategory.MOVIES -> state.movieItems.size
            CollectionCategory.SERIES -> state.showItems.size
        }
        val activeLoading = when (category) {
            CollectionCategory.MOVIES -> state.movieLoading
            CollectionCategory.SERIES -> state.showLoading
        }
        if (state.selectedItem?.key == expected) {
            val pending = viewModel.queuedItems[category].orEmpty().size
            if (RepositoryUtils.isConfirmedReadyIdle(state.movieLoadState, state.showLoadState, currentSize, pending, activeLoading)) {
                viewModel.loadNextPage(category, true)
            }
        }
    }
}
