/*
 * Refreshes the row with id favorite_tv: it collects that row's item keys, refetches those items
 * on a forced, throttled call, persists the ids, reloads the row on IO and, if the item order
 * changed, hands it to FavoriteTvRowUpdater on the main thread.
 */
package app.home

import android.os.SystemClock
import app.core.AppLogger
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class EpgRefreshJob(
    private val viewModel: HomeViewModel2,
    private val force: Boolean,
) {
    /**
     * Every exception in the refresh except cancellation is logged and never rethrown.
     */
    suspend fun run() {
        try {
            val catalogRepository = viewModel.getCatalogRepository2()
            // A restricted profile or disabled autoplay stops the refresh before any repository
            // work.
            if (viewModel.getAuthRepository().isProfileRestricted() || !viewModel.getAutoPlayEnabled()) return
            val categories = viewModel.getUiState().getValue().getCategories()
            val favIdx = categories.indexOfFirst { it.getId() == "favorite_tv" }
            if (favIdx < 0) return
            val favRow = categories[favIdx]
            // Items without a key are dropped and duplicate keys collapse in the set.
            val favoriteIds = favRow.getItems().mapNotNull { HomeViewModel2.itemKey(it) }.toSet()
            if (favoriteIds.isEmpty()) return
            // Forced refreshes are throttled; a failed fetch is ignored
            if (force) { if (!viewModel.getAutoPlayEnabled()) return; val now = SystemClock.elapsedRealtime(); if (now - viewModel.getLastRefreshTime() >= viewModel.getCacheTtl4()) { viewModel.setLastRefreshTime(now); runCatching { catalogRepository.fetchItemsByIds(favoriteIds) } } }
            catalogRepository.persistFavoriteIds(favoriteIds)
            // A null reloaded row ends the refresh.
            val refreshedRow = withContext(Dispatchers.IO) { LoadUserSuspend(viewModel).invoke() } ?: return
            // Stable keys are compared in order, so only a reorder or a change in membership
            // triggers an update.
            if (favRow.getItems().map { it.getStableKey() } == refreshedRow.getItems().map { it.getStableKey() }) return
            val oldName = viewModel.getActiveSession().getRowsById().get("favorite_tv")?.getName()
            // A non-blank previous row name that differs from the new title is kept as the title.
            withContext(Dispatchers.Main.immediate) { FavoriteTvRowUpdater(viewModel, if (!oldName.isNullOrBlank() && oldName != refreshedRow.getTitle()) refreshedRow.copy(title = oldName) else refreshedRow, force).invoke(this) }
        } catch (e: CancellationException) { throw e
        } catch (e: Exception) { AppLogger.error("HomeVM", "EPG-Refresh failed", e) }
    }
}
