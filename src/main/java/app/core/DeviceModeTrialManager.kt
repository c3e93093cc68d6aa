package app.core

import android.content.Context
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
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
    private val clock: () -> Long = { System.currentTimeMillis() }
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
