/*
 * Refreshes channels unless refreshIfEmpty handles it, then after eight seconds forces a refresh
 * if a loaded, ready window still has no cached ids.
 */
package app.sync

internal suspend fun TvViewModel.liveScreenCheck() {
    if (refreshIfEmpty("live_tv_screen")) return
    refreshChannels(false)
    kotlinx.coroutines.delay(8000L)
    val state = uiState.value
    if (state.loaded && state.isReady() && state.window.cachedIds().isEmpty()) {
        refreshChannels(true)
    }
}
