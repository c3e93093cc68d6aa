package device

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import app.core.DeviceModeTrialManager
import app.core.DeviceModeUtils
import app.core.Trial

/*
 * The interface-mode names under the package the settings' mode saver (app/settings
 * DeviceModeTrialSaver.kt) imports them from: the trial controller is app.core's
 * DeviceModeTrialManager, the trial its Trial, the stored mode DeviceModeUtils' "device_mode_override".
 */

/** The app's one trial controller (DeviceModeTrialManager.getInstance). */
object DeviceModeTrialProvider {
    fun get(context: Context): DeviceModeTrialManager = DeviceModeTrialManager.getInstance(context)
}

/** A trial of [chosenMode] until [deadlineMs], going back to [previousMode] (app.core.Trial in the saver's argument order). */
fun DeviceModeTrial(deadlineMs: Long, previousMode: String, chosenMode: String): Trial =
    Trial(previousMode, chosenMode, deadlineMs)

/** The settings store's key of the chosen interface mode ("device_mode_override"). */
val InterfaceModeKey: Preferences.Key<String>
    get() = DeviceModeUtils.KEY_DEVICE_MODE_OVERRIDE

/** "tv", "tablet", "phone" or "auto" (DeviceModeUtils.normalizeDeviceType). */
fun normalizeDeviceMode(mode: String?): String = DeviceModeUtils.normalizeDeviceType(mode)

/** Stores [mode] and the device type it resolves to (DeviceModeUtils.resolveAndStoreDeviceMode). */
suspend fun saveDeviceMode(context: Context, mode: String) {
    DeviceModeUtils.resolveAndStoreDeviceMode(context, mode)
}
