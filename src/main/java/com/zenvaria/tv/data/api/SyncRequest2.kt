package com.zenvaria.tv.data.api

import com.google.gson.annotations.SerializedName

/**
 * Trakt's sync/last_activities: when the user's watched movies and episodes last changed. The
 * sync compares these with the stored copy to decide which groups to fetch again.
 */
data class SyncRequest2(
    @SerializedName("movies") val movies: Activity? = null,
    @SerializedName("episodes") val episodes: Activity? = null,
) {
    /** One group's times (ISO-8601); watchedAt is the last change of its watched history. */
    data class Activity(
        @SerializedName("watched_at") val watchedAt: String? = null,
    )
}
