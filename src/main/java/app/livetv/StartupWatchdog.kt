/*
 * Checks, after a startup timeout, whether a newly started stream is playing. If it is not, the
 * watchdog either aborts an unconfirmed automatic start or requests playback recovery. It first
 * snapshots the session generation, stream URL and channel id, and it stops if any of them changed
 * while waiting, so it cannot act on a newer session. If bytes arrived recently and data is
 * buffered, it only records a wait decision in the health report.
 */
package app.livetv

import android.os.SystemClock
import androidx.compose.runtime.State
import kotlinx.coroutines.delay

internal suspend fun startupWatchdog(
    state: LiveTvPlaybackEngineInput,
    cache: ResolvedStreamCache,
    actions: LiveTvPlaybackEngineActions,
    isBuffering: State<Boolean>,
    overlayVisible: State<Boolean>
) {
    val watchChannel = state.watchChannel
    val confirmationPending = state.confirmationPending
    val currentStreamUrl = state.currentStreamUrl ?: return
    val playingChannelId = state.playingChannelId ?: return
    val streamExoPlayer = state.exoPlayer
    val watchdogGeneration = state.playbackSessionGeneration
    // Example: a pending confirmation waits 5 s, an extended startup 16 s, and anything else 14 s.
    val watchdogTimeoutMs = when {
        confirmationPending -> 5_000L
        state.extendedStartupTimeout -> 16_000L
        else -> 14_000L
    }

    delay(watchdogTimeoutMs)

    val watchdogStartUri = (streamExoPlayer as t4.f_2).d()?.a
    val watchdogStartedAt = cache.entry
        ?.takeIf { cache.matches(watchdogGeneration, watchdogStartUri, playingChannelId) }
        ?.startedAtMs

    // With a watch channel, no further wait is added. Otherwise the wait is the timeout minus the
    // time since the cached start, floored at zero: a 14,000 ms timeout with 9,000 ms elapsed
    // waits 5,000 ms more. Without a matching cache entry the watchdog stops here.
    val watchdogDelayMs = if (watchChannel != null) {
        0L
    } else if (watchdogStartedAt != null) {
        val elapsedMs = (SystemClock.elapsedRealtime() - watchdogStartedAt).coerceAtLeast(0L)
        (watchdogTimeoutMs.coerceAtLeast(0L) - elapsedMs).coerceAtLeast(0L)
    } else {
        null
    }

    if (watchdogDelayMs == null) {
        return
    }

    delay(watchdogDelayMs)
    if (watchdogGeneration != actions.getPlaybackSessionGeneration() ||
        state.currentStreamUrl != currentStreamUrl ||
        playingChannelId != actions.getPlayingChannelId()
    ) {
        return
    }
    if (watchChannel == null && !cache.matches(watchdogGeneration, watchdogStartUri, playingChannelId)) return
    if (watchChannel == null && (streamExoPlayer as t4.f_2).d()?.a != watchdogStartUri) return
    val isStillBuffering = isBuffering.value
    val overlayIsVisible = overlayVisible.value
    // Playback state 3 means the player is ready.
    val isPlayerReady = (streamExoPlayer as d5.i0_2).M() == 3
    val isPlayerPlaying = (streamExoPlayer as t4.f_2).j()
    val hasPendingRecovery = actions.getPendingRecoveryReason() != null
    if (!isStillBuffering && !overlayIsVisible && !isPlayerReady && !isPlayerPlaying && !hasPendingRecovery) {
        val now = SystemClock.elapsedRealtime()
        val lastBytesAt = state.lastBytesReceivedAt
        if (lastBytesAt.get() > 0L) {
            val sinceBytesMs = now - lastBytesAt.get()
            val bufferedBytes = (streamExoPlayer as d5.i0_2).Q()
            val p = streamExoPlayer as d5.i0_2
            p.s0()
            val bufferedCount = p.d0?.e ?: 0
            // Bytes within the last 5,000 ms, together with any buffered data, count as progress,
            // so recovery is skipped this time.
            if (sinceBytesMs in 0 until 5001 && (bufferedBytes > 0 || bufferedCount > 0)) {
                PlaybackHealthReporter.updateSessionFields(
                    sessionId = state.sessionId,
                    videoState = "BYTES_FLOWING".lowercase(),
                    decision = "WAIT_FOR_BUFFER".lowercase(),
                    waitedForBuffer = true
                )
                return
            }
        }
        if (confirmationPending) {
            actions.abortUnconfirmedAutomaticStartup("startup_no_frame_watchdog")
            return
        }
        // When recovery returns false, a warning diagnostic is shown instead.
        if (!actions.attemptPlaybackRecovery("startup_no_frame_watchdog")) {
            actions.setPlaybackDiagnostic(PlaybackDiagnostic("Buffer lento", "Aguarde ou escolha outro canal/fonte.", AlertLevel.Warning))
        }
    }
}
