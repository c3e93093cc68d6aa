/*
 * Refreshes only the favourite live TV row. After a delay, it reads the profile restriction and
 * the settings, then loads the row only when both allow it. The result, which may be null, goes to
 * the main thread. Any failure other than cancellation is logged and swallowed.
 */
package app.home

import app.core.AppLogger
import app.core.SettingsKeys
import app.core.dataStore
import com.zenvaria.tv.data.model.Category
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

internal suspend fun HomeViewModel.refreshFavoriteTvOnly() {
    try {
        delayBeforeRefresh()
        val isKidsProfile = authRepository.isProfileRestricted()
        
        val settings = appContext.dataStore.data.first()
        // A missing setting counts as enabled.
        val liveTvEnabled = settings[SettingsKeys.LIVE_TV_ENABLED] ?: true
        val shouldBuildFavoriteRow = !isKidsProfile && liveTvEnabled

        val currentFavoriteItem = channelOverrides.current["favorite_tv"]

        // A failed load leaves the row empty instead of aborting the refresh
        val capturedFavoriteRow: Category? = if (shouldBuildFavoriteRow && currentFavoriteItem != null) {
            runCatching { loadFavoriteTvRow() }.getOrNull()
        } else null

        // Main.immediate skips the dispatch when the caller is already on the main thread.
        withContext(Dispatchers.Main.immediate) {
            updateFavoriteTvJob(capturedFavoriteRow, liveTvEnabled, currentFavoriteItem)
        }
    } catch (e: Exception) {
        // Cancellation must propagate so the coroutine stops instead of logging it as an error.
        if (e is CancellationException) throw e
        AppLogger.e("HomeVM", "refreshFavoriteTvOnly failed", e)
    }
}
