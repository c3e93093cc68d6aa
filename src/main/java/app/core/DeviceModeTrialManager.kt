package app.core

import android.content.Context
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class DeviceModeTrialManager(
    val scope: CoroutineScope,
    val preferencesHolder: DeviceModeStore,
    private val overrideRepository: ProfileLoader
) {
    var trialJob: Job? = null
    val clock: () -> Long = { System.currentTimeMillis() }
    val trialState = MutableStateFlow<Trial?>(null)
    val activeTrial: StateFlow<Trial?> = trialState.asStateFlow()

    suspend fun applyOverride(override: String?): Boolean =
        try {
            overrideRepository.setOverride(override)
            true
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            false
        }

    suspend fun restoreTrialState(): Boolean {
        if (trialState.value != null) return false

        val preferences = preferencesHolder.preferences
        val pending = preferences.getString("device_mode_trial_previous", null)?.let { previous ->
            Pending(previous, preferences.getString("device_mode_trial_chosen", null) ?: "")
        } ?: return false

        overrideRepository.setOverride(pending.previousOverride)
        preferencesHolder.clearPendingTrial()
        return true
    }

    fun stopTrial() {
        val active = trialState.value ?: return
        trialJob?.cancel(null)
        trialJob = null
        trialState.value = null
        scope.launch { applyOverride(active.previousOverride) }
    }

    /** [remainingTrialSeconds] under the name UiModeDialogHost counts down with. */
    fun remainingSeconds(trial: Trial): Int = remainingTrialSeconds(trial)

    /**
     * Keeps the mode on trial (the keep/revert dialog's "keep"): the countdown stops, the trial's
     * override stays applied and the unfinished trial is forgotten, so it is not reverted later.
     */
    fun keep() {
        if (trialState.value == null) return
        trialJob?.cancel(null)
        trialJob = null
        trialState.value = null
        preferencesHolder.clearPendingTrial()
    }

    /** Goes back to the previous mode at once (the dialog's "revert", or dismissing it). */
    fun revertNow() {
        stopTrial()
        preferencesHolder.clearPendingTrial()
    }

    /** [preferencesHolder] under the name the settings' mode saver stores the trial through. */
    val storage: DeviceModeStore get() = preferencesHolder

    /** [trialJob] under the name the settings' mode saver starts the trial's timer as. */
    var expiryJob: Job?
        get() = trialJob
        set(value) { trialJob = value }

    /**
     * The trial's timer (started by saveDeviceModeTrial): at the trial's deadline, if it is still
     * the active trial (not kept, reverted or replaced), the previous mode is put back.
     */
    suspend fun runTrialTimer() {
        val trial = trialState.value ?: return
        delay((trial.deadlineMs - clock()).coerceAtLeast(0L))
        if (trialState.value == trial) {
            trialJob = null
            revertNow()
        }
    }

    /** Goes back to the previous mode when the mode on trial could not be saved. */
    fun rollback() = revertNow()

    fun remainingTrialSeconds(trial: Trial): Int {
        val remainingMs = trial.deadlineMs - clock()
        return if (remainingMs <= 0L) 0 else ((remainingMs + 999) / 1000).toInt()
    }

    companion object {
        /**
         * The app's one trial manager. Joined: ArtCacheManager.getImageLoader keeps and builds it
         * (from the application context), so this hands that instance out.
         */
        fun getInstance(context: Context): DeviceModeTrialManager =
            ArtCacheManager.primary.getImageLoader(context)
    }
}
