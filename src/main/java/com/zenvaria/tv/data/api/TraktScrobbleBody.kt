package com.zenvaria.tv.data.api

/**
 * Body of scrobble/start, scrobble/pause and scrobble/stop: the item being watched (a movie, or an
 * episode with its show) named by its ids, and how far playback is, in percent (0 to 100). A null
 * item is left out of the JSON, like the other request bodies' groups.
 */
data class TraktScrobbleBody(
    val progress: Float,
    val movie: TraktMovieId? = null,
    val show: TraktShowId? = null,
    val episode: TraktEpisodeId? = null
)
