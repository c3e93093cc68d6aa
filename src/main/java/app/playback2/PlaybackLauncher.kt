/*
 * Handles a request to play the next episode. It fetches the next episode's details, looks up an
 * unreleased-series block and a release verdict, and passes them to handleNextAction. The player,
 * the UI states and the current item's normalized names are passed along with them. The episode's
 * season, episode number and payload are forwarded too.
 */
package app.playback2

import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import com.zenvaria.tv.data.model.MediaItem
import com.zenvaria.tv.data.model.MediaType
import kotlinx.coroutines.CoroutineScope

suspend fun PlayerViewModel.handlePlayNextRequest(
    currentItem: MediaItem?, playbackState: MutableState<*>, streamState: MutableState<*>, scope: CoroutineScope,
    overlayState: MutableState<*>, controlsState: MutableState<*>, bufferingState: MutableState<*>,
    exoPlayer: ExoPlayer, trackState: q0.z0_2, positionState: q0.x0_2, mediaType: MediaType, startPosition: Int,
    onStreamForPlayback: lg.j, nextEpisodeState: MutableState<*>, countdownState: q0.x0_2
) {
    // A null result ends the request without calling handleNextAction.
    val nextEpisode = fetchEpisodeDetails2(1) ?: return
    val block = findUnreleasedSeriesBlock(nextEpisode)
    val verdict = findReleaseVerdict(nextEpisode)
    // Only asked when there is a release block or verdict for the next episode
    val launched = if (verdict == null && block == null) false else isDuplicateRequest()
    // Blank or missing values become null, so a whitespace-only title reaches handleNextAction as
    // null.
    val title = currentItem?.title?.takeIf { !it.isBlank() }
    val imdbId = currentItem?.imdbId?.takeIf { !it.isBlank() }
    val detailsName = currentItem?.details?.name?.takeIf { !it.isBlank() }

    handleNextAction(
        playbackState, streamState, scope, overlayState, controlsState, bufferingState, exoPlayer, trackState,
        positionState, mediaType, startPosition, onStreamForPlayback, nextEpisodeState, countdownState,
        nextEpisode.season, nextEpisode.episode, verdict, launched, title, imdbId, detailsName, block,
        nextEpisode.payload
    )
}
