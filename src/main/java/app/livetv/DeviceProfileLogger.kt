/*
 * Formats a WeakDeviceProfile, together with the Build manufacturer, model and hardware, into one
 * info-level log line under the tv_device_profile tag.
 */
package app.livetv

import android.os.Build
import app.core.AppLogger
import app.core.WeakDeviceProfile

// Logs the resolved device profile.
class DeviceProfileLogger(private val profile: WeakDeviceProfile) {
    /**
     * A null totalRamMb is printed as ram=-1mb. Reasons are joined with '+', so an empty list
     * leaves nothing after reasons=.
     */
    fun log() = AppLogger.log(
        tag = "tv_device_profile",
        message = "weak=${profile.isWeak} tier=${profile.tier} ram=${profile.totalRamMb ?: -1}mb " +
            "memoryClass=${profile.memoryClassMb} lowRam=${profile.isLowRamDevice} " +
            "device=${Build.MANUFACTURER}/${Build.MODEL}/${Build.HARDWARE} " +
            "reasons=${profile.reasons.joinToString("+")}",
        level = "info",
    )
}
