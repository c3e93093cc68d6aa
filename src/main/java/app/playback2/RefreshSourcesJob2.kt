/*
 * Records the player's current stream, relaunches loading on the view model scope when that stream
 * differs from currentStream, and always refreshes the filter's stream list at the end.
 */
package app.playback2

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * Records the current stream, restarts loading when it differs from the one already loaded,
 * then refreshes the stream list.
 */
internal suspend fun refreshSourcesJob2(result: PlayerViewModel, stream: Long, data: Int, count: Int) {
    val current = result.state.value.stream
    if (current != null) {
        result.streamRepository.recordStream(current)
        if (current != result.currentStream) {
            // Only one load job is kept; the previous one is cancelled before its handle is
            // replaced.
            result.resolveJob2?.cancel()
            val mediaType = result.mediaType
            val streamIndex = result.streamIndex
            val episodeNumber = result.episodeNumber
            val seasonNumber = result.seasonNumber
            // Loading starts on its own if playback was running or a duration bucket override is
            // set.
            val startAutomatically = result.state.value.isPlaying || result.durationBucketOverride != null
            result.resolveJob2 = result.viewModelScope.launch {
                result.loadStreamFor(mediaType, streamIndex, episodeNumber, seasonNumber, current, startAutomatically)
            }
        }
    }
    result.filterState.refreshStreams(stream, data, count)
}
