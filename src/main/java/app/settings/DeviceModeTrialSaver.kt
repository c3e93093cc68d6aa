/*
 * Saves the chosen interface mode and, when applyRemotely is set, wraps the save in a timed trial
 * that can be undone. Before the save, the previous and chosen modes are normalized, committed to
 * the trial controller's preferences and set as its trial state, and a new expiry timer replaces
 * any running one. A save that fails is logged and, in trial mode, rolled back; a successful one
 * updates the UI state.
 */
package app.settings

import app.core.AppLogger
import device.DeviceModeTrial
import device.DeviceModeTrialProvider
import device.InterfaceModeKey
import device.normalizeDeviceMode
import device.saveDeviceMode
import app.core.settingsDataStore
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Saves the interface mode. With [applyRemotely] set, the mode is first recorded as a trial,
 * which is rolled back if saving fails.
 */
internal suspend fun saveDeviceModeTrial(
    viewModel: SettingsViewModel,
    trialMode: String,
    applyRemotely: Boolean,
) {
    val context = viewModel.context
    val trialController = DeviceModeTrialProvider.get(context)
    var saved = false

    if (applyRemotely) {
        val storedMode = context.settingsDataStore.data.first()[InterfaceModeKey] ?: "auto"
        val currentTrial = trialController.trialState.value
        // An active trial keeps its original previous mode, so chained trials still roll back to
        // the mode from before the first one.
        val previousMode = if (currentTrial != null) currentTrial.previousMode else normalizeDeviceMode(storedMode)
        val chosenMode = normalizeDeviceMode(trialMode)
        trialController.storage.preferences.edit()
            .putString("device_mode_trial_previous", previousMode)
            .putString("device_mode_trial_chosen", chosenMode)
            .commit()
        // The expiry is the controller's clock plus 15000; for example, a clock reading of 1000
        // gives an expiry of 16000.
        trialController.trialState.value =
            DeviceModeTrial(trialController.clock() + 15000L, previousMode, chosenMode)
        trialController.expiryJob?.cancel()
        trialController.expiryJob = trialController.scope.launch { trialController.runTrialTimer() }
    }

    try {
        saveDeviceMode(context, trialMode)
        saved = true
    } catch (exception: CancellationException) {
        throw exception
    } catch (exception: Exception) {
        AppLogger.log("Settings", "interface mode not saved", exception)
    }

    if (saved) {
        viewModel.uiState.value = viewModel.uiState.value.copy(settingsAccessMode = trialMode)
    } else if (applyRemotely) {
        trialController.rollback()
    }
}
