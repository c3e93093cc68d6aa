package app.sync

import kotlinx.coroutines.delay

/**
 * After 30s, refreshes the cache once unless playback is active or the
 * repository reports it as up to date.
 */
private suspend fun TvViewModel.periodicCheck() {
    delay(30_000L)
    // Checked after the delay, so playback started during the wait still skips.
    if (isPlaybackActive) return
    val repo = iptvRepository
    if (repo.isUpToDate()) return
    runCatching { repo.refreshCache() }
}
