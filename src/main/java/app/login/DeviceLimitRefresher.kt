/*
 * Shows loading and clears error and the device-limit flag, then stores loadProfiles' result as
 * loginReady.
 */
package app.login

import kotlinx.coroutines.flow.update

internal suspend fun AuthViewModel.refreshDeviceLimit() {
    _uiState.update { it.copy(isLoading = true, error = null, deviceLimitReached = false) }
    val ready = loadProfiles()
    _uiState.update { it.copy(isLoading = false, loginReady = ready) }
}
