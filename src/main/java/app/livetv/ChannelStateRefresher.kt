/*
 * Retries a failed channel source by fetching a fresh stream URL within ten seconds, then checking
 * that the playback request is still on the same generation and source. A new, different URL goes
 * to the local stream handler; otherwise the source is marked recovered and the failure is raised
 * again.
 */
package app.livetv

import java.util.concurrent.CancellationException
import kotlinx.coroutines.withTimeout

class ChannelStateRefresher(
    private val playback: PlaybackSession,
    private val previousState: LiveTvRecoveryRuntimeState,
    private val channel: EnrichedChannel,
    private val settings: LiveTvSourceFailure
) {
    suspend operator fun invoke() {
        val freshStreamUrl = try {
            // TimeoutCancellationException is a CancellationException, so a timeout is rethrown
            // rather than turned into null.
            withTimeout(10_000L) { QuickZapResume(playback, channel).invoke() } as String?
        } catch (error: CancellationException) {
            // Cancellation is rethrown; any other failure means no fresh URL.
            throw error
        } catch (_: Exception) {
            null
        }
        val freshState = playback.currentRequest()
        val channelSource = channel.source

        // A newer generation or another source means this retry is stale.
        if (
            freshState.generation != previousState.generation ||
            freshState.current?.source?.id != channelSource.id
        ) {
            playback.coordinator.onSourceRecovered(previousState.generation, channelSource.id)
            return
        }

        val nextStreamUrl = freshStreamUrl
            ?.let { selectUrl(it, freshState.protocolPreference, freshState.alternateProtocolActive) }

        if (!nextStreamUrl.isNullOrBlank() && nextStreamUrl != freshState.currentStreamUrl) {
            playback.localStreamHandler.handleUrl(nextStreamUrl)
            return
        }

        playback.coordinator.onSourceRecovered(previousState.generation, channelSource.id)
        val nextError = settings.copy(
            dvrBufferNearEdge = false
        )
        playback.handleFailure(nextError)
    }
}
