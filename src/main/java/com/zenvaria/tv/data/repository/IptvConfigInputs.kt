/*
 * Holds one profile's IPTV settings as strings and Boolean flags. profileId is required, every
 * other field is nullable, and data class equality compares all sixteen fields.
 */
package com.zenvaria.tv.data.repository

data class IptvConfigInputs(
    val profileId: String,
    val playlists: String?,
    val m3uUrl: String?,
    val epgUrl: String?,
    val stalkerPortalUrl: String?,
    val stalkerMacAddress: String?,
    val localV7Enabled: Boolean?,
    val localV7Tiers: String?,
    val identityV3Enabled: Boolean?,
    val identityV3Tiers: String?,
    val hiddenResolutions: String?,
    val hiddenResolutionsEditable: String?,
    val hiddenResolutionsClient: String?,
    val initialPlaylist: String?,
    val initialPlaylistFallback: String?,
    val fallbackMarker: String?
)
