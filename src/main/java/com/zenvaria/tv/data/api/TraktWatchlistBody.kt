/*
 * Trakt watchlist payload holding optional lists of movie and show ids.
 */
package com.zenvaria.tv.data.api

data class TraktWatchlistBody(
    val movies: List<TraktMovieId>? = null,
    val shows: List<TraktShowId>? = null
)
