/*
 * Starts stream loading on the view model for its current contentId, with a timeout chosen by
 * media type.
 */
package app.playback2

import com.zenvaria.tv.data.model.MediaType
import com.zenvaria.tv.data.model.PlaybackMediaIdentity

suspend fun streamResolveCoroutine(
    resolver: PlayerViewModel,
    mediaType: MediaType,
    seasonNumber: Int?,
    episodeNumber: Int?,
    preferences: PlaybackMediaIdentity,
    skipCache: Boolean,
) {
    // Movies get a longer resolve timeout than other media.
    val timeoutMs = if (mediaType == MediaType.MOVIE) 90000L else 60000L
    // The last argument is !skipCache, so passing skipCache = true sends false.
    resolver.loadStreams(mediaType, resolver.contentId, timeoutMs, preferences, !skipCache)
}
