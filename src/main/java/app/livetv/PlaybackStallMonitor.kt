/*
 * Checks for a stall once per activation, when active flips from false to true with a reason and
 * playback not paused. It samples position and rendered frames, waits a jittered delay, samples
 * again and reports the reason if the player should be playing yet nothing moved.
 */
package app.livetv

import android.os.SystemClock
import androidx.compose.runtime.State
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.delay

// Reports a stall when playback should be running but neither the position nor the rendered frame count advanced.
internal class PlaybackStallMonitor(
    private val seenFlags: BooleanArray,
    private val active: Boolean,
    private val reason: String?,
    private val paused: Boolean,
    private val player: ExoPlayer,
    private val playingState: State<() -> Boolean>,
    private val loadingState: State<() -> Boolean>,
    private val startTimeState: State<() -> Long>,
    private val onStall: State<(String) -> Unit>,
) {
    suspend fun run() {
        // seenFlags[0] keeps the last active value between runs, so only the false-to-true edge
        // starts a check.
        val previousActive = seenFlags[0]
        seenFlags[0] = active
        if (previousActive || !active || reason == null || paused) return

        val startPosition = player.currentPosition
        player.videoDecoderCounters?.ensureUpdated()
        // -1 when there are no decoder counters, so only position can then show progress.
        val startRenderedFrames = player.videoDecoderCounters?.renderedOutputBufferCount ?: -1
        delay(CollectionUtils.jitteredDelay(4, 800L, true))

        player.videoDecoderCounters?.ensureUpdated()
        val afterRenderedFrames = player.videoDecoderCounters?.renderedOutputBufferCount ?: -1
        val playbackAdvanced = afterRenderedFrames > startRenderedFrames || player.currentPosition > startPosition

        // With no progress, a stall also needs the player not ready, not playing, or holding at
        // most 3 s of buffer at least 8 s after start.
        if (player.playWhenReady &&
            playingState.value() &&
            !loadingState.value() &&
            !playbackAdvanced &&
            (
                player.playbackState != Player.STATE_READY ||
                    !player.isPlaying ||
                    player.totalBufferedDuration <= 3_000L && SystemClock.elapsedRealtime() - startTimeState.value() >= 8_000L
                )
        ) {
            onStall.value.invoke(reason)
        }
    }
}
