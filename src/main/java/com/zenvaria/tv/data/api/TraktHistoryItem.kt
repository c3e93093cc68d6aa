/*
 * Holds one history entry, with watched_at mapped to watchedAt; movie, show and episode may each
 * be null.
 */
package com.zenvaria.tv.data.api

data class TraktHistoryItem(
    val id: Long,
    @com.google.gson.annotations.SerializedName("watched_at") val watchedAt: String,
    val action: String,
    val type: String,
    val movie: TraktMovieInfo?,
    val show: TraktShowInfo?,
    val episode: TraktEpisodeInfo?
)
