/*
 * Nullable lists of movie, show and episode ids reported under not_found.
 */
package com.zenvaria.tv.data.api

data class TraktSyncNotFound(
    val movies: List<TraktMovieId>?,
    val shows: List<TraktShowId>?,
    val episodes: List<TraktEpisodeId>?
)
