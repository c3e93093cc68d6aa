/*
 * Polls the probe in a loop and reopens the player once per pending position, then exits. Each
 * pass first stamps the elapsed-realtime clock into reopenEnabled. While the probe fails, it
 * clears reopening and waits 5 s. When the probe succeeds, it consumes the position, clears the
 * error, sets a 2 s deadline, notifies the watchdog and records the wall-clock time. It then
 * resets both flags and restarts the player.
 */
package app.playback2

import android.os.SystemClock
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import app.core.Redactor

/**
 * While a reopen position is pending, waits for the network and then restarts the player at
 * that position; checks again every 5 seconds while the network is unavailable.
 */
private class NetworkBackReopenLoop(private val cancelled: AtomicBoolean, private val watchdog: StallTracker, private val positionMs: MutableLongState, private val reopenEnabled: MutableLongState, private val reopening: MutableState<Boolean>, private val errorState: MutableState<Any?>, private val deadlineMs: MutableLongState, private val lastReopenTime: MutableState<Long?>, private val flagA: MutableState<Boolean>, private val flagB: MutableState<Boolean>, private val player: ExoPlayer, private val listener: TaskRegistry) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        while (true) {
            // A negative position means nothing is pending. This check runs again after every
            // delay and after every reopen, so a cancel or a consumed position ends the loop.
            if (positionMs.longValue < 0L || cancelled.get()) {
                return
            }
            val ready = NetworkProbe.isReachable()
            reopenEnabled.longValue = SystemClock.elapsedRealtime()
            if (!ready) {
                reopening.value = false
                delay(5000L)
            } else {
                reopening.value = true
                // The position is copied before setPositionMs writes -1, so the seek still gets
                // the saved value. It is checked again because the probe call suspended and the
                // state may have changed meanwhile.
                val positionMs = positionMs.longValue
                if (positionMs < 0L || cancelled.get()) {
                    return
                }
                // Writing -1 makes the next pass return, so a position of 42000 triggers exactly
                // one stop, prepare and seek to 42000.
                setPositionMs(this.positionMs, -1L)
                errorState.value = null
                Redactor.log("network_back reopen positionMs=$positionMs")
                // The deadline uses the monotonic clock, while lastReopenTime below takes
                // wall-clock millis.
                val deadline = SystemClock.elapsedRealtime() + 2000L
                deadlineMs.longValue = deadline
                watchdog.markReopen(SystemClock.elapsedRealtime())
                val now = System.currentTimeMillis()
                lastReopenTime.value = now
                setFlagA(flagA, false)
                setFlagB(flagB, false)
                // Any exception from the player calls is swallowed, and the loop still exits on
                // its next check. timeoutMs holds the prior playWhenReady, which is restored after
                // the seek so the play or pause state survives the stop and prepare.
                runCatching {
                    val timeoutMs = player.playWhenReady
                    val elapsedRealtime1 = SystemClock.elapsedRealtime()
                    player.stop()
                    listener.onPlayerStopped(elapsedRealtime1)
                    player.prepare()
                    player.seekTo(positionMs)
                    player.playWhenReady = timeoutMs
                }
            }
        }
    }
}
