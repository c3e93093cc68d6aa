package com.zenvaria.tv.data.api

/**
 * Answer of TraktApi.getShowWatchedProgress (shows/{id}/progress/watched), with the fields
 * ShowProgressSyncJob reads: how many episodes have aired and how many of them are watched, the
 * next episode to watch (none when caught up) and the last watch's time (Trakt's
 * "last_watched_at", ISO-8601; guess for the reader's lastActivityAt).
 */
data class TraktShowWatchedProgress(
    val aired: Int = 0,
    val completed: Int = 0,
    @com.google.gson.annotations.SerializedName("last_watched_at") val lastActivityAt: String? = null,
    @com.google.gson.annotations.SerializedName("next_episode") val nextEpisode: TraktNextEpisode? = null,
)
