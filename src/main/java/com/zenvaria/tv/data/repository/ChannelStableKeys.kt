package com.zenvaria.tv.data.repository

import app.sync2.UserSyncManager
import java.util.Locale

/**
 * The hashed ids of the IPTV view preferences' keys (IptvViewPreferenceKeys: "grp_" + 64 hex
 * digits for a shown category, "chn_" + 64 for a channel). Written from its callers:
 * IptvViewPreferenceKeys.buildChannelPreferenceKey hashes "list\u0000name" for channels with
 * [sha256Hex]; HiddenGroupUpdater treats group names with the same [buildStableKey] as one group.
 * (ChannelKeys.kt holds ChannelKeyHasher, not this.)
 */
object ChannelKeys {
    /** 64 lower-case hex digits (the sync's hash, UserSyncManager.sha256Hex). */
    fun sha256Hex(value: String): String = UserSyncManager.sha256Hex(value)

    /**
     * A group's key within its playlist: its name trimmed, its blanks run together and in lower
     * case (so names differing only there share it), hashed with the playlist id; a blank name
     * has none.
     */
    fun buildStableKey(listId: String, name: String): String? {
        val group = name.trim().replace(Regex("\\s+"), " ").lowercase(Locale.ROOT)
        if (group.isEmpty()) return null
        return "grp_${sha256Hex("${listId.trim()}\u0000$group")}"
    }
}
