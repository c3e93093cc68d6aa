package com.zenvaria.tv.data.api

/**
 * Answer to a scrobble call: the playback entry's id, the action taken ("start", "pause" or
 * "scrobble"), the progress recorded and the item, embedded as in history and playback items.
 */
data class TraktScrobbleResponse(
    val id: Long = 0L,
    val action: String? = null,
    val progress: Float = 0f,
    val movie: TraktMovieInfo? = null,
    val show: TraktShowInfo? = null,
    val episode: TraktEpisodeInfo? = null
)
