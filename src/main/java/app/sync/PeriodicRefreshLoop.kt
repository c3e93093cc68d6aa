/*
 * Runs until its coroutine is cancelled, prefetching the playlist each minute only while in the
 * foreground with a ready window that has cached ids.
 */
package app.sync

/**
 * Periodic 60-second playlist refresh loop.
 */
internal suspend fun TvViewModel.periodicRefreshLoop() {
    // The first check comes a full minute after start.
    kotlinx.coroutines.delay(60_000L)
    while (true) {
        val state = uiState.value
        if (isForeground && state.isReady() && state.window.cachedIds().isNotEmpty()) {
            prefetchPlaylist()
        }
        kotlinx.coroutines.delay(60_000L)
    }
}
