package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.EpisodeIdentity
import com.zenvaria.tv.data.model.PlaybackMediaIdentity

/**
 * Inputs for a single episode-runtime lookup.
 */
data class EpisodeRuntimeRequest(
    val imdbId: String,
    val season: Int,
    val episode: Int,
    val tmdbId: Int?,
    val tvdbId: Int?,
    val genreIds: List<Int>,
    val originalLanguage: String?,
    val title: String,
    val airDate: String?,
    val identity: PlaybackMediaIdentity?,
    val episodeIdentity: EpisodeIdentity?,
    val animeQuery: String?,
    val isAnime: Boolean
)
