/*
 * Mirrors every authState emission into the UI state's authState.
 */
package app.login

import kotlinx.coroutines.flow.update

internal suspend fun AuthViewModel.subscribeAuthState() {
    authRepository.authState.collect { state ->
        _uiState.update {
            it.copy(authState = state)
        }
    }
}
