/*
 * Marks an intro as seen by storing a cache key built from the SHA-256 hex digest of the trimmed
 * key. Without a cache it does nothing, and errors are swallowed.
 */
package app.home

import java.security.MessageDigest

internal suspend fun markIntroSeen(introKey: String) {
    val cache = DlnaLogger.cache ?: return
    runCatching {
        val digest = MessageDigest.getInstance("SHA-256").digest(introKey.trim().toByteArray(Charsets.UTF_8))
        val key = "home_collection_intro_v1_${digest.joinToString("") { "%02x".format(it.toInt() and 255) }}"
        cache.put(key)
    }
}
