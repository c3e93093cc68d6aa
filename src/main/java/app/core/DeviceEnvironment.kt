package app.core

import android.content.Context
import android.content.pm.PackageManager

/**
 * Device facts DeviceModeUtils.detectDeviceType reads after the UI-mode check: [isTvDevice] is
 * true on a device that declares itself a TV (the leanback or television system feature).
 * Guess: only the platform features are read; nothing shows other signals for this check.
 */
object DeviceEnvironment {
    @Suppress("DEPRECATION")
    fun isTvDevice(context: Context): Boolean {
        val pm = context.packageManager
        return pm.hasSystemFeature(PackageManager.FEATURE_LEANBACK) ||
            pm.hasSystemFeature(PackageManager.FEATURE_TELEVISION)
    }
}
