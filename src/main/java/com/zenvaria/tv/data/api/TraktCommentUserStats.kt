/*
 * Holds a comment author's rating, play count and completed count, each possibly null.
 */
package com.zenvaria.tv.data.api

data class TraktCommentUserStats(
    val rating: Int?,
    @com.google.gson.annotations.SerializedName("play_count") val playCount: Int?,
    @com.google.gson.annotations.SerializedName("completed_count") val completedCount: Int?
)
