/*
 * Keeps the view model's library id set current, replacing it with a fresh set on every emission
 * of the observed library.
 */
package com.zenvaria.tv.ui.screens.collections

import com.zenvaria.tv.data.model.MediaItem2

/** Collects the user's library into [CollectionsViewModel.libraryIds]. */
private suspend fun CollectionFlowCollector(viewModel: CollectionsViewModel) {
    viewModel.libraryRepository.observeLibrary().collect({ viewModel.libraryIds = it.mapTo(mutableSetOf(), MediaItem2::id) })
}
