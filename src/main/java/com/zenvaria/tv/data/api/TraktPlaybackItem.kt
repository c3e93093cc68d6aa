/*
 * A playback entry with progress, a paused_at time string, and nullable movie, episode and show
 * details.
 */
package com.zenvaria.tv.data.api

data class TraktPlaybackItem(
    val id: Long,
    val progress: Float,
    @com.google.gson.annotations.SerializedName("paused_at") val pausedAt: String?,
    val type: String,
    val movie: TraktMovieInfo?,
    val episode: TraktEpisodeInfo?,
    val show: TraktShowInfo?
)
