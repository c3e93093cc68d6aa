/*
 * Watches one buffering episode and decides whether slow progress is acceptable or needs recovery.
 * After a first wait that depends on whether playback has ever become ready, it checks every 4
 * seconds while the same episode continues and the player still reports state 2. If bytes arrived
 * recently and the position moved, it shows an info banner and keeps waiting. Otherwise it aborts
 * an unconfirmed automatic startup or asks for recovery, warning the user when recovery is
 * refused. It stops once bufferingStartedAt changes, a recovery reason is pending, or the player
 * leaves buffering.
 */
package app.livetv

import android.os.SystemClock
import kotlinx.coroutines.delay
import java.util.Locale

suspend fun runBufferWatchdog(input: LiveTvPlaybackEngineInput, actions: LiveTvPlaybackEngineActions) {
    val unconfirmedAutomaticStartup = input.unconfirmedAutomaticStartup
    // Without a recorded start time there is no episode to watch, so nothing runs.
    val bufferingStartedAt = input.bufferingStartedAt ?: return
    val player = input.player as d5.i0_2
    // True only before the first ready state or first frame, so the initial startup gets shorter
    // limits than a later rebuffer.
    val waitingForReady = !input.playbackReadySeen && !input.playbackFirstFrameSeen
    // Example: an unconfirmed automatic startup is checked after 5 s, while a rebuffer after
    // playback was already ready waits 15 s.
    val initialTimeoutMs = when {
        waitingForReady && unconfirmedAutomaticStartup -> 5_000L
        waitingForReady && input.isLowRamDeviceForCache -> 14_000L
        waitingForReady -> 12_000L
        else -> 15_000L
    }
    var lastObservedPosition = player.Q().coerceAtLeast(0L)
    delay(initialTimeoutMs)
    // playback state 2 = buffering
    while (input.bufferingStartedAt == bufferingStartedAt && player.M() == 2) {
        val nowMs = SystemClock.elapsedRealtime()
        val currentPosition = player.Q().coerceAtLeast(0L)
        // A negative difference, with the last byte stamped after now, counts as not recent.
        val recentBytes = nowMs - input.lastStreamByteAtMs.get() in 0..5_000L
        val maxWatchdogDurationMs = if (waitingForReady) 30_000L else 45_000L
        // bufferingStartedAt is compared with wall-clock time here, so it must hold a
        // currentTimeMillis value.
        val elapsedSinceStartupMs = (System.currentTimeMillis() - bufferingStartedAt).coerceAtLeast(0L)
        // Example: with the baseline at 10_000 ms and bytes 2 s old, 10_300 counts as progress but
        // 10_200 does not. Past 30 s (startup) or 45 s (rebuffer), progress no longer postpones
        // recovery.
        if (elapsedSinceStartupMs < maxWatchdogDurationMs && recentBytes && currentPosition >= lastObservedPosition + 250L) {
            lastObservedPosition = currentPosition
            input.playbackTelemetry.updateSessionFields(
                networkStage = "BYTES_FLOWING".lowercase(Locale.ROOT),
                bufferStage = "WAIT_FOR_BUFFER".lowercase(Locale.ROOT),
                sourceBecameAvailable = true
            )
            actions.setPlaybackDiagnostic(
                Banner(
                    title = "Recebendo transmissão",
                    message = "A fonte está lenta, mas o buffer continua avançando.",
                    severity = BannerSeverity.Info
                )
            )
            delay(4_000L)
            continue
        }
        // Resets the baseline so the next check measures progress only from this point.
        lastObservedPosition = currentPosition
        val reason = if (waitingForReady) "initial_buffer_watchdog" else "rebuffer_watchdog"
        if (waitingForReady && input.unconfirmedAutomaticStartup) {
            actions.abortUnconfirmedAutomaticStartup(reason)
            return
        }
        if (!actions.attemptPlaybackRecovery(reason)) {
            actions.setPlaybackDiagnostic(
                Banner(
                    title = "Buffer lento",
                    message = "Aguarde ou escolha outro canal/fonte.",
                    severity = BannerSeverity.Warning
                )
            )
        }
        // A queued recovery or a player that left buffering ends this watchdog; otherwise it
        // checks again in 4 s.
        if (actions.pendingRecoveryReason.d() != null || player.M() != 2) return
        delay(4_000L)
    }
}
