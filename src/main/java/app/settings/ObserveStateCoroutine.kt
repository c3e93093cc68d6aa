/*
 * For each emission of observeSettings, rereads all settings and updates uiState's
 * hideAddonSettings only when its rawValue differs; suspends for as long as collection lasts.
 */
package app.settings

import kotlinx.coroutines.flow.update

suspend fun SettingsViewModel.observeStateCoroutine() {
    streamRepository.observeSettings().collect { settingName ->
        val derived =
            streamRepository.getSettings()
        if (derived.hideAddonSettings.rawValue != uiState.value.hideAddonSettings.rawValue) {
            uiState.update { it.copy(hideAddonSettings = derived.hideAddonSettings) }
        }
    }
}
