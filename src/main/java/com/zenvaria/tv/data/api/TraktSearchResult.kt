package com.zenvaria.tv.data.api

// Trakt Search Result
data class TraktSearchResult(
    val type: String,
    val score: Float?,
    val movie: TraktMovieInfo?,
    val show: TraktShowInfo?
)
