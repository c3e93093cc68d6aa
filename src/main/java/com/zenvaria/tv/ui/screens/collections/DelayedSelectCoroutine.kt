package com.zenvaria.tv.ui.screens.collections

import com.zenvaria.tv.data.model.MediaItem

/**
 * Waits the given delay, then selects the item together with the label the repository gives for it.
 */
class DelayedSelectCoroutine(
    private val delayMillis: Long,
    private val viewModel: CollectionsStateHolder,
    private val item: MediaItem
) {
    suspend operator fun invoke() {
        // Cancelling during the delay skips the selection, and the label is fetched only after the
        // wait.
        kotlinx.coroutines.delay(delayMillis)
        val label = viewModel.repository.getItemLabel(item)
        viewModel.onItemSelected(item, label)
    }
}
