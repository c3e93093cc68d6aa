/*
 * Reloads the list named by listType by calling the view model loader for MY_LIST or for HISTORY.
 */
package com.zenvaria.tv.ui.screens.collections

import com.zenvaria.tv.data.repository.CollectionSource

internal class ListRefreshDispatcher(
    private val listType: CollectionSource,
    private val viewModel: CollectionsViewModel,
) {

    suspend fun refresh() {
        when (listType) {
            CollectionSource.MY_LIST -> viewModel.loadMyList()
            CollectionSource.HISTORY -> viewModel.loadHistory()
        }
    }
}
