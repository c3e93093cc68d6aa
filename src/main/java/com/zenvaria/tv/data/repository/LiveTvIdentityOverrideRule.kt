package com.zenvaria.tv.data.repository

/**
 * Describes one live TV identity override, matched by keys and versioned.
 */
data class LiveTvIdentityOverrideRule(
    val overrideKey: String,
    val version: Int,
    val action: String,
    val matchKeys: Set<String>,
    val targetKey: String?,
    val serverPlaylistId: String?,
)
