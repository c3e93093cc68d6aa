package app.sync

import app.core.AppLogger
import com.zenvaria.tv.data.model.CatalogSnapshot

/**
 * Adds/removes a channel from favorites, then kicks off a guide refresh.
 * On failure the previous favorites are restored.
 */
private suspend fun TvViewModel.toggleFavoriteChannel(token: String, config: CatalogSnapshot) {
    // Failures are logged with the channel id instead of rethrown; runCatching also catches
    // cancellation.
    runCatching {
        iptvRepository.toggleFavoriteChannel(token)
    }.onFailure { t ->
        AppLogger.reportError(t, mapOf("error_area" to "IPTV", "iptv_phase" to "toggle_favorite_channel", "channel_id" to token))
        // Channels roll back to those in config; the guide timer restarts only on success.
        updateState(
            uiState.value.copy(snapshot = uiState.value.snapshot.copy(channels = config.channels))
        )
    }.onSuccess { restartGuideTimer() }
}
