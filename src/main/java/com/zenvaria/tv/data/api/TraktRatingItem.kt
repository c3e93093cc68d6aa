/*
 * A rating record: score, type string, and nullable movie, show or episode details.
 */
package com.zenvaria.tv.data.api

data class TraktRatingItem(
    @com.google.gson.annotations.SerializedName("rated_at") val ratedAt: String?,
    val rating: Int,
    val type: String,
    val movie: TraktMovieInfo?,
    val show: TraktShowInfo?,
    val episode: TraktEpisodeInfo?
)
