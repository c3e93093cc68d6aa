/*
 * Holds one saved playback position plus the titles and images needed to show it.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.MediaType

/**
 * Playback progress of a movie or episode.
 */
data class LibraryProgress(
    val mediaType: MediaType,
    val id: Int,
    val season: Int?,
    val episode: Int?,
    val progress: Float,
    val positionSeconds: Long,
    val durationSeconds: Long,
    val pausedAtMs: Long,
    val title: String?,
    val episodeTitle: String?,
    val posterPath: String?,
    val backdropPath: String?
) {
    fun isDisplayable(): Boolean {
        // True only with a non-blank title and at least one non-blank image path; for example, a
        // title with just a backdrop passes, but a blank title never does.
        return !title.isNullOrBlank() && (!posterPath.isNullOrBlank() || !backdropPath.isNullOrBlank())
    }
}
