package app.core

import android.content.Context
import android.os.Build
import kotlin.text.Regex

/**
 * Detects whether the app is running on a TV device.
 *
 * Checks, in order:
 *  1. TV-related system features declared via the PackageManager.
 *  2. TV device types listed in the comma-separated `ro.build.characteristics` property.
 *  3. TV box patterns in the model, product and device strings.
 */
object TvDetector {
    /**
     * Matched against lowercase text; lookarounds stop matches inside longer words, e.g. "dumbox"
     * does not match the m?box pattern.
     */
    private val TV_PATTERNS: List<Regex> = listOf(
        Regex("""tv[\s_.-]?box"""),
        Regex("""tv[\s_.-]?reference"""),
        Regex("""(?<![a-z])(android|google)[\s_.-]?tv(?![a-z])"""),
        Regex("""tv[\s_.-]?stick"""),
        Regex("""(?<![a-z])mi[\s_.-]?box"""),
        Regex("""(?<![a-z])m?box(?![a-z])"""),
        Regex("""set[\s_.-]?top"""),
    )

    fun isTvDevice(context: Context): Boolean {
        val pm = context.packageManager
        // Any one of these features is enough.
        if (pm.hasSystemFeature("android.software.leanback") ||
            pm.hasSystemFeature("android.software.leanback_only") ||
            pm.hasSystemFeature("android.hardware.type.television") ||
            pm.hasSystemFeature("amazon.hardware.fire_tv")
        ) return true

        // ro.build.characteristics is a comma-delimited list of device types.
        val characteristics = (DeviceModeUtils.getSystemProperty("ro.build.characteristics") ?: "")
            .lowercase().split(',').map { it.trim() }
        if (characteristics.any { it in DeviceModeUtils.TV_DEVICE_TYPES }) return true

        // Build.MANUFACTURER is not part of the matched string.
        val combined = listOfNotNull(Build.MODEL, Build.PRODUCT, Build.DEVICE).joinToString(" ").lowercase()
        return TV_PATTERNS.any { it.containsMatchIn(combined) }
    }
}
