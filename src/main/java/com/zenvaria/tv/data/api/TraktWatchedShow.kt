/*
 * Watch history for one show: play total, timestamp strings, the show, and nullable per-season
 * entries.
 */
package com.zenvaria.tv.data.api

data class TraktWatchedShow(
    val plays: Int,
    @com.google.gson.annotations.SerializedName("last_watched_at") val lastWatchedAt: String?,
    @com.google.gson.annotations.SerializedName("last_updated_at") val lastUpdatedAt: String?,
    val show: TraktShowInfo,
    val seasons: List<TraktWatchedSeason>?
)
