package app.core

import android.content.Context
import android.content.SharedPreferences

/**
 * The device-mode trial's store: the SharedPreferences holding the unfinished trial under
 * "device_mode_trial_previous" (the mode to go back to) and "device_mode_trial_chosen" (the mode
 * being tried). DeviceModeTrialManager reads them in restoreTrialState and then calls
 * [clearPendingTrial]; MainActivity.onCreate reads them to put back an interrupted trial's mode.
 * ArtCacheManager builds it for the manager from the application context as PreferencesHolder.
 *
 * Guess: the file is "arvio_device_mode_cache", the device-mode preferences file DeviceModeUtils
 * and MainActivityAction open; no caller names the trial's file.
 */
class DeviceModeStore(val preferences: SharedPreferences) {
    constructor(context: Context) : this(
        context.applicationContext.getSharedPreferences("arvio_device_mode_cache", Context.MODE_PRIVATE)
    )

    /** Forgets the unfinished trial once its previous mode has been put back. */
    fun clearPendingTrial() {
        preferences.edit()
            .remove("device_mode_trial_previous")
            .remove("device_mode_trial_chosen")
            .apply()
    }

    /** [clearPendingTrial] under the name CancelAction (the trial's cancel while one is set) calls. */
    fun clear() = clearPendingTrial()
}

/** The name ArtCacheManager builds [DeviceModeStore] under. */
typealias PreferencesHolder = DeviceModeStore
