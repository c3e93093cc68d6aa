/*
 * Toggles a media item on the watchlist and mirrors the change to Trakt when sync is available. It
 * then updates the local list and pushes a cloud sync. The result is reported through the UI
 * state's action status.
 */
package app.home

import app.core.AppLogger
import com.zenvaria.tv.data.model.MediaItem
import java.util.Locale

internal class WatchlistToggle(
    private val viewModel: HomeViewModel,
    private val item: MediaItem,
) {
    suspend fun toggle() {
        val s = viewModel.uiState
        try {
            // The returned flag is treated as current membership: true leads to removal below,
            // false to addition.
            val inWatchlist = viewModel.accountRepository.toggleWatchlist(item.id, item.mediaType)
            // A failing connection check counts as not connected
            val traktOk = runCatching { viewModel.traktRepository.isWatchedSyncAvailable() }.getOrDefault(false)
            if (traktOk) {
                val ok = if (inWatchlist) viewModel.traktRepository.removeFromWatchlist(item.id, item.mediaType) else viewModel.traktRepository.addToWatchlist(item.id, item.mediaType)
                // A failed Trakt call throws before the local list changes, so the catch below
                // reports the error status.
                if (!ok) throw IllegalStateException(if (inWatchlist) "Falha ao remover da lista do Trakt" else "Falha ao adicionar à lista do Trakt")
            }
            if (inWatchlist) viewModel.accountRepository.removeItem(item.id, item.mediaType) else viewModel.accountRepository.addItem(item.mediaType, item.id, item)
            // A cloud sync failure is only logged, so the action still reports success.
            runCatching { viewModel.cloudSyncRepository.syncAll(false) }.exceptionOrNull()?.let { error ->
                AppLogger.recordError(error, mapOf("error_area" to "Watchlist", "watchlist_phase" to "home_toggle_cloud_push", "media_type" to item.mediaType.name.lowercase(Locale.ROOT), "trakt_connected" to traktOk.toString()))
            }
            s.value = s.value.copy(actionStatus = if (inWatchlist) "Removido da Minha lista" else "Adicionado à Minha lista", actionStatusKind = HomeActionStatusKind.SUCCESS)
        } catch (e: Exception) {
            // Any exception from the watchlist toggle, the Trakt calls or the local list update
            // ends here and sets the error status.
            AppLogger.recordError(e, mapOf("error_area" to "Watchlist", "watchlist_phase" to "home_toggle", "media_type" to item.mediaType.name.lowercase(Locale.ROOT)))
            s.value = s.value.copy(actionStatus = "Falha ao atualizar a Minha lista", actionStatusKind = HomeActionStatusKind.ERROR)
        }
    }
}
