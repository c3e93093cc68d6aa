package com.zenvaria.tv.data.api

/**
 * Text fields default to empty and official to false; language, country and publish date may be
 * null.
 */
data class TmdbVideo(
    val id: String = "",
    val key: String = "",
    val name: String = "",
    val site: String = "",
    val type: String = "",
    val official: Boolean = false,
    @we.b_2("iso_639_1")
    val iso6391: String? = null,
    @we.b_2("iso_3166_1")
    val iso31661: String? = null,
    @we.b_2("published_at")
    val publishedAt: String? = null
)
