/*
 * Adds an extension from a URL through the view model's stream repository and reports the result
 * in the settings UI state. On success it waits briefly, reloads the addon list, shows a success
 * toast and pushes settings to the cloud. On failure it only sets an error toast.
 */
package app.settings

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first

internal class AddExtensionAction(
    private val viewModel: SettingsViewModel,
    private val extensionUrl: String
) {
    suspend fun run() {
        val result = viewModel.streamRepository.fetchAddon(extensionUrl)
        result
            .onSuccess { addon ->
                delay(150L)
                // Takes only the first emission of loadSources, so the coroutine resumes as soon
                // as one addon list is available.
                val addons = viewModel.streamRepository.loadSources().first()
                viewModel.uiState.value = viewModel.uiState.value.copy(
                    addons = addons,
                    toast = "${addon.name} adicionado",
                    toastType = MessageType.SUCCESS
                )
                viewModel.pushSettingsToCloud(captureToast = false)
            }
            .onFailure { error ->
                viewModel.uiState.value = viewModel.uiState.value.copy(
                    toast = error.message?.takeIf { it.isNotBlank() } ?: "Falha ao adicionar extensão",
                    toastType = MessageType.ERROR
                )
            }
    }
}
