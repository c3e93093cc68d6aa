/*
 * Suspends while the view model loads the catalog for the given collection and category.
 */
package com.zenvaria.tv.ui.screens.collections

import com.zenvaria.tv.data.model.MediaCollection

internal suspend fun CollectionsDeviceTierSelectionAction(
    viewModel: CollectionsViewModel,
    item: MediaCollection,
    section: CollectionCategory,
) {
    viewModel.loadCatalog(item, section)
}
