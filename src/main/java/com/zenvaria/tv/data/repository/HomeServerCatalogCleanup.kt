package com.zenvaria.tv.data.repository

import androidx.datastore.preferences.core.booleanPreferencesKey
import org.json.JSONArray
import org.json.JSONObject

/**
 * Identifies and strips persisted state of the removed Home Server source.
 */
object HomeServerCatalogCleanup {
    /** Preferences key marking the legacy Home Server cleanup as done. */
    val DONE_KEY = booleanPreferencesKey("home_server_legacy_cleanup_v1")
    const val KEYSTORE_ALIAS = "arvio_home_server_tokens_v1"

    // Compared case-insensitively.
    const val LEGACY_CATALOG_REF_PREFIX = "home_server_catalog|"

    fun isHomeServerPreferenceName(name: String): Boolean {
        return name.endsWith("_home_server_connection_v1") ||
            name == "home_server_connection_v1" ||
            name.endsWith("_hidden_home_server_catalogs_v1")
    }

    /**
     * Null inputs never match. The type check trims and uppercases first, so " home_server"
     * counts. Otherwise the ref prefix decides.
     */
    fun isHomeServerSource(sourceType: String?, sourceRef: String?): Boolean {
        val normalizedSource = sourceType
            ?.trim()
            ?.uppercase()
            .orEmpty()
        if (normalizedSource.contains("HOME_SERVER") || normalizedSource.contains("HOME SERVER")) return true
        return sourceRef?.trim()?.startsWith(LEGACY_CATALOG_REF_PREFIX, ignoreCase = true) == true
    }

    fun String?.stripHomeServerEntriesIfRelevant(): String? {
        if (this.isNullOrBlank()) return null
        // Cheap prefilter: only pay for a full parse when a HOME_SERVER marker is plausibly present.
        val maybeHomeServer = contains("HOME_SERVER", ignoreCase = true) || contains("HOME SERVER", ignoreCase = true) || contains(LEGACY_CATALOG_REF_PREFIX, ignoreCase = true)
        if (!maybeHomeServer) return null
        return stripHomeServerEntries()
    }

    /**
     * Returns a copy of this JSON array without its Home Server entries, or `null` when none was found.
     * All other entries are kept as they are.
     */
    fun String?.stripHomeServerEntries(): String? {
        if (this.isNullOrBlank()) return null
        // Malformed JSON or a non-array value gives null, the same result as "nothing removed".
        val arr = runCatching { JSONArray(this) }.getOrNull() ?: return null
        val kept = JSONArray()
        var removed = 0
        for (i in 0 until arr.length()) {
            val entry = arr.opt(i)
            // Entries that are not objects, such as strings, numbers or nested arrays, are always
            // kept.
            if (entry is JSONObject) {
                val sourceType = entry.optString("sourceType", "")
                val sourceRef = entry.optString("sourceRef", "")
                if (isHomeServerSource(sourceType, sourceRef)) {
                    removed++
                    continue
                }
            }
            kept.put(entry)
        }
        // Null tells the caller to leave the stored value alone. Only a changed array is returned.
        return if (removed == 0) null else kept.toString()
    }
}
