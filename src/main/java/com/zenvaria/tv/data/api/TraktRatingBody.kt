/*
 * Rating body grouping movie, show and episode items; each list may be null.
 */
package com.zenvaria.tv.data.api

data class TraktRatingBody(val movies: List<TraktRatingMovieItem>? = null, val shows: List<TraktRatingShowItem>? = null, val episodes: List<TraktRatingEpisodeItem>? = null)
