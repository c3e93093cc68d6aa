/*
 * Reloads playback for the episode returned by fetchEpisodeDetails(1), using the current stream's
 * source, title and group as hints. Unlike SourceLookupTask, it always queries both the release
 * verdict and the unreleased block, and handlePlayback receives both. Nothing happens when no
 * episode details come back.
 */
package app.playback2

import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import com.zenvaria.tv.data.model.MediaType
import com.zenvaria.tv.data.model.Stream2
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.StreamLoadTask(
    viewModel: PlaybackViewModel,
    stream: Stream2?,
    selectedStreamState: MutableState<Stream2?>,
    streamsState: MutableState<List<Stream2>>,
    scope: CoroutineScope,
    loadingState: MutableState<Boolean>,
    errorState: MutableState<String?>,
    statusState: MutableState<String?>,
    player: ExoPlayer,
    positionState: q0.z0_2,
    indexState: q0.x0_2,
    mediaType: MediaType,
    mediaId: Int,
    onPlay: lg.j,
    autoPlayState: MutableState<Boolean>,
    attemptState: q0.x0_2
) {
    // A null result ends the task before any state or the player is touched.
    val episode = viewModel.fetchEpisodeDetails(1) ?: return
    val releaseVerdict = viewModel.fetchReleaseInfo(episode)
    val unreleasedBlock = viewModel.checkUnreleasedEpisode(episode)
    // Availability is asked for only when at least one of the two results exists. Otherwise it is
    // false.
    val isAvailable = if (unreleasedBlock == null && releaseVerdict == null) {
        false
    } else {
        viewModel.checkAvailability()
    }
    // Blank values from the current stream are passed on as null
    val source = stream?.source?.takeUnless { it.isBlank() }
    val title = stream?.title?.takeUnless { it.isBlank() }
    val group = stream?.hints?.group?.takeUnless { it.isBlank() }
    // Both results are passed as they are, even when both are non-null.
    handlePlayback(
        viewModel,
        selectedStreamState,
        streamsState,
        scope,
        loadingState,
        errorState,
        statusState,
        player,
        positionState,
        indexState,
        mediaType,
        mediaId,
        onPlay,
        autoPlayState,
        attemptState,
        episode.season,
        episode.episode,
        unreleasedBlock,
        isAvailable,
        source,
        title,
        group,
        releaseVerdict,
        episode.details
    )
}
