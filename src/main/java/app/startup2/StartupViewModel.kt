/*
 * Drives the startup screen. On creation it launches runStartupUpdate, which writes loading steps
 * into uiState and calls checkForUpdate. checkForUpdate reports only to UpdateStatusManager: it
 * sets UpdateChecking, then sets UpdateAvailable or calls reset. uiStateFlow exposes uiState
 * read-only to the UI.
 */
package app.startup2

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.sync2.KeyCodeMapper
import app.update.DownloadingState
import app.update.ReadyToInstallState
import app.update.SourceLoadingEvent
import app.update.UpdateAvailable
import app.update.UpdateChecking
import app.update.UpdatePreferences
import app.update.UpdateProvider
import app.update.UpdateStatusManager
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

@HiltViewModel
class StartupViewModel @Inject constructor(
    internal val appUpdateRepository: UpdateProvider,
    private val updateStatusManager: UpdateStatusManager,
    private val updatePreferences: UpdatePreferences,
    @ApplicationContext context: Context
) : ViewModel() {
    /**
     * The view model starts already loading, so the first emitted state shows progress before the
     * launched check runs.
     */
    internal val uiState = MutableStateFlow(
        StartupState(
            isLoading = true,
            loadingProgress = 0f,
            loadingMessage = "Abrindo…",
            loadingMessageRoutine = true
        )
    )
    val uiStateFlow: StateFlow<StartupState> = uiState.asStateFlow()
    /**
     * Budget for the manifest fetch. After 3500 ms the check is dropped and the status is reset.
     */
    private val timeoutMillis = 3500L

    init {
        viewModelScope.launch { runStartupUpdate() }
    }

    @JvmName("setLoading")
    internal fun setLoading(progress: Float, message: String, isRoutine: Boolean) {
        uiState.value = uiState.value.copy(
            loadingProgress = progress,
            loadingMessage = message,
            loadingMessageRoutine = isRoutine
        )
    }

    internal suspend fun checkForUpdate() {
        // When isNotFromPlayStore() is true, the method returns without touching the update
        // status.
        if (appUpdateRepository.isNotFromPlayStore()) return
        val currentState = updateStatusManager.state.value
        // An update that is already found, loading, downloading or ready to install is left as it
        // is, so a new check does not overwrite it.
        if (currentState is DownloadingState ||
            currentState is ReadyToInstallState ||
            currentState is SourceLoadingEvent ||
            currentState is UpdateAvailable
        ) {
            return
        }
        updateStatusManager.setState(UpdateChecking)
        val result = withTimeoutOrNull(timeoutMillis) {
            loadUpdateManifest()
        }
        // A null result means the timeout fired. lastCheckedAt is saved only when the fetch
        // finished in time, whether it succeeded or failed.
        if (result == null) {
            updateStatusManager.reset()
            return
        }
        updatePreferences.saveLastCheckedAt(System.currentTimeMillis())
        // The return inside this inline lambda exits checkForUpdate itself.
        result.onFailure {
            updateStatusManager.reset()
            return
        }
        // Failure has already returned, so this is null only if the Result holds a null value.
        val appUpdate = result.getOrNull() ?: return
        val current = appUpdateRepository.getAppVersionName()
        // The manifest tag is compared with the installed version name. Only a newer tag publishes
        // UpdateAvailable, and any other case resets the status.
        if (KeyCodeMapper.isNewerVersion(appUpdate.tag, current)) {
            updateStatusManager.setState(UpdateAvailable(appUpdate))
        } else {
            updateStatusManager.reset()
        }
    }
}
