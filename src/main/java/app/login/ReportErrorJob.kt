/*
 * Logs in through the auth repository and folds the whole outcome into uiState in one final
 * update. A device-limit failure keeps the credentials as pending and exposes the device list and
 * the maximum, so the user can remove a device and retry.
 */
package app.login

import app.sync3.BaseSyncException
import app.sync3.DeviceLimitException
import app.sync3.ProviderException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

class ReportErrorJob(
    private val owner: AuthViewModel,
    private val login: String,
    private val password: String,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        owner.uiState.update { it.copy(isLoading = true, error = null, loginReady = false) }
        val result = owner.authRepository.login(login, password)
        val failure = result.exceptionOrNull()
        val deviceLimit = failure as? DeviceLimitException
        // Provider, base sync and device-limit failures leave error null. Any other failure shows
        // its message, keeping the current error when the message is null.
        val isProviderError = failure is ProviderException || failure is BaseSyncException
        // refreshAfterLogin and loadProfiles run only after a successful login. The result of
        // loadProfiles then decides syncRetryAvailable.
        val synced = if (result.isFailure) {
            false
        } else {
            owner.refreshAfterLogin()
            owner.loadProfiles()
        }
        owner.uiState.update {
            it.copy(
                isLoading = false,
                error = if (!isProviderError && deviceLimit == null) failure?.message ?: it.error else null,
                syncRetryAvailable = result.isSuccess && synced,
                deviceLimitDevices = deviceLimit?.devices ?: emptyList(),
                deviceLimitReached = deviceLimit != null,
                deviceLimit = deviceLimit?.maxDevices,
                pendingLogin = if (deviceLimit != null) login else "",
                pendingPassword = if (deviceLimit != null) password else ""
            )
        }
    }
}
