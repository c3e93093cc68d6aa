package com.zenvaria.tv.data.repository

import android.util.Base64
import java.nio.charset.StandardCharsets
import java.util.Locale

object PlaybackSourceLinks {
    private val sourceIdPattern = Regex("^stremio-tv-[a-f0-9]{24}$")
    fun parseSourceLink(raw: String): StremioLiveStreamRef? {
        val value = raw.trim()
        if (!value.startsWith("primehub-stremio-tv://")) return null
        // With limit 4, any slashes after the third stay inside the fingerprint part, which then
        // fails the hex check.
        val parts = value.removePrefix("primehub-stremio-tv://").split('/', limit = 4)
        if (parts.size !in 3..4 || !sourceIdPattern.matches(parts[0]) || parts[1] !in STREMIO_LINEAR_TYPES) return null
        // A decoding failure yields an empty id, which the blank check below rejects.
        val itemId = runCatching { String(Base64.decode(parts[2], Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP), StandardCharsets.UTF_8).trim() }.getOrNull().orEmpty()
        if (itemId.isBlank() || itemId.length > 512) return null
        val fingerprint = parts.getOrNull(3)?.trim()?.lowercase(Locale.US)?.takeIf { it.matches(Regex("^[a-f0-9]{16,64}$")) }
        // A fourth part that is not valid hex rejects the whole link instead of dropping the
        // fingerprint.
        if (parts.size == 4 && fingerprint == null) return null
        return StremioLiveStreamRef(parts[0], parts[1], itemId, fingerprint)
    }

    fun buildSourceLink(sourceId: String, type: String, itemId: String, fingerprint: String?): String? {
        val safeSourceId = sourceId.trim()
        val normalizedType = type.trim().lowercase(Locale.US)
        val safeId = itemId.trim()
        if (!sourceIdPattern.matches(safeSourceId) || normalizedType !in STREMIO_LINEAR_TYPES || safeId.isBlank()) return null
        val safeFingerprint = fingerprint?.trim()?.lowercase(Locale.US)?.takeIf { Regex("^[a-f0-9]{16,64}$").matches(it) }
        // An invalid fingerprint makes the build fail instead of leaving the fingerprint out.
        if (fingerprint != null && safeFingerprint == null) return null
        val encodedId = Base64.encodeToString(safeId.toByteArray(StandardCharsets.UTF_8), Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
        return buildString {
            append("primehub-stremio-tv://")
            append(safeSourceId)
            append('/')
            append(normalizedType)
            append('/')
            append(encodedId)
            if (safeFingerprint != null) {
                append('/')
                append(safeFingerprint)
            }
        }
    }
}
