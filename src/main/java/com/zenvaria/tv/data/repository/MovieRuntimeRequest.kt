/*
 * Carries a movie's IMDb id, title and optional year, identity and TMDB id for a runtime lookup.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.PlaybackMediaIdentity

data class MovieRuntimeRequest(
    val imdbId: String,
    val title: String,
    val year: Int?,
    val identity: PlaybackMediaIdentity?,
    val tmdbId: Int?
)
