package com.zenvaria.tv.data.repository

import android.content.Context
import android.provider.Settings
import java.util.concurrent.ConcurrentHashMap

class StaleTokenGuard(
    private val context: Context
) {
    /**
     * Keys are trimmed playlist ids, so " x" and "x" share one entry.
     */
    private val consumedStaleTokens = ConcurrentHashMap<String, Long>()

    /** Remembers the current stale token for [playlistId] so it is reported only once. */
    fun markStaleTokenConsumed(playlistId: String) {
        // Absent, non-numeric or non-positive tokens change nothing, and the previous entry stays.
        val token = readGlobalSetting("primehub_tv_stale_lab")?.toLongOrNull()?.takeIf { it > 0L } ?: return
        consumedStaleTokens[playlistId.trim()] = token
    }

    /** True when a positive stale token is set and has not yet been consumed for [playlistId]. */
    fun hasNewStaleToken(playlistId: String): Boolean {
        val token = readGlobalSetting("primehub_tv_stale_lab")?.toLongOrNull()?.takeIf { it > 0L } ?: return false
        // Any positive token differing from the stored one counts as new, including when nothing
        // is stored.
        return consumedStaleTokens[playlistId.trim()] != token
    }

    /** Reads a trimmed, non-empty global setting; only on release-candidate builds. */
    fun readGlobalSetting(name: String): String? {
        if (!"1.0.709".contains("-rc")) return null
        // Exceptions from the lookup give null instead of propagating.
        return runCatching { Settings.Global.getString(context.contentResolver, name)?.trim()?.takeIf(String::isNotEmpty) }.getOrNull()
    }
}
