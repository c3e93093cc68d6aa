/*
 * Immutable login screen state, replaced through copy in the AuthViewModel extensions. The
 * defaults describe an idle, signed-out screen.
 */
package app.login

import app.sync3.PrimeHubLinkedDevice
import com.zenvaria.tv.data.repository.AuthState
import com.zenvaria.tv.data.repository.SignedOutAuthState

/**
 * deviceLimit and trialDays default to null. The pending credentials and serviceName default to
 * empty strings, and the device list defaults to empty.
 */
data class LoginUiState(
    val isLoading: Boolean = false,
    val error: String? = null,
    val authState: AuthState = SignedOutAuthState,
    val googleSignInRequest: Any? = null,
    val loginReady: Boolean = false,
    val syncRetryAvailable: Boolean = false,
    val deviceLimitDevices: List<PrimeHubLinkedDevice> = emptyList(),
    val deviceLimitReached: Boolean = false,
    val deviceLimit: Int? = null,
    val pendingLogin: String = "",
    val pendingPassword: String = "",
    val trialDays: Int? = null,
    val trialDismissed: Boolean = false,
    /** The title of the trial offer; blank shows "Acesso". */
    val serviceName: String = ""
)
