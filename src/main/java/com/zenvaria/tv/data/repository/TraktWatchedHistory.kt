package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.MediaType
import java.time.Instant

/**
 * One play of the account's Trakt history as WatchSyncRepository reads it (not the API's
 * com.zenvaria.tv.data.api.TraktHistoryItem, which it is mapped from): the title's type and TMDB
 * id, the episode's season and number (null for a movie), the play's time in epoch milliseconds and
 * the names. A Trakt play carries no playback position: [progress] and [duration] are zero, and
 * Trakt's history answers no image paths (null).
 */
data class TraktHistoryItem(
    val mediaType: MediaType,
    val tmdbId: Int,
    val season: Int?,
    val episode: Int?,
    val progress: Long,
    val duration: Long,
    val watchedAt: Long,
    val title: String?,
    val posterPath: String?,
    val backdropPath: String?,
    val episodeTitle: String?,
)

/**
 * The account's whole watched history on Trakt (TraktRepository.syncMovies and syncEpisodes with no
 * start time: every page of sync/history/movies and sync/history/episodes), one item per play
 * whose title has a TMDB id. Failures (no Trakt account, a refused request) propagate.
 */
suspend fun TraktRepository.getWatchedHistory(): List<TraktHistoryItem> {
    val movies = syncMovies(null).mapNotNull { play ->
        val movie = play.movie ?: return@mapNotNull null
        val tmdbId = movie.ids.tmdb ?: return@mapNotNull null
        TraktHistoryItem(MediaType.MOVIE, tmdbId, null, null, 0L, 0L, watchedAtMs(play.watchedAt), movie.title, null, null, null)
    }
    val episodes = syncEpisodes(null).mapNotNull { play ->
        val show = play.show ?: return@mapNotNull null
        val episode = play.episode ?: return@mapNotNull null
        val tmdbId = show.ids.tmdb ?: return@mapNotNull null
        TraktHistoryItem(
            MediaType.TV, tmdbId, episode.season, episode.number, 0L, 0L,
            watchedAtMs(play.watchedAt), show.title, null, null, episode.title,
        )
    }
    return movies + episodes
}

/** Trakt's ISO-8601 play time ("2024-05-01T20:00:00.000Z") in epoch milliseconds; 0 when unreadable. */
private fun watchedAtMs(watchedAt: String?): Long =
    watchedAt?.let { runCatching { Instant.parse(it).toEpochMilli() }.getOrNull() } ?: 0L
