/*
 * Polls the active DLNA renderer every 2 seconds, copying its transport state, position and
 * duration into CastManager until another device becomes active. Rounds are skipped while
 * CastManager.commandJob is running. A stop within 20 seconds of the end ends the session as
 * finished, and repeated stopped rounds end it otherwise.
 */
package app.cast

import android.os.SystemClock
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

class TransportPoller(private val device: DlnaDevice) {
    suspend operator fun invoke() {
        // delayMs is never changed, so every round waits the same 2 seconds.
        var delayMs = 2000L
        var stoppedCount = 0
        val maxStoppedCount = 5 // стоп становится "постоянным", только после 5 подряд (10 сек)
        var wasStopped = false

        while (true) {
            delay(delayMs)

            // Stop polling once this device is no longer the active DLNA target
            if (CastManager.activeDlnaDevice?.id != device.id) return

            // Skip this round while another command is still running
            val job = CastManager.commandJob
            if (job != null && job.isActive) continue

            val lastState: String? = withContext(Dispatchers.IO) { TransportStateRequest(device)() }
            // playStartedAt is compared with elapsedRealtime as a deadline. Until it passes, the
            // poller ignores position and playback updates and does not count stopped rounds.
            val inGracePeriod = SystemClock.elapsedRealtime() < CastManager.playStartedAt

            // A null state counts as stopped, but the finished-playback check below also needs a
            // non-null state.
            wasStopped = lastState == "STOPPED" || lastState == "NO_MEDIA_PRESENT" || lastState == null

            if (!wasStopped) {
                val info = withContext(Dispatchers.IO) { PositionInfoRequest(device)() }
                if (info != null) {
                    if (!inGracePeriod) {
                        val position = info.positionMs
                        if (position != null) {
                            CastManager.positionMs = position
                            CastManager.positionUpdatedAt = SystemClock.elapsedRealtime()
                        }
                    }
                    val duration = info.durationMs
                    if (duration != null) {
                        CastManager.durationMs = duration
                    }
                }
                val playback = when (lastState) {
                    "TRANSITIONING" -> PlaybackState.LOADING
                    "PAUSED_PLAYBACK" -> PlaybackState.PAUSED
                    "PAUSED_RECORDING" -> PlaybackState.PAUSED
                    "PLAYING" -> PlaybackState.PLAYING
                    else -> null
                }
                // Unknown states map to null and leave playbackState untouched.
                if (playback != null && !inGracePeriod) {
                    val stateHolder = CastManager.stateFlow
                    if (playback != stateHolder.value.playbackState) {
                        if (playback == PlaybackState.PLAYING) {
                            CastManager.positionUpdatedAt = SystemClock.elapsedRealtime()
                        }
                        stateHolder.update { it.copy(playbackState = playback) }
                    }
                }
            }

            // A stop within the last 20 seconds of the media counts as finished playback
            if (lastState != null && wasStopped && CastManager.durationMs > 0L &&
                CastManager.positionMs >= CastManager.durationMs - 20000L
            ) {
                // Example: duration 600000 ms and position 585000 ms pass because 585000 >=
                // 580000. stopDlna gets true here and false on the timeout below.
                CastManager.stopDlna(device, true)
                return
            }

            // A stopped round inside the grace period leaves the count unchanged. Any non-stopped
            // round resets it to zero, so only consecutive stops reach maxStoppedCount.
            if (wasStopped && !inGracePeriod) stoppedCount++ else if (!wasStopped) stoppedCount = 0

            if (stoppedCount >= maxStoppedCount) {
                CastManager.stopDlna(device, false)
                (CastManager.eventSink.target as DlnaLogger).info("${device.displayName} encerrou a transmissão (estado ${lastState ?: "sem resposta"})")
                return
            }
        }
    }
}
