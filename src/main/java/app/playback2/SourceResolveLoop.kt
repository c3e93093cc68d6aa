/*
 * Gets the season and episode from the view model and passes them, with the stream's series name,
 * base URL and language tag, to PlaybackUtils.loadEpisodeSources along with the caller's state
 * holders. If no season and episode are found, it returns before any loading state is changed.
 */
package app.playback2

import androidx.media3.exoplayer.ExoPlayer
import com.zenvaria.tv.data.model.MediaType
import com.zenvaria.tv.data.model.Stream2
import q0.u0_2
import q0.x0_2
import q0.z0_2

private suspend fun sourceResolveLoop(
    viewModel: PlayerViewModel,
    stream: Stream2?,
    scope: wg.a0_2,
    sourcesLoading: u0_2<Boolean>,
    sourceError: u0_2<String?>,
    sourcesVisible: u0_2<Boolean>,
    player: ExoPlayer,
    lastSourceRequestMs: z0_2,
    volumeState: x0_2,
    mediaType: MediaType,
    itemId: Int,
    onSourcesResolved: lg.j,
    statusMessage: u0_2<String?>,
    retrying: u0_2<Boolean>,
    progress: x0_2,
) {
    // resolveSeasonEpisode is called with -1, and a null result ends the function here.
    val (season, episode) = viewModel.resolveSeasonEpisode(-1) ?: return
    // Blank values are passed on as null.
    val detectedSeries = stream?.seriesName?.takeIf { !ug.l_2.Q0(it) }
    val baseUrl = stream?.baseUrl?.takeIf { !ug.l_2.Q0(it) }
    val detectedLanguageTag = stream?.language?.tag?.takeIf { !ug.l_2.Q0(it) }
    // The last two arguments are fixed as true and null, and every other value is passed through
    // unchanged.
    PlaybackUtils.loadEpisodeSources(
        viewModel, scope, sourcesLoading, sourceError, sourcesVisible, player, lastSourceRequestMs, volumeState,
        mediaType, itemId, onSourcesResolved, statusMessage, retrying, progress, season, episode, detectedSeries,
        baseUrl, detectedLanguageTag, true, null
    )
}
