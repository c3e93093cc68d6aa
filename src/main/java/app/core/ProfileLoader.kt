package app.core

import android.content.Context

/**
 * The profile id is passed through unchanged, and blank ids are not mapped here.
 */
suspend fun loadProfile(context: Context, profileId: String) {
    DeviceModeUtils.resolveAndStoreDeviceMode(context, profileId)
}

/**
 * Applies a device-mode override for DeviceModeTrialManager (applyOverride, restoreTrialState):
 * [setOverride] stores the override ("tv", "tablet", "phone", or "auto"/null for automatic) and
 * the device type it resolves to, as [loadProfile] beside it does (DeviceModeUtils.
 * resolveAndStoreDeviceMode: the DataStore value and the synchronous cache MainActivity reads at
 * start). ArtCacheManager builds it from the application context for the trial manager.
 */
class ProfileLoader(private val context: Context) {
    suspend fun setOverride(override: String?) {
        DeviceModeUtils.resolveAndStoreDeviceMode(context, override)
    }
}
