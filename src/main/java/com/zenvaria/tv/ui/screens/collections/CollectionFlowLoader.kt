/*
 * Collects the context's DataStore data while load runs and hands each emission to a label-0
 * CollectionListCollector.
 */
package com.zenvaria.tv.ui.screens.collections

import app.core.dataStore
import kotlinx.coroutines.CoroutineScope

internal class CollectionFlowLoader(
    private val scope: CoroutineScope,
    private val viewModel: CollectionsViewModel,
) {

    suspend fun load() {
        viewModel.context.dataStore.data.collect(CollectionListCollector(0, viewModel))
    }
}
