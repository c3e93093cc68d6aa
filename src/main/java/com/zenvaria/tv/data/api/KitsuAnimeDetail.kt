/*
 * Kitsu anime record pairing a required id with optional type and attributes.
 */
package com.zenvaria.tv.data.api

data class KitsuAnimeDetail(
    val id: String,
    val type: String?,
    val attributes: KitsuAnimeAttributes?
)
