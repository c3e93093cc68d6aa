/*
 * Launches a catalog refresh in the view model scope only if a sync is needed, the playlist config
 * has a source, and reloadJob is not still active.
 */
package app.settings

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

internal fun SettingsViewModel.catalogSync() {
    viewModelScope.launch {
        if (!iptvRepository.isSyncNeeded()) return@launch

        val currentConfig = iptvRepository.playlistConfigFlow().first()
        val hasEnabledPlaylist = currentConfig.playlists.any { playlist ->
            playlist.m3uUrl.isNotBlank() && playlist.enabled
        }
        val hasConfigSource = currentConfig.m3uUrl.isNotBlank() ||
            currentConfig.epgUrl.isNotBlank() ||
            hasEnabledPlaylist
        if (!hasConfigSource) return@launch

        val activeReloadJob = reloadJob
        if (activeReloadJob != null && activeReloadJob.isActive) return@launch

        val catalogRefreshJob = launch { refreshIptvCatalog() }
        catalogRefreshJob.invokeOnCompletion {
            // Clear only if reloadJob still holds this job, so a newer job stored meanwhile is not
            // wiped.
            if (reloadJob === catalogRefreshJob) {
                reloadJob = null
            }
        }
        reloadJob = catalogRefreshJob
    }
}
