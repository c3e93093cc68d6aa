package com.zenvaria.tv.data.repository

import org.json.JSONObject

/**
 * 30 days in milliseconds: 30 × 24 × 60 × 60 × 1000 = 2,592,000,000.
 */
const val LAUNCHER_DISMISSAL_TTL_MS = 30L * 24 * 60 * 60 * 1000
internal fun parseDismissals(raw: String?): Map<String, LauncherDismissal> {
    if (raw.isNullOrBlank()) return emptyMap()
    // Any JSON parse failure gives an empty map rather than an exception.
    return runCatching {
        val json = JSONObject(raw)
        buildMap {
            val keys = json.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                val value = json.optString(key)
                // Values are colon-separated; the first two parts must both be longs.
                val parts = value.split(':')
                val engagementMs = parts.getOrNull(0)?.toLongOrNull() ?: continue
                val dismissedAtMs = parts.getOrNull(1)?.toLongOrNull() ?: continue
                put(key, LauncherDismissal(engagementMs, dismissedAtMs))
            }
        }
    }.getOrNull().orEmpty()
}

/**
 * Builds a stable, dependency-free hash over the string forms of all parts using a
 * 31-multiplier polynomial hash. Null parts are hashed as a NUL character.
 */
internal fun computeHash(vararg parts: Any?): Long {
    var hash = 1125899906842597L
    for (part in parts) {
        val s = part?.toString() ?: "\u0000"
        // Long overflow wraps silently, which still gives a stable hash.
        for (c in s) hash = (hash * 31) + c.code
        // A trailing term after each part keeps ("ab","c") and ("a","bc") from hashing alike.
        hash = (hash * 31) + 31L
    }
    return hash
}
