package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.MediaType

/**
 * One watched movie or episode of the profile's history, as WatchSyncRepository builds it from a
 * Trakt play (loadTraktWatchedEpisodes: an episode watched on Trakt with no local progress, so
 * progress, position and duration are zero). Fields and order are that constructor call's:
 * [watchedAtMs] is the play's time in epoch milliseconds, the paths are TMDB image paths.
 */
data class HistoryEntry(
    val mediaType: MediaType,
    val tmdbId: Int,
    val season: Int?,
    val episode: Int?,
    val progress: Float,
    val positionSeconds: Long,
    val durationSeconds: Long,
    val watchedAtMs: Long,
    val title: String?,
    val posterPath: String?,
    val backdropPath: String?,
    val episodeTitle: String?,
)
