/*
 * Asks the view model to load streams for a title, optionally for a season and episode, with a
 * timeout chosen by media type.
 */
package app.playback2

import com.zenvaria.tv.data.model.MediaType
import com.zenvaria.tv.data.model.PlaybackMediaIdentity

internal class FetchStreamsSuspend(
    private val viewModel: PlayerViewModel,
    private val mediaType: MediaType,
    private val contentId: String,
    private val season: Int?,
    private val episode: Int?,
    private val source: PlaybackMediaIdentity,
    private val forceRefresh: Boolean
) {
    suspend operator fun invoke() {
        // Movies get 90 seconds and every other media type gets 60.
        val timeoutMs = if (mediaType == MediaType.MOVIE) 90_000L else 60_000L
        // A forced refresh passes useCache as false, so the cache is skipped.
        viewModel.loadStreams(
            mediaType = mediaType,
            contentId = contentId,
            season = season,
            episode = episode,
            timeoutMs = timeoutMs,
            source = source,
            useCache = !forceRefresh
        )
    }
}
