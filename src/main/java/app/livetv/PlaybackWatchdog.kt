/*
 * Polls the player once a second for a live DASH stream. Once the media3Buffering condition holds
 * without progress for 45 seconds, it builds a buffer policy from the manifest times, reports it
 * with a decremented broadcastKey through recordBoxLiveEvent, and stops. Guards at the start end
 * the job at once unless shouldRun is set, the stream is live DASH, failureEpoch is null and
 * broadcastKey is positive. Progress means the live offset changed, or the offset stayed the same
 * while the counter read after it changed.
 */
package app.livetv

import android.os.SystemClock
import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.delay

internal class PlaybackWatchdog(
    private val shouldRun: Boolean,
    private val player: ExoPlayer,
    private val streamUrl: String,
    private val isLive: Boolean,
    private val failureEpoch: String?,
    private val broadcastKey: Int,
    private val seekableCursorMetadata: MutableState<() -> Boolean>,
    private val onDecoderChanged: DecoderStatus,
    private val preferGhostWarriorPrecache: PlaybackStatus,
    private val recordBoxLiveEvent: MutableState<(Int, Long) -> Any?>
) {
    suspend fun run() {
            if (!shouldRun) return
            val isDashManifest =
                resolveStreamProtocol(streamUrl, (player as t4.f_2).c()).isDashManifest
            if (!isDashManifest || !isLive) return
            // Because broadcastKey is at least 1 past this check, remaining below is never
            // negative; for example, 3 gives 2.
            if (failureEpoch != null || broadcastKey <= 0) return

            val stallMinMs = 45_000L
            // Time at which the current watch window started, or null when the condition is not met.
            var stallStartMs: Long? = null
            var lastPositionMs: Long? = null
            var lastRendererInitializations: Int? = null
            while (true) {
                val exoPlayer = player as d5.i0_2
                exoPlayer.s0()
                exoPlayer.d0?.let { decoderCounters -> synchronized(decoderCounters) {} }
                val now = SystemClock.elapsedRealtime()
                val media3Buffering =
                    seekableCursorMetadata.value() &&
                        exoPlayer.K() &&
                        (player as t4.f_2).j() &&
                        exoPlayer.M() == 3
                val liveOffsetMs = exoPlayer.E()
                exoPlayer.s0()
                // A missing d0 gives -1, which never counts as progress.
                val rendererInitializations = exoPlayer.d0?.e ?: -1
                // The position moved, or the decoder counter changed while the position stayed put.
                val progressed =
                    if (lastPositionMs == null || lastPositionMs == liveOffsetMs) {
                        rendererInitializations >= 0 &&
                            lastRendererInitializations != null &&
                            rendererInitializations != lastRendererInitializations
                    } else {
                        true
                    }
                lastPositionMs = liveOffsetMs
                lastRendererInitializations = rendererInitializations
                if (media3Buffering && !progressed) {
                    if (stallStartMs == null) {
                        stallStartMs = now
                    }
                    val stallStart = checkNotNull(stallStartMs)
                    // For example, a window opened at 100000 ms fires at 145000 ms; any tick that
                    // shows progress or lacks the condition resets it through stallStartMs = null.
                    if (now - stallStart >= stallMinMs) {
                        val remaining = broadcastKey - 1
                        val times =
                            (player as t4.f_2).c()
                                .extractManifestTimes()
                        val nextBuffer =
                            createBufferPolicy(
                                onDecoderChanged,
                                times.start,
                                times.end,
                                remaining,
                                preferGhostWarriorPrecache,
                                times.edge,
                                times.duration,
                                times.latency
                            )
                        recordBoxLiveEvent.value(remaining, nextBuffer.resolveChannelAction)
                        // Returns after a single report, so one run fires at most once.
                        return
                    }
                } else {
                    stallStartMs = null
                }
                delay(1_000L)
            }
    }
}
