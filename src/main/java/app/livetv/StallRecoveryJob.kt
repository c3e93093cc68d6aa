/*
 * Waits 1.5 s, then checks that the stalled channel is still current and still waiting for source
 * progress. If so, it clears the status and hands a recovery-stamped config to failure handling.
 * Every path reports onSourceRecovered for the initial generation, whether or not recovery
 * proceeds.
 */
package app.livetv

import android.os.SystemClock
import kotlinx.coroutines.delay

internal class StallRecoveryJob(
    private val playerState: Player,
    private val controller: PlaybackController,
    private val initialSnapshot: LiveTvRecoverySnapshot,
    private val channelItem: EnrichedChannel,
    private val playbackConfig: LiveTvPlaybackConfig
) {
    suspend fun run() {
        delay(1500L)
        val latestSnapshot = controller.currentRequest()
        // A changed generation means a newer request replaced this one.
        if (latestSnapshot.generation != initialSnapshot.generation) {
            controller.coordinator.onSourceRecovered(initialSnapshot.generation, channelItem.source.id)
            return
        }

        val currentId = latestSnapshot.current?.source?.id
        val liveChannelId = channelItem.source.id
        // Stops if another channel is now current or the pending reason is no longer
        // source_progress_wait.
        if (currentId != liveChannelId || latestSnapshot.pendingReason != "source_progress_wait") {
            controller.coordinator.onSourceRecovered(initialSnapshot.generation, liveChannelId)
            return
        }

        controller.setStatus(null)
        controller.coordinator.onSourceRecovered(initialSnapshot.generation, liveChannelId)
        val buffering = controller.buildInfo(latestSnapshot)
        // Failure handling runs only when the player is still not playing, in the foreground,
        // online and not paused by the user.
        if (!buffering.isPlaying && latestSnapshot.foreground && latestSnapshot.networkAvailable && !latestSnapshot.userPaused) {
            val now = SystemClock.elapsedRealtime()
            controller.handleFailure(playbackConfig.copy(recoveryStartedAtMs = now))
        }
    }
}
