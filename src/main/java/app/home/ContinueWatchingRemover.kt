/*
 * Removes one item from the continue-watching row. It records the item as watched locally and
 * removes it from the remote history and continue-watching lists. It then rewrites the view
 * model's UI state and cached rows without the item. The view model's state is shared and mutable:
 * the exclusion key is added before any repository call, and any exception after that switches the
 * UI state to an error status.
 */
package app.home

import android.os.SystemClock
import com.zenvaria.tv.data.model.MediaItem
import com.zenvaria.tv.data.model.MediaType
import com.zenvaria.tv.data.repository.dismissContinueWatching
import com.zenvaria.tv.data.repository.removeHistoryItem
import kotlinx.coroutines.CoroutineScope

internal class ContinueWatchingRemover(private val item: MediaItem, private val viewModel: HomeViewModel) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val mediaItem = item
        val viewModel = viewModel
        try {
            // For a TV item the season and episode come from nextEpisode; for other types, or when
            // nextEpisode is null, both stay null.
            val s = if (mediaItem.mediaType == MediaType.TV) mediaItem.nextEpisode?.seasonNumber else null
            val e = if (mediaItem.mediaType == MediaType.TV) mediaItem.nextEpisode?.episodeNumber else null
            viewModel.excludedKeys.add(HomeViewModel.buildRowKey(mediaItem.mediaType, mediaItem.id))
            viewModel.historyRepository.markWatched(mediaItem.id, s, e, mediaItem.mediaType)
            viewModel.traktRepository.removeHistoryItem(mediaItem.id, mediaItem.mediaType)
            viewModel.traktRepository.removeContinueWatching(mediaItem.id, null, null)
            viewModel.traktRepository.dismissContinueWatching(mediaItem)
            // Sync is optional; a failure here does not undo the local removal.
            runCatching { viewModel.cloudSyncRepository.syncAll(force = false) }
            // The item is filtered out of the continue_watching category, and that category is
            // dropped if this leaves it empty; other categories pass through unchanged.
            val updatedCategories = viewModel._uiState.value.categories.map { category ->
                if (category.id == "continue_watching") {
                    category.copy(
                        items = category.items.filterNot { it.id == mediaItem.id }
                    )
                } else category
            }.filter { category ->
                category.id != "continue_watching" || category.items.isNotEmpty()
            }
            // The confirmation message goes into the error field while the status is SUCCESS.
            viewModel._uiState.value = viewModel._uiState.value.copy(
                categories = updatedCategories,
                error = "Removido de Continuar assistindo",
                status = LoadStatus.SUCCESS
            )
            runCatching { viewModel.appSettingsLauncher.refreshWatchNext() }
            // rows mirrors the remaining continue-watching items, or becomes empty when the
            // category was dropped; lastFetchTime is reset in both branches.
            val cwCategory = updatedCategories.firstOrNull { it.id == "continue_watching" }
            if (cwCategory != null) {
                viewModel.rows = cwCategory.items
                viewModel.lastFetchTime = SystemClock.elapsedRealtime()
            } else {
                viewModel.rows = emptyList()
                viewModel.lastFetchTime = SystemClock.elapsedRealtime()
            }
            viewModel.continueWatchingItems = viewModel.continueWatchingItems.filterNot { it.id == mediaItem.id }
            // A blank active profile id falls back to "default".
            viewModel.publishCategories(
                profileId = viewModel.settingsRepository.getActiveProfileId().ifBlank { "default" },
                continueWatchingItems = viewModel.continueWatchingItems
            )
        } catch (e: Exception) {
            viewModel._uiState.value = viewModel._uiState.value.copy(
                error = "Falha ao remover de Continuar assistindo",
                status = LoadStatus.ERROR
            )
        }
    }
}
