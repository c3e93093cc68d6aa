/*
 * Holds movie, show and episode counts, each defaulting to zero.
 */
package com.zenvaria.tv.data.api

data class TraktSyncCounts(
    val movies: Int = 0,
    val shows: Int = 0,
    val episodes: Int = 0
)
