package com.zenvaria.tv.data.repository

/**
 * One paused title of the account's Trakt playback as the season actions read it
 * (TraktRepository.fetchContinueWatching; SeasonWatchedToggle compares isMovie, showId, season and
 * episode, and removes an entry by [id], Trakt's playback id). [showId] is the TMDB id of the show
 * (of the movie for a movie); [season]/[episode] are null for a movie.
 */
data class TraktContinueEntry(
    val id: Long,
    val isMovie: Boolean,
    val showId: Int?,
    val season: Int?,
    val episode: Int?,
)
