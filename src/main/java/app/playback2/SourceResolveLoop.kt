package app.playback2

import androidx.media3.exoplayer.ExoPlayer
import com.zenvaria.tv.data.model.MediaType
import com.zenvaria.tv.data.model.Stream2
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableLongState

private suspend fun sourceResolveLoop(
    viewModel: PlayerViewModel,
    stream: Stream2?,
    scope: kotlinx.coroutines.CoroutineScope,
    sourcesLoading: MutableState<Boolean>,
    sourceError: MutableState<String?>,
    sourcesVisible: MutableState<Boolean>,
    player: ExoPlayer,
    lastSourceRequestMs: MutableLongState,
    volumeState: MutableFloatState,
    mediaType: MediaType,
    itemId: Int,
    onSourcesResolved: Function6<*, *, *, *, *, *, *>,
    statusMessage: MutableState<String?>,
    retrying: MutableState<Boolean>,
    progress: MutableFloatState,
) {
    // When no season and episode can be resolved, nothing is loaded and no state is touched.
    val (season, episode) = viewModel.resolveSeasonEpisode(-1) ?: return
    // Blank values are passed on as null.
    val detectedSeries = stream?.seriesName?.takeIf { !it.isBlank() }
    val baseUrl = stream?.baseUrl?.takeIf { !it.isBlank() }
    val detectedLanguageTag = stream?.language?.tag?.takeIf { !it.isBlank() }
    // Season and episode always come from the resolved pair. The stream's series, base URL and
    // language are only hints, and each may be null.
    PlaybackUtils.loadEpisodeSources(
        viewModel, scope, sourcesLoading, sourceError, sourcesVisible, player, lastSourceRequestMs, volumeState,
        mediaType, itemId, onSourcesResolved, statusMessage, retrying, progress, season, episode, detectedSeries,
        baseUrl, detectedLanguageTag, true, null
    )
}
