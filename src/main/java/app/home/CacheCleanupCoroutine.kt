package app.home

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Delayed background refresh of the IPTV favorites; reloads the home rows when favorite channels exist.
 */
private suspend fun HomeViewModel.cacheCleanup() {
    delay(if (isLowEndDevice) 480000L else 360000L) // 8 min on low-end, 6 min on high-end
    try {
        // Returns without refreshing when observeSettings() reports true.
        if (kidsRepository.observeSettings()) return
        val enabled = withContext(Dispatchers.IO) {
            iptvRepository.isEnabled()
        }
        if (!enabled) return
        // Waits for the repository before reading the favorites cache.
        iptvRepository.awaitReady()
        val iptvHomeFavoriteTvCache = withContext(Dispatchers.IO) {
            iptvRepository.loadHomeFavoriteTvCache()
        }
        val favoriteChannels = iptvHomeFavoriteTvCache?.getChannels()
        // A missing cache or an empty channel list leaves the current rows untouched.
        if (!favoriteChannels.isNullOrEmpty()) {
            refresh(false)
        }
    } catch (_: Exception) {
        // Keep cached playlist rows if background refresh fails.
    }
}
