package com.zenvaria.tv.ui.screens.collections

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Waits [delayMillis], then loads [category] again if the state still shows the item
 * [itemId], the category's generation still equals [position] and the category is
 * still loading.
 */
internal class DelayedRowRemoval(
    private val delayMillis: Long,
    private val viewModel: CollectionsViewModel,
    private val category: CollectionCategory,
    private val itemId: String,
    private val position: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(delayMillis)
        val s = viewModel.mutableUiState.value
        val catLoading = when (category) {
            CollectionCategory.MOVIES -> s.isLoadingPrimary
            CollectionCategory.SERIES -> s.isLoadingSecondary
        }
        // All three checks must still hold after the wait. A different item, a newer generation or
        // a finished load means this retry is stale, and nothing happens.
        if (s.item?.id == itemId &&
            position == (viewModel.tabGenerations[category] ?: 0) &&
            catLoading
        ) {
            // The category's retry entry is cleared before loading again.
            viewModel.retryNotBefore.remove(category)
            viewModel.loadNextPage(category, reset = false)
        }
    }
}
