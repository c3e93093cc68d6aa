/*
 * Preloads the IPTV catalog after startup, but stops early if playback is active, a kids profile
 * is active or no playlist is configured. Unless profile selection is skipped, it first waits for
 * a profile activation and then checks playback again. If no playback URL resolves yet, it warms
 * the playlist in raw and unified modes.
 */
package app.startup

import app.core.DeviceModeUtils
import app.core.dataStore
import com.zenvaria.tv.MainActivity
import com.zenvaria.tv.data.repository.StorageMode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

suspend fun CoroutineScope.catalogPreloadJob(activity: MainActivity) {
    val repo = activity.iptvRepository.get()
    if (MainActivity.isPlaybackActive(activity)) return
    val prefs = activity.dataStore.data.first()
    // A missing preference counts as not skipped.
    if (prefs[DeviceModeUtils.getSkipProfileSelection()] != true) {
        activity.profileRepository.get().profileActivations.first()
        if (MainActivity.isPlaybackActive(activity)) return
    }
    val activeProfile = activity.profileRepository.get().getActiveProfile()
    if (activeProfile?.isKidsProfile == true) return
    val prewarmed = withContext(Dispatchers.IO) { repo.hasPlaylistConfigured() }
    if (!prewarmed) return
    try {
        val onProgress = ProgressCallback(activity, 1)
        val beforeWarm = withContext(Dispatchers.IO) { repo.resolvePlaybackUrl() }
        if (beforeWarm == null) {
            if (!activity.initialContentReady) {
                activity.viewModel.setLoading(0.88f, "Preparando a TV\u2026", false)
            }
            val warmup = repo.warmPlaylist(
                modes = setOf(StorageMode.RAW, StorageMode.UNIFIED),
                onProgress = onProgress
            )
            // A null warmup, or one where no preparation finished, falls back to a full catalog
            // refresh, as does any throwable caught below.
            if (warmup == null || !warmup.anyPreparationComplete) {
                repo.refreshCatalog()
            }
        }
    } catch (e: Throwable) {
        runCatching { repo.refreshCatalog() }
    }
}
