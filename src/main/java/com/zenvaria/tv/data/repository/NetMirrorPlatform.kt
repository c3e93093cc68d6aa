/*
 * Immutable value pairing a platform name with five further string fields.
 */
package com.zenvaria.tv.data.repository

data class NetMirrorPlatform(
    val name: String,
    val ott: String,
    val search: String,
    val post: String,
    val episodes: String,
    val playlist: String
)
