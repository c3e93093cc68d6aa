/*
 * Switches the active profile as a suspend extension on SettingsViewModel. It looks up the target
 * among the repository's profiles and returns early with a message if the target is missing or
 * already active. Otherwise it saves the current profile's state, points the profile manager and
 * Trakt repository at the target, prepares storage, republishes launcher content, then posts a
 * success state and starts a background health refresh.
 */
package app.settings

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Switches the active profile and reports the outcome through the UI state.
 * The loading flag is always cleared when the switch ends, even on failure.
 */
suspend fun SettingsViewModel.selectProfile(profileId: String) {
    _uiState.value = _uiState.value.copy(profilesLoading = true)
    try {
        val profiles = profileRepository.getProfiles()

        val target = profiles.find { it.id == profileId }
        if (target == null) {
            _uiState.value =
                _uiState.value.copy(error = "Perfil não encontrado", errorType = MessageType.ERROR)
            return
        }

        val activeNow = profileRepository.getActiveProfileId()
        if (activeNow == target.id) {
            _uiState.value = _uiState.value.copy(
                profiles = profiles,
                activeProfileId = target.id,
                error = "Perfil ${target.name} já está em uso",
                errorType = MessageType.INFO
            )
            // The early returns above still pass through the finally block, so the loading flag is
            // cleared here too.
            return
        }

        // Runs before the active ID changes, while the outgoing profile is still current.
        withContext(Dispatchers.Default) {
            persistCurrentProfileState()
        }

        profileManager.setActiveProfileId(target.id)
        profileManager.setActiveProfileName(target.name)
        traktRepository.setActiveProfile(target.id)

        withContext(Dispatchers.IO) {
            profileRepository.ensureProfileStorageInitialized(target.id)
            profileRepository.migrateLegacyFavoritesToProfile(target.id)
        }

        withContext(Dispatchers.IO) {
            traktRepository.normalizeDnsProvider()
        }

        // Launcher failures are swallowed, so they never turn an otherwise completed switch into
        // an error.
        try {
            launcherRepository.publishLauncherContent()
        } catch (_: Throwable) {
        }

        // Reloads profiles and the active ID from the repository instead of reusing the list
        // fetched earlier.
        _uiState.value = _uiState.value.copy(
            profiles = profileRepository.getProfiles(),
            activeProfileId = profileRepository.getActiveProfileId(),
            error = "Perfil ${target.name} selecionado",
            errorType = MessageType.SUCCESS
        )
        // The refresh is not awaited, so the loading flag clears before it finishes, and the
        // surrounding catch does not see its failures.
        viewModelScope.launch(Dispatchers.IO) {
            refreshLiveTvHealthStatusForProfile(target)
        }
    } catch (e: Exception) {
        // Uses a fallback text when the exception carries no message.
        _uiState.value = _uiState.value.copy(
            error = e.message ?: "Falha ao trocar perfil",
            errorType = MessageType.ERROR
        )
    } finally {
        _uiState.value = _uiState.value.copy(profilesLoading = false)
    }
}
