/*
 * Bundles a playlist entry with its Xtream credentials, provider key and display name.
 */
package com.zenvaria.tv.data.repository

data class XtreamPlaylistSource(
    val playlist: IptvPlaylistEntry,
    val creds: XtreamCredentials,
    val providerKey: String,
    val displayName: String
)
