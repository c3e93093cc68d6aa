/*
 * Runs one source refresh with a timeout that depends on media type, using position as the
 * generation token that is checked against viewModel.loadGeneration.
 */
package app.details

import com.zenvaria.tv.data.model.FetchState
import com.zenvaria.tv.data.model.ListSourceType
import com.zenvaria.tv.data.model.MediaType
import com.zenvaria.tv.data.model.PlaybackMediaIdentity
import com.zenvaria.tv.data.model.applyStatusToKind
import kotlinx.coroutines.Job
import java.util.concurrent.CancellationException

// Force-refresh of the stream sources. A superseded generation must not touch
// shared state. On failure the playlist source is marked unavailable, and when
// the refresh ends the loading flags and playlist status of the current request
// are updated.
internal class StreamRefresh(
    private val viewModel: DetailsViewModel, private val sourceId: String,
    private val season: Int?, private val episode: Int?, private val position: Long,
    private val mediaType: MediaType, private val profileIndex: Int,
    private val streamSource: PlaybackMediaIdentity, private val useCache: Boolean
) {
    suspend fun run() {
        try {
            // Movies get 90 s and other types 60 s. This reads the view model's current media
            // type, not the mediaType parameter.
            val timeoutMs = if (viewModel.mediaType == MediaType.MOVIE) 90000L else 60000L
            viewModel.refreshSources(
                season, episode, timeoutMs, position, mediaType, profileIndex, streamSource, forceRefresh = !useCache
            )
        } catch (e: Exception) {
            // Cancellation is rethrown so it ends the coroutine rather than being reported as an
            // unavailable source.
            if (e is CancellationException) throw e
            if (StreamLoader.matchesRequest(position, viewModel, mediaType, profileIndex)) {
                viewModel.uiState.value = viewModel.uiState.value.copy(sourceStatus = viewModel.uiState.value.sourceStatus.applyStatusToKind(ListSourceType.PLAYLIST, FetchState.UNAVAILABLE))
            }
        } finally {
            // This runs on success, failure and cancellation, but it writes only when generation,
            // media type and id still match this request.
            if (position == viewModel.loadGeneration && viewModel.mediaType == mediaType && viewModel.currentId == profileIndex) {
                // busy comes from the view model's check of this coroutine's Job.
                val busy = viewModel.isBusy(kotlin.coroutines.coroutineContext[Job])
                // Loading shows only while nothing has arrived and work is busy. PLAYLIST is set
                // to TIMED_OUT here, after the catch, so it replaces an UNAVAILABLE set there.
                viewModel.uiState.value = viewModel.uiState.value.copy(isLoadingStreams = viewModel.uiState.value.streams.isEmpty() && busy, isRefreshingStreams = busy, sourceStatus = viewModel.uiState.value.sourceStatus.applyStatusToKind(ListSourceType.PLAYLIST, FetchState.TIMED_OUT))
            }
        }
    }
}
