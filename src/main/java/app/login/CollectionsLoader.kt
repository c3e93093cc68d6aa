/*
 * Collects collections but skips the first emission. Each later emission sets syncRetryAvailable
 * to whether the list is non-empty.
 */
package app.login

import kotlinx.coroutines.flow.update

internal suspend fun AuthViewModel.loadCollections() {
    // Shared by the collector across emissions.
    var initialEmissionSeen = false
    authRepository.collections.collect { collections ->
        if (initialEmissionSeen) {
            _uiState.update { it.copy(syncRetryAvailable = collections.isNotEmpty()) }
        }
        initialEmissionSeen = true
    }
}
