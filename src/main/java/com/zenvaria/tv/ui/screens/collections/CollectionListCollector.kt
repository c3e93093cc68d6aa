/*
 * Handles flow emissions for the collections view model. Label 0 reads each value as preferences
 * for trailer settings, and any other label refreshes My List.
 */
package com.zenvaria.tv.ui.screens.collections

import androidx.datastore.preferences.core.MutablePreferences
import com.zenvaria.tv.data.repository.CollectionSource
import kotlinx.coroutines.flow.FlowCollector
import java.util.concurrent.CancellationException

internal class CollectionListCollector(
    private val label: Int,
    private val viewModel: CollectionsViewModel,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (label) {
            0 -> handleEmission(value as MutablePreferences)
            else -> loadMyList()
        }
    }

    /**
     * Failures here are dropped, so one bad emission does not end collection.
     */
    private suspend fun handleEmission(prefs: MutablePreferences) {
        runCatching {
            viewModel.loadTrailerSettings(prefs)
        }
    }

    private suspend fun loadMyList() {
        if (CollectionSource.MY_LIST !in viewModel.loadedLists) return
        // After the first load, My List is only marked stale and is not fetched.
        if (!viewModel.isFirstLoad) {
            viewModel.staleLists += CollectionSource.MY_LIST
            return
        }
        val items = try {
            viewModel.libraryRepository.loadWatchlistItems()
        } catch (throwable: CancellationException) {
            throw throwable
        } catch (_: Exception) {
            return
        }
        // Reached only after a successful fetch; a failed fetch returns early.
        viewModel.profileGeneration += 1
        viewModel.updateList(CollectionSource.MY_LIST, items, true)
    }
}
