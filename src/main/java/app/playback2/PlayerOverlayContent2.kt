/*
 * Collects the current player, track and position values from Compose state holders and passes
 * them, with five callback objects, to PlaybackUtils.TrackSelectionContent. Reading each holder's
 * value inside Content subscribes the composition to it, so a change to any of them recomposes the
 * overlay with fresh values. The callbacks are created through remember, so they are kept across
 * recompositions and rebuilt only when their keys change. The seek callback has no keys and is
 * created once each time this content enters the composition.
 */
package app.playback2

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import androidx.media3.exoplayer.ExoPlayer
import app.home.EditorSetupLambda
import kotlinx.coroutines.CoroutineScope

/**
 * Holds the shared state objects by reference, and Content reads them on every recomposition. The
 * callbacks get the holders themselves rather than their current values.
 */
class PlayerOverlayContent2(
    private val episodes: List<com.zenvaria.tv.data.model.Stream2>,
    private val viewModel: PlayerViewModel,
    private val uiState: MutableState<PlayerUiState>,
    private val actions: CoroutineScope,
    private val exoPlayer: ExoPlayer,
    private val tracksState: MutableState<List<TrackOption>>,
    private val positionState: MutableIntState,
    private val bufferState: MutableIntState,
    private val durationState: MutableIntState,
    private val volumeState: MutableIntState,
    private val speedState: MutableIntState,
    private val brightnessState: MutableIntState,
    private val subtitleState: androidx.compose.runtime.MutableState<Map<String, Any>?>,
    private val audioState: androidx.compose.runtime.MutableState<Map<String, Any>?>,
    private val modifier: androidx.compose.ui.focus.FocusRequester,
    private val overlayState: androidx.compose.runtime.MutableState<String>
) {

    /**
     * As an extension on AnimatedVisibilityScope, it can only be called from inside an
     * animated-visibility content block.
     */
    @Composable
    fun AnimatedVisibilityScope.Content() {
        // Read once so all the UI fields below come from the same PlayerUiState snapshot.
        val state = uiState.value
        val audioTracks = state.audioTracks
        val selectedAudioTrack = state.selectedAudioTrack
        val isCasting = state.isCasting
        val isPlaying = state.isPlaying
        val statusText = state.statusText
        val tracks = tracksState.value
        val currentPositionMs = positionState.intValue
        val bufferedPositionMs = bufferState.intValue
        val durationMs = durationState.intValue
        // An empty name is passed when no stream is selected.
        val streamName = state.selectedStream?.displayName ?: ""
        val volumeProgress = volumeState.intValue
        val speedProgress = speedState.intValue
        val brightnessProgress = brightnessState.intValue
        PlaybackUtils.TrackSelectionContent(
            audioTracks = audioTracks,
            selectedAudioTrack = selectedAudioTrack,
            isCasting = isCasting,
            isPlaying = isPlaying,
            statusText = statusText,
            tracks = tracks,
            currentPositionMs = currentPositionMs,
            bufferedPositionMs = bufferedPositionMs,
            durationMs = durationMs,
            episodes = episodes,
            volumeProgress = volumeProgress,
            speedProgress = speedProgress,
            brightnessProgress = brightnessProgress,
            streamName = streamName,
            onSeekProgress = remember { 
                // The seek callback gets the buffer and duration holders rather than their ints,
                // so it can see later values even though it is never rebuilt.
                CallbackLambda(
                    bufferState,
                    2,
                    durationState
                )
            },
            onTrackSelected = remember(viewModel, uiState, actions) { ScreenContentBuilder(viewModel, actions, uiState, subtitleState, audioState, modifier, 0) },
            onToggleShuffle = remember(exoPlayer, actions) { EditorSetupLambda(exoPlayer, actions, overlayState, tracksState, positionState, subtitleState, audioState, modifier) },
            onSourceLabelChange = remember(viewModel) { StreamPredicate(viewModel, 3) },
            onSync = remember(actions) { ResetPlaybackAction(actions, subtitleState, audioState, modifier, 3) }
        )
    }
}
