/*
 * Reads one advisory cache entry from disk storage under the repository's hashed key. It returns
 * null when the entry is absent, unparsable, expired or has no parsable advisory.
 */
package com.zenvaria.tv.data.repository

import org.json.JSONObject

class ReadCachedEntry(
    private val repository: ContentAdvisoryRepository,
    private val key: String,
    private val now: Long,
) {
    suspend fun run(): CacheEntry? {
        val storageKey = repository.sha256Hex(key)
        // Locking on the disk object keeps this read and the later removal in step with other code
        // that locks the same object.
        val raw = synchronized(repository.disk) { repository.disk.getString(storageKey, null) } ?: return null
        val json = runCatching { JSONObject(raw) }.getOrNull() ?: return null
        // A missing expires_at reads as 0, so for any non-negative now the entry counts as expired
        // and is removed.
        val expiresAt = json.optLong("expires_at", 0L)
        if (expiresAt <= now) {
            // Expired entries are dropped from disk.
            synchronized(repository.disk) { repository.disk.edit().remove(storageKey).apply() }
            return null
        }
        val advisory = repository.parseAdvisory(json.optJSONObject("advisory")) ?: return null
        return CacheEntry(advisory = advisory, expiresAt = expiresAt)
    }
}
