/*
 * Trakt watchlist entry; listedAt is mapped from listed_at, and movie and show are both nullable.
 */
package com.zenvaria.tv.data.api

data class TraktWatchlistItem(
    val rank: Int,
    @com.google.gson.annotations.SerializedName("listed_at")
    val listedAt: String,
    val type: String,
    val movie: TraktMovieInfo?,
    val show: TraktShowInfo?
)
