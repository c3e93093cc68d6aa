package com.zenvaria.tv.data.model

import java.io.Serializable

/**
 * An episode of a show's season as the details screen lists it. stillUrl is the full image URL,
 * runtime is in minutes (0 when unknown) and airDate is "yyyy-MM-dd" or empty.
 * isWatched: the episode is in the profile's watched history (the details screen reads it back from
 * Trakt and flips it when the episode is marked; MarkWatchedAction copies it). [season] and [number]
 * are seasonNumber and episodeNumber under the names the details actions read.
 */
data class Episode(
    val id: Int,
    val seasonNumber: Int,
    val episodeNumber: Int,
    val name: String,
    val overview: String = "",
    val stillUrl: String? = null,
    val voteAverage: Float = 0f,
    val runtime: Int = 0,
    val airDate: String = "",
    val isWatched: Boolean = false
) : Serializable {
    val season: Int get() = seasonNumber
    val number: Int get() = episodeNumber
}
