/*
 * Counts installed addons while leaving out subtitle providers and blank placeholder entries, and
 * derives short hex fingerprints from strings. Each addon is checked on its own, first by the
 * subtitle test and then by the emptiness test.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.Addon
import java.net.URI
import java.security.MessageDigest

object AddonSubtitleUtils {
    private const val DEFAULT_SUBTITLES_ID = "opensubtitles"

    /**
     * Counts installed addons that are neither OpenSubtitles addons nor
     * empty entries without URL, name and metadata.
     */
    fun countNonSubtitleAddons(addons: List<Addon>): Int {
        var count = 0
        addons.forEach { addon ->
            if (!isSubtitleAddon(addon) && !isEmptyAddon(addon)) {
                count++
            }
        }
        return count
    }

    private fun isSubtitleAddon(addon: Addon): Boolean {
        if (addon.id == DEFAULT_SUBTITLES_ID) return true
        if (addon.metadata?.id?.contains("opensubtitles", true) == true) return true
        // A missing or unparsable base URL gives a null host, so only the id and metadata checks
        // can mark such an addon.
        val host = runCatching { URI(addon.baseUrl ?: "").host }.getOrNull()
        if (host?.contains("opensubtitles", true) == true) return true
        return false
    }

    private fun isEmptyAddon(addon: Addon): Boolean {
        if (!addon.baseUrl.isNullOrBlank()) return false
        if (!addon.name.isNullOrBlank()) return false
        return addon.metadata == null
    }


    /** Returns the first 16 hex characters of the SHA-256 digest of [bytes]. */
    fun sha256Hex(bytes: String): String {
        val digest = MessageDigest.getInstance("SHA-256").digest(bytes.toByteArray())
        // Each byte becomes two hex digits, so the 64-character digest is cut down to its first 8
        // bytes.
        return digest.joinToString("") { "%02x".format(it) }.take(16)
    }
}
