/*
 * TMDB video entry with nullable language, country and publish-date fields.
 */
package com.zenvaria.tv.data.api

/**
 * Gson annotations bind the snake_case keys iso_639_1, iso_3166_1 and published_at to camelCase
 * properties; other fields match by name.
 */
data class TmdbVideo(
    val id: String = "",
    val key: String = "",
    val name: String = "",
    val site: String = "",
    val type: String = "",
    val official: Boolean = false,
    @com.google.gson.annotations.SerializedName("iso_639_1")
    val iso6391: String? = null,
    @com.google.gson.annotations.SerializedName("iso_3166_1")
    val iso31661: String? = null,
    @com.google.gson.annotations.SerializedName("published_at")
    val publishedAt: String? = null
)
