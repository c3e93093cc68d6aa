package app.home

import app.core.AppLogger
import kotlinx.coroutines.flow.first

/** Waits for the next auth change, then schedules a cache refresh. */
internal suspend fun AuthRefreshJob(
    viewModel: HomeViewModel
) {
    try {
        // first() resumes after a single auth emission, so one call schedules at most one refresh.
        AuthChangeFlow(viewModel.watchlistRepository.observeAuthState(), 0).first()
        viewModel.scheduleCacheRefresh(false)
    } catch (e: Exception) {
        AppLogger.logError("HomeVM", "auth observer CW refresh failed", e)
    }
}
