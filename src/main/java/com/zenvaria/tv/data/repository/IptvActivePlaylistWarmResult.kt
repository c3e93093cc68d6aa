package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.CatalogSnapshot

/**
 * limited is private yet still part of equals, hashCode, toString and copy.
 */
data class IptvActivePlaylistWarmResult(
    val playlistId: String,
    val channelCount: Int,
    val fromCache: Boolean,
    private val limited: Boolean = false,
    val snapshot: CatalogSnapshot,
    val preparationComplete: Boolean = true,
    val preparationPath: String,
    val keptPreviousReason: String?,
) {
    /**
     * Whether the warm prepared the playlist for any of the storage modes it was asked for
     * (CatalogPreloadJob refreshes the catalog otherwise); one result covers all of them.
     */
    val anyPreparationComplete: Boolean
        get() = preparationComplete
}
