/*
 * Runs one tab load for a category as a coroutine body, passing the item, force flag and sort
 * order straight to the view model's loadTabItems.
 */
package com.zenvaria.tv.ui.screens.collections

import com.zenvaria.tv.data.model.SortOrder
import com.zenvaria.tv.data.model.MediaItem2
import kotlinx.coroutines.CoroutineScope

class RefreshCollectionJob(
    private val item: MediaItem2,
    private val sortOrder: SortOrder,
    private val viewModel: CollectionsViewModel,
    private val category: CollectionCategory,
    private val force: Boolean,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.loadTabItems(item, category, force, sortOrder)
    }
}
