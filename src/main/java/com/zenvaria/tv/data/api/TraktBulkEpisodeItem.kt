/*
 * Pairs an episode number with an optional `watched_at` timestamp string.
 */
package com.zenvaria.tv.data.api

data class TraktBulkEpisodeItem(
    val number: Int,
    @com.google.gson.annotations.SerializedName("watched_at") val watchedAt: String? = null
)
