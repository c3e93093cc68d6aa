/*
 * Loads the movie and series tabs of a listing for each category the listing supports, counting
 * attempts and successes. If every attempted tab fails, the view model's load error message is
 * copied into its UI state. If no category is supported, the whole listing is loaded by id
 * instead.
 */
package com.zenvaria.tv.ui.screens.collections

import com.zenvaria.tv.data.model.MediaItem
import com.zenvaria.tv.data.model.SortOrder
import kotlinx.coroutines.CoroutineScope

class LoadCollectionCountsCoroutine(
  private val viewModel: CollectionsViewModel,
  private val listing: MediaItem,
  private val sortOrder: SortOrder
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        var attempted = 0
        var loaded = 0
        val categories = listOf(CollectionCategory.MOVIES, CollectionCategory.SERIES)
        val iterator = categories.iterator()
        while (iterator.hasNext()) {
            val category = iterator.next()
            if (supportsCategory(listing, category)) {
                attempted++
                if (viewModel.loadTabItems(listing, category, true, sortOrder)) {
                    loaded++
                }
            }
        }
        // Every supported tab was tried and none of them loaded.
        if (attempted > 0 && loaded == 0) {
            val uiState = viewModel.uiState
            uiState.value = uiState.value.copy(errorMessage = viewModel.loadErrorMessage)
        }
        if (attempted == 0) {
            viewModel.loadListing(listing.id)
        }
    }
}
