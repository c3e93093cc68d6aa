/*
 * Runs one profile switch as a suspending sequence: it refreshes isolation off the main thread,
 * writes the active profile id and name, then saves the pin, updates the lock or marks the profile
 * active, depending on whether the profile changed, and starts sync jobs. The shared
 * isolationReady flag is set once the active profile is written, so a later failure rolls back to
 * the previous profile or to "default". Cancellation is rethrown unchanged, while other exceptions
 * are logged and shown as an error. The finally block logs the duration, updates the UI state and,
 * on failure, clears the switch guard.
 */
package app.profile

import android.os.SystemClock
import androidx.lifecycle.viewModelScope
import app.core.AppLogger
import app.core.EventThrottle
import app.core.ProfileRegistry
import app.playback3.ActionStatus
import com.zenvaria.tv.data.model.Profile
import com.zenvaria.tv.data.repository.SyncStatus
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref.BooleanRef
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

/**
 * isolationReady is passed in rather than owned, so its value stays visible outside this object
 * after run returns or throws.
 */
internal class ProfileSwitchCoroutine(
    private val previousProfile: Profile?,
    private val profile: Profile,
    private val viewModel: ProfileSelectionViewModel,
    private val startTime: Long,
    private val isolationReady: BooleanRef
) {
    suspend fun run() {
        // Stays false until every step in the try block has finished, and both the catch and
        // finally blocks read it.
        val success = BooleanRef()
        try {
            try {
                val previousProfileId: String? = previousProfile?.id
                val sameProfile: Boolean = previousProfileId == profile.id
                // A missing user id, or one without the "primehub:" prefix, counts as not
                // connected.
                val primeHubConnected: Boolean = viewModel.authRepository.getCurrentUserId()?.startsWith("primehub:") ?: false
                withContext(Dispatchers.Default) {
                    refreshSuspend(profile, viewModel, sameProfile)
                }
                EventThrottle.reportThrottled(startTime, "profile_switch_isolation_ready", "sameProfile=$sameProfile")
                viewModel.profileManager.setActiveProfileId(profile.id)
                viewModel.profileManager.setActiveProfileName(profile.name)
                // Set only after both the id and the name are written, which is the point past
                // which the catch block rolls back.
                isolationReady.element = true
                val profileIsolated: Boolean = viewModel.traktRepository.isProfileIsolated(profile.id)
                // The pin is saved only when switching to a different profile that is not yet
                // isolated.
                if (!sameProfile && !profileIsolated) {
                    withContext(Dispatchers.Default) {
                        pinSaveCoroutine(viewModel, profile)
                    }
                }
                if (!sameProfile) {
                    viewModel.traktRepository.clearProfileCache(profile.id)
                    withContext(Dispatchers.IO) {
                        profileLockUpdate(profile, viewModel, primeHubConnected)
                    }
                } else {
                    viewModel.profileRepository.markActive(profile.id)
                }
                if (primeHubConnected) {
                    // A true result lets verification run in the cloud sync scope without
                    // blocking, while a false result runs the resolve fallback inline.
                    if (viewModel.userSyncRepository.syncProfileAsync(profile.id)) {
                        viewModel.cloudSyncRepository.scope().launch(Dispatchers.IO) { verifyStreamJob(viewModel, profile) }
                    } else {
                        // Give the fallback at most three seconds before continuing the switch
                        withTimeoutOrNull(3000L) {
                            resolveLambda(viewModel, profile)
                        }
                    }
                }
                if (!sameProfile && !profile.isKidsProfile()) {
                    viewModel.viewModelScope.launch(Dispatchers.IO) { refreshLambda(viewModel, profile) }
                }
                // The sync status is computed only for a changed profile without the primeHub
                // connection; otherwise UNCHANGED is passed on.
                val syncStatus: SyncStatus = if (sameProfile || primeHubConnected) {
                    SyncStatus.UNCHANGED
                } else {
                    withContext(Dispatchers.IO) {
                        profileSuspendAction(viewModel)
                    }
                }
                // These jobs run in other scopes, so exceptions thrown inside them do not reach
                // this catch block.
                viewModel.cloudSyncRepository.scope().launch(Dispatchers.IO) { syncLambda(syncStatus, viewModel, profile) }
                if (!profile.isKidsProfile()) {
                    viewModel.cloudSyncRepository.scope().launch(Dispatchers.IO) { timeoutLambda(viewModel, profile) }
                }
                ProfileRegistry.setProfileId(profile.id)
                success.element = true
            } catch (e: CancellationException) {
                // Rethrown so that cancelling the switch is neither logged nor shown as a profile
                // load error.
                throw e
            } catch (e: Exception) {
                // Roll back the active profile when isolation was applied but the switch failed
                if (isolationReady.element && !success.element) {
                    viewModel.profileManager.setActiveProfileId(previousProfile?.id ?: "default")
                    viewModel.profileManager.setActiveProfileName(previousProfile?.name ?: "default")
                }
                AppLogger.logException(e, mapOf(
                    "error_area" to "ProfileSelection",
                    "profile_audience" to if (profile.isKidsProfile()) "kids" else "general"
                ))
                viewModel.showError("Não foi possível carregar o perfil. Tente novamente.", ActionStatus.ERROR)
            }
        } finally {
            val durationMs = SystemClock.elapsedRealtime() - startTime
            // Clamps a negative difference to zero, for example when startTime is ahead of
            // elapsedRealtime.
            val safeDuration = if (durationMs >= 0L) durationMs else 0L
            AppLogger.logEvent(
                "profile_switch_duration_ms",
                "audience=${if (profile.isKidsProfile()) "kids" else "general"} duration_ms=$safeDuration success=${success.element}",
                if (success.element) "info" else "warning"
            )
            EventThrottle.reportThrottled(startTime, "profile_switch_complete", "success=${success.element}")
            // On failure the active profile is null and isProfileReady is false, and isLoading is
            // cleared in both cases.
            viewModel.uiStateFlow.value = viewModel.uiStateFlow.value.copy(
                isProfileReady = success.element,
                activeProfile = if (success.element) profile else null,
                isLoading = false
            )
            // On success the switch guard is left set.
            if (!success.element) {
                viewModel.switchGuard.active.set(false)
            }
        }
    }
}
