package com.zenvaria.tv.data.api

/**
 * The ids Trakt knows a movie, show or episode by. Any of them may be missing; a request body
 * needs only one (usually tmdb).
 */
data class TraktIds2(
    val trakt: Int? = null,
    val tmdb: Int? = null,
    val tvdb: Int? = null,
    val imdb: String? = null,
    val slug: String? = null
)
