package com.zenvaria.tv.data.api

/**
 * Body of Trakt's sync/history add and remove calls: the movies and the shows (with their seasons
 * and episodes) to mark. A null group is left out of the JSON.
 */
data class SyncRequest(
    val movies: List<TraktMovieId>? = null,
    val shows: List<ShowEntry>? = null,
)
