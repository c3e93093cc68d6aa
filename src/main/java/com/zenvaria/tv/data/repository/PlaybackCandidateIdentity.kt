/*
 * Identifies a playback candidate by media type, title and year; the IMDb, TMDB and TVDB ids
 * default to null.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.MediaType

data class PlaybackCandidateIdentity(
    val mediaType: MediaType,
    val title: String,
    val year: Int?,
    val imdbId: String? = null,
    val tmdbId: Int? = null,
    val tvdbId: Int? = null
)
