package com.zenvaria.tv.data.api

/**
 * Body of TraktApi's scrobble start, pause and stop calls.
 * Trakt's scrobble body: the movie, or the show with its episode (season and number), and the
 * watched progress in percent (0..100).
 */
data class TraktScrobbleBody(
    val movie: TraktMovieId? = null,
    val show: TraktShowId? = null,
    val episode: TraktEpisodeId? = null,
    val progress: Float = 0f
)
