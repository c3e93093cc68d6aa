package app.core

import android.content.Context

/**
 * The profile id is passed through unchanged, and blank ids are not mapped here.
 */
suspend fun loadProfile(context: Context, profileId: String) {
    DeviceModeUtils.resolveAndStoreDeviceMode(context, profileId)
}
