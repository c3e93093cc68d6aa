/*
 * Carries a movie's title, optional year and its `TraktIds2` identifiers.
 */
package com.zenvaria.tv.data.api

data class TraktMovieInfo(
    val title: String,
    val year: Int?,
    val ids: TraktIds2
)
