package app.login

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.sync2.SyncResult
import app.sync2.UserSyncManager
import app.sync3.DeviceLimitException
import app.sync3.DeviceNotRecognizedException
import com.zenvaria.tv.data.repository.AuthRepository
import com.zenvaria.tv.data.repository.ProfileRepository2
import com.zenvaria.tv.data.repository.StreamRepository
import com.zenvaria.tv.data.repository.login
import com.zenvaria.tv.data.repository.removeDevice
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The sign-in screen's view model (deviceLimitScreen): holds [LoginUiState] in [uiState] and runs
 * the sign-in steps on [authRepository]: login and password, the trial, and the device picker
 * when the account is at its device limit. The backend's verdicts stay in force: a refused
 * sign-in leaves the user signed out, with its message shown ([loginMessage]), the device picker
 * (device limit) or the trial offer (device not recognised, trial offered); only a sign-in that
 * [authRepository] accepted makes the screen go on ([LoginUiState.loginReady]).
 *
 * Built by SwitchingProvider (app/startup, view-model id 5). Its parameters come in that call's
 * order, minus those whose classes are not in the build yet: SyncRepository and NetworkMonitor.
 * [profileRepository] is the ProfileRepository2 argument.
 *
 * Member names are the ones the screen and the step pieces of this package use (uiState and
 * _uiState, loginJob, loadProfiles, syncCloudData, refreshDeviceLimit in DeviceLimitRefresher.kt,
 * subscribeAuthState in LoginStateSubscriber.kt, RemoveDeviceJob).
 */
@HiltViewModel
class AuthViewModel @Inject constructor(
    @JvmField val authRepository: AuthRepository,
    @JvmField val streamRepository: StreamRepository,
    @JvmField val userSyncManager: UserSyncManager,
    @JvmField val profileRepository: ProfileRepository2,
) : ViewModel() {

    /** The screen state; the step pieces replace it with copy(). */
    @JvmField
    val uiState: MutableStateFlow<LoginUiState> = MutableStateFlow(LoginUiState())

    /** The same flow as [uiState]: the step pieces write through both names. */
    val _uiState: MutableStateFlow<LoginUiState> get() = uiState

    /** The message of the last refused step, shown in red above the login form (null: none). */
    val loginMessage: StateFlow<String?> =
        uiState.map { it.error }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /** The running sign-in step; a new one starts only when none is active. */
    @JvmField
    var loginJob: Job? = null

    /**
     * Attached by the screen while it is shown: coming back to it (ON_RESUME) checks the session
     * again, so a session that is there by then takes the screen on. Guess: the event; no caller
     * shows which one.
     */
    val lifecycleObserver: LifecycleObserver = LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_RESUME) {
            refresh()
        }
    }

    init {
        viewModelScope.launch { subscribeAuthState() }
    }

    /** Checks whether a session is there (see [loadProfiles]); the screen calls it on first show. */
    fun refresh() {
        if (loginJob?.isActive == true) return
        loginJob = viewModelScope.launch { refreshDeviceLimit() }
    }

    /**
     * Signs in with [login] and [password]. While a step runs a new one is not started (the form
     * also disables its button while loading).
     */
    fun login(login: String, password: String) {
        if (loginJob?.isActive == true) return
        loginJob = viewModelScope.launch { syncCloudData(login, password) }
    }

    /**
     * The sign-in itself: asks [authRepository] and turns its answer into the screen state. Called
     * by [login] and, with the kept credentials, by RemoveDeviceJob after a device was removed.
     */
    suspend fun syncCloudData(login: String, password: String) {
        uiState.update { it.copy(isLoading = true, error = null) }
        val result = authRepository.login(login, password)
        val failure = result.exceptionOrNull()
        if (failure == null) {
            val ready = loadProfiles()
            uiState.update { it.copy(isLoading = false, loginReady = ready) }
        } else {
            showRefusal(failure, login, password)
        }
    }

    /** Activates the trial the backend offered for this device. */
    fun startTrial() {
        if (loginJob?.isActive == true) return
        loginJob = viewModelScope.launch {
            uiState.update { it.copy(isLoading = true, error = null) }
            val failure = authRepository.startTrial().exceptionOrNull()
            if (failure == null) {
                val ready = loadProfiles()
                uiState.update { it.copy(isLoading = false, loginReady = ready) }
            } else {
                showRefusal(failure, "", "")
            }
        }
    }

    /** Leaves the trial offer for the login form. */
    fun showLoginForm() {
        uiState.update { it.copy(trialDismissed = true, error = null) }
    }

    /** Goes back from the login form to the trial offer. */
    fun backToTrial() {
        uiState.update { it.copy(trialDismissed = false, error = null) }
    }

    /**
     * Removes the device [deviceId] from the account with the credentials kept when the device
     * limit was reached, then signs in again with them (RemoveDeviceJob).
     */
    fun expelDeviceAndRetry(deviceId: Long) {
        if (loginJob?.isActive == true) return
        val state = uiState.value
        loginJob = viewModelScope.launch {
            RemoveDeviceJob(this@AuthViewModel, state.pendingLogin, state.pendingPassword, deviceId)(this)
        }
    }

    /** Closes the device picker without removing a device; the kept credentials are dropped. */
    fun cancelDeviceLimitSelection() {
        uiState.update {
            it.copy(
                deviceLimitReached = false,
                deviceLimitDevices = emptyList(),
                pendingLogin = "",
                pendingPassword = ""
            )
        }
    }

    /** The screen went on after a sign-in: the flag is cleared so that it does not fire again. */
    fun continueAfterDeviceLimitResolved() {
        uiState.update { it.copy(loginReady = false, isLoading = false) }
    }

    /**
     * True when a session is there to go on with: signed in according to [authRepository]. The
     * account's data is synced first and the profiles are read; a failed sync does not hold the
     * screen back (the profile screen shows what is there), and [LoginUiState.syncRetryAvailable]
     * tells that it failed.
     */
    suspend fun loadProfiles(): Boolean {
        if (authRepository.getAuthToken() == null) return false
        val synced = userSyncManager.syncNow()
        profileRepository.getProfiles()
        uiState.update { it.copy(syncRetryAvailable = synced is SyncResult.Failed) }
        return true
    }

    /**
     * A refused step: the device limit opens the device picker (keeping [login] and [password] to
     * retry), an unknown device with a trial on offer opens the trial offer, and every other answer
     * (blocked, expired, unofficial app, upgrade required, trial unavailable, wrong password ...)
     * is shown as its message. The user stays signed out in every case.
     */
    internal fun showRefusal(failure: Throwable, login: String, password: String) {
        when (failure) {
            is DeviceLimitException -> uiState.update {
                it.copy(
                    isLoading = false,
                    error = null,
                    deviceLimitReached = true,
                    deviceLimit = failure.maxDevices,
                    deviceLimitDevices = failure.devices,
                    pendingLogin = login,
                    pendingPassword = password
                )
            }
            is DeviceNotRecognizedException -> uiState.update {
                it.copy(
                    isLoading = false,
                    error = if (failure.trialDays == null) failure.userMessage else null,
                    trialDays = failure.trialDays,
                    trialDismissed = failure.trialDays == null
                )
            }
            else -> uiState.update {
                it.copy(
                    isLoading = false,
                    error = failure.message ?: "Não foi possível entrar. Tente de novo."
                )
            }
        }
    }

    companion object {
        /** Static entry to [loadProfiles], the one HandleContinuation re-enters. */
        @JvmStatic
        suspend fun loadProfiles(viewModel: AuthViewModel): Boolean = viewModel.loadProfiles()
    }
}
