/*
 * Resolves an episode's release state, stores it in shared UI states, and hands off to one of two
 * playback paths. A release verdict is looked up first, and an unreleased block only when no
 * verdict is found, so at most one of them is non-null. Availability is checked only when one of
 * them exists. A verdict or a block goes to handlePlayback with the other one passed as null. When
 * neither exists, startPlayback runs instead, with availability false.
 */
package app.playback2

import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import com.zenvaria.tv.data.model.MediaType
import com.zenvaria.tv.data.model.Stream2
import com.zenvaria.tv.data.repository.ReleaseVerdict
import com.zenvaria.tv.data.repository.UnreleasedSeriesBlock
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.SourceLookupTask(
    viewModel: PlaybackViewModel,
    episode: EpisodeRef,
    source: String?,
    title: String?,
    group: String?,
    releaseVerdictState: MutableState<ReleaseVerdict?>,
    unreleasedBlockState: MutableState<UnreleasedSeriesBlock?>,
    availabilityState: MutableState<Boolean>,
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
    val releaseVerdict = viewModel.fetchReleaseInfo(episode)
    // The second check only runs when the first one found nothing
    val unreleasedBlock = if (releaseVerdict != null) null else viewModel.checkUnreleasedEpisode(episode)
    // Both results are stored before any playback call, so the UI holds this episode's values
    // while those calls run.
    releaseVerdictState.value = releaseVerdict
    unreleasedBlockState.value = unreleasedBlock
    // With neither result, availability is false without asking the view model. For example, a
    // verdict alone leaves the answer to checkAvailability.
    val isAvailable = if (releaseVerdict == null && unreleasedBlock == null) {
        false
    } else {
        viewModel.checkAvailability()
    }
    availabilityState.value = isAvailable
    if (releaseVerdict != null) {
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
            null,
            isAvailable,
            source,
            title,
            group,
            releaseVerdict,
            episode.details
        )
    } else if (unreleasedBlock == null) {
        // No verdict and no block were found. This path gets no selected-stream state and a fixed
        // false in place of the availability value.
        startPlayback(
            viewModel,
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
            streamsState,
            attemptState,
            episode.season,
            episode.episode,
            source,
            title,
            group,
            false,
            episode.details
        )
    } else {
        // Only the unreleased block is set here, so it fills the block argument and the verdict
        // argument is null.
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
            null,
            episode.details
        )
    }
}
