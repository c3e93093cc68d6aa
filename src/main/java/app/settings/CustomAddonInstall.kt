package app.settings

import androidx.lifecycle.viewModelScope
import com.zenvaria.tv.data.repository.fetchCustomAddon
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The add-addon dialog's confirm (SettingsScreen's "Adicionar addon", its one "URL" field; the
 * AddExtensionAction flow): a blank url is ignored; otherwise the addon is installed by url
 * ([fetchCustomAddon]: its manifest fetched, the addon stored in the profile's list), the toast
 * says "<name> adicionado" and the settings go to the account's cloud record; a failure shows its
 * message, else "Falha ao adicionar extensão". Not here: the admin-managed guard InputAction asks
 * (rejectIfAdminManaged stands nowhere in the tree).
 */
fun SettingsViewModel.addCustomAddon(url: String): Job? {
    if (url.isBlank()) return null
    return viewModelScope.launch {
        streamRepository.fetchCustomAddon(url, null)
            .onSuccess { addon ->
                _uiState.update { it.copy(toastMessage = "${addon.name} adicionado", toastType = MessageType.SUCCESS) }
                pushSettingsToCloud(silent = true)
            }
            .onFailure { error ->
                _uiState.update {
                    it.copy(
                        toastMessage = error.message?.takeIf { m -> m.isNotBlank() } ?: "Falha ao adicionar extensão",
                        toastType = MessageType.ERROR,
                    )
                }
            }
    }
}
