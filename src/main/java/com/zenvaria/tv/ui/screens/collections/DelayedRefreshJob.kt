/*
 * Waits a delay picked by index, then reloads a category's catalog only if the selection this job
 * was made for is still current, resetting and clearing that tab before loading.
 */
package com.zenvaria.tv.ui.screens.collections

import com.zenvaria.tv.data.model.MediaItem2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class DelayedRefreshJob(
    private val index: Int,
    private val viewModel: CollectionsViewModel,
    private val item: MediaItem2,
    private val category: CollectionCategory,
    private val expected: Int?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The index must fall inside BitrateSteps, or the lookup throws.
        delay(CollectionsScreenKt2.BitrateSteps[index])
        val state = viewModel.mutableUiState.value
        if (state.selectedItem?.key == item.key && state.selectionKeyFor(category) == expected) {
            viewModel.resetTabState(category)
            viewModel.clearTabData(category)
            viewModel.loadCatalog(item, category)
        }
    }
}
