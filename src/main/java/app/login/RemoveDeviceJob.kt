/*
 * Removes a registered device through the auth repository using the given credentials. On failure
 * it ends loading and shows the exception message, or a fixed fallback when there is none.
 */
package app.login

import com.zenvaria.tv.data.repository.removeDevice
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

class RemoveDeviceJob(
    private val owner: AuthViewModel,
    private val login: String,
    private val password: String,
    private val deviceId: Long,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        owner.uiState.update { it.copy(isLoading = true, error = null) }
        val result = owner.authRepository.removeDevice(login, password, deviceId)
        if (result.isFailure) {
            owner.uiState.update {
                it.copy(
                    isLoading = false,
                    error = result.exceptionOrNull()?.message ?: "Não foi possível remover o aparelho."
                )
            }
        } else {
            // On success it clears the device-limit list and the pending credentials, then starts
            // syncCloudData with the same login. isLoading is not reset in this step.
            owner.uiState.update {
                it.copy(
                    deviceLimitReached = false,
                    deviceLimitDevices = emptyList(),
                    pendingLogin = "",
                    pendingPassword = ""
                )
            }
            owner.syncCloudData(login, password)
        }
    }
}
