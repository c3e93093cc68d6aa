/*
 * Reloads profiles for the view model. It first marks uiState loading and clears error and
 * loginReady, then stores loadProfiles' result as syncRetryAvailable and ends loading.
 */
package app.login

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

class RefreshJob(
    private val owner: AuthViewModel,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        owner.uiState.update { it.copy(isLoading = true, error = null, loginReady = false) }
        val fetchedError = owner.loadProfiles()
        owner.uiState.update { it.copy(isLoading = false, syncRetryAvailable = fetchedError) }
    }
}
