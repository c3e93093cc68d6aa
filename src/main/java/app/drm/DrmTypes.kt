package app.drm

import java.util.Locale

/**
 * DRM scheme names as DrmConfig keeps them ("widevine", "playready", "clearkey"), from what an
 * M3U's #KODIPROP inputstream.adaptive.license_type gives: the plain name or the key system
 * (com.widevine.alpha, com.microsoft.playready, org.w3.clearkey).
 */
object DrmTypes {
    fun normalizeDrmType(licenseType: String): String {
        val type = licenseType.trim().lowercase(Locale.ROOT)
        return when {
            type.contains("widevine") -> "widevine"
            type.contains("playready") -> "playready"
            type.contains("clearkey") -> "clearkey"
            else -> type
        }
    }
}
