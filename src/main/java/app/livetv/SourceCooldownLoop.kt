/*
 * Waits out a provider cooldown for one channel's source, then either abandons or retries
 * recovery. During the wait it polls the session's current request, and a new generation, a
 * different source or a changed pending reason ends it early. On both exits the status is cleared
 * only at the end, and the coordinator is told the source recovered.
 */
package app.livetv

import android.os.SystemClock
import kotlinx.coroutines.delay

internal class SourceCooldownLoop(
    private val cooldown: ProgressDelay,
    private val session: PlaybackRecovery2,
    private val runtimeState: LiveTvRecoveryRuntimeState,
    private val channel: EnrichedChannel,
    private val failure: LiveTvSourceFailure,
) {
    suspend fun run() {
        val source = channel.source
        val generation = runtimeState.generation
        var remainingMs = resolveWaitMillis(4, (cooldown as CooldownDelay).delayMs, true)
        // Waits out the cooldown in chunks of at most 30 s, giving up once the pending request has changed.
        while (remainingMs > 0L) {
            // Sleeps in chunks of at most 30 s; for example, 75 s remaining sleeps 30, 30, then 15
            // s, and checks the request after each chunk.
            val chunk = if (remainingMs < 30 * 1000L) remainingMs else 30 * 1000L
            delay(chunk)
            remainingMs -= chunk
            val currentRequest = session.currentRequest()
            if (currentRequest.generation != generation || currentRequest.current?.source?.id != source.id || currentRequest.pendingReason != "source_provider_cooldown") {
                session.coordinator.onSourceRecovered(generation, source.id)
                return
            }
        }
        val finalRequest = session.currentRequest()
        session.setStatus(null)
        session.coordinator.onSourceRecovered(generation, source.id)
        // The failure is replayed as a fresh, unhandled one stamped with elapsedRealtime only when
        // the app is in the foreground, the network is up and the user has not paused.
        if (finalRequest.foreground && finalRequest.networkAvailable && !finalRequest.userPaused) {
            val elapsedRealtime = SystemClock.elapsedRealtime()
            session.handleFailure(failure.copy(occurredAtMs = elapsedRealtime, handled = false))
        }
    }
}
