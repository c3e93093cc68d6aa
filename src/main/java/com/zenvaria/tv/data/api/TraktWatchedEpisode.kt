/*
 * One watched episode: its number, play count and nullable last_watched_at string.
 */
package com.zenvaria.tv.data.api

import com.google.gson.annotations.SerializedName

data class TraktWatchedEpisode(val number: Int, val plays: Int, @SerializedName("last_watched_at") val lastWatchedAt: String?)
