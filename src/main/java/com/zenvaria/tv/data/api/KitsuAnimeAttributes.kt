/*
 * Kitsu anime attributes, all nullable, so any field absent from the JSON stays null.
 */
package com.zenvaria.tv.data.api

data class KitsuAnimeAttributes(
    val canonicalTitle: String?,
    val titles: Map<String, String>?,
    val slug: String?,
    val episodeCount: Int?,
    val status: String?
)
