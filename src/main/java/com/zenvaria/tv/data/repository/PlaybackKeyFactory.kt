/*
 * Builds a key by trimming the type and id and lowercasing the type. It returns null unless the
 * type is in STREMIO_LINEAR_TYPES and the trimmed id is non-blank.
 */
package com.zenvaria.tv.data.repository

import java.util.Locale

object PlaybackKeyFactory {
    @JvmStatic
    fun buildKey(type: String, itemId: String): String? {
        val normalizedType = type.trim().lowercase(Locale.US)
        val normalizedId = itemId.trim()
        if (normalizedType !in STREMIO_LINEAR_TYPES || normalizedId.isBlank()) return null
        // Type and id joined by a NUL separator.
        return "$normalizedType\u0000$normalizedId"
    }
}
