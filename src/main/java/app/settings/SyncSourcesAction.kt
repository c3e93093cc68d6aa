/*
 * Syncs IPTV playlist sources on the IO dispatcher and reflects progress, results and errors in
 * the settings UI state. First it marks loading and, for a full sync, sets the "all" key and a
 * progress message. Then it stores the synced sources and a status message, or an error message.
 * Toasts are changed only when showMessages is set.
 */
package app.settings

import com.zenvaria.tv.data.repository.SyncPlaylistsCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

internal class SyncSourcesAction(
    private val viewModel: SettingsViewModel,
    private val syncAll: Boolean,
    private val showMessages: Boolean
) {
    suspend fun run() {
        // The "all" key is set only for a full sync. A partial sync shows loading without a key or
        // progress text.
        val loadingKey = if (syncAll) "all" else null
        viewModel.uiState.value = viewModel.uiState.value.copy(
            loadingSources = true,
            loadingSourcesKey = loadingKey,
            sourceProgress = if (syncAll) "Sincronizando fontes..." else null,
            sourceProgressType = MessageType.INFO
        )
        runCatching {
            if (syncAll) {
                // Full sync calls prepareFullSync on the calling context before switching to IO.
                viewModel.iptvRepository.prepareFullSync()
                withContext(Dispatchers.IO) {
                    SyncPlaylistsCoroutine(viewModel.iptvRepository, true)
                }
            } else {
                withContext(Dispatchers.IO) {
                    SyncPlaylistsCoroutine(viewModel.iptvRepository, false)
                }
            }
        }.onSuccess { sources ->
            val successToast = if (syncAll) "Fontes sincronizadas" else null
            // successToast is null unless syncAll is set. For example, with syncAll false and
            // showMessages true, sourceProgress is cleared and the existing toast and toastType
            // are kept.
            viewModel.uiState.value = viewModel.uiState.value.copy(
                loadingSources = false,
                loadingSourcesKey = null,
                sources = viewModel.applySubtitleStats(sources),
                sourceProgress = successToast,
                sourceProgressType = MessageType.SUCCESS,
                toast = if (showMessages && successToast != null) successToast else viewModel.uiState.value.toast,
                toastType = if (showMessages && successToast != null) MessageType.SUCCESS else viewModel.uiState.value.toastType
            )
        }.onFailure { error ->
            if (error is CancellationException) return
            // A CancellationException returns from run early, so no state change follows and the
            // loading flags set at the start remain as they are. Any other error uses its message,
            // or the fixed failure text if the message is null.
            val message = error.message ?: "Falha ao carregar fontes"
            viewModel.uiState.value = viewModel.uiState.value.copy(
                loadingSources = false,
                loadingSourcesKey = null,
                sourceProgress = message,
                sourceProgressType = MessageType.ERROR,
                toast = if (showMessages) message else viewModel.uiState.value.toast,
                toastType = if (showMessages) MessageType.ERROR else viewModel.uiState.value.toastType
            )
        }
    }
}
