package com.zenvaria.tv.data.api

import com.google.gson.annotations.SerializedName

/**
 * Answer of shows/{id}/progress/watched: how many episodes have aired and how many of them are
 * watched, when the last one was watched (raw string) and the next episode to watch (null when the
 * show is caught up).
 */
data class TraktShowWatchedProgress(
    val aired: Int = 0,
    val completed: Int = 0,
    @SerializedName("last_watched_at") val lastWatchedAt: String? = null,
    @SerializedName("next_episode") val nextEpisode: TraktNextEpisode? = null
)
