package app.sync

import kotlinx.coroutines.delay

/**
 * Syncs shortly after start. On failure retries once after 1.2s.
 */
private suspend fun TvViewModel.refreshLoop() {
    delay(350L)
    val first = runCatching { cloudSyncRepository.syncFromCloud(false) }
    // Only a result whose isSuccess is true stops the retry; exceptions also retry.
    if (first.getOrNull()?.isSuccess == true) return
    delay(1_200L)
    runCatching { cloudSyncRepository.syncFromCloud(false) }
}
