/*
 * Watched movie entry holding its play count, last_watched_at and last_updated_at strings, and
 * movie info.
 */
package com.zenvaria.tv.data.api

import com.google.gson.annotations.SerializedName

data class TraktWatchedMovie(val plays: Int, @SerializedName("last_watched_at") val lastWatchedAt: String?, @SerializedName("last_updated_at") val lastUpdatedAt: String?, val movie: TraktMovieInfo)
