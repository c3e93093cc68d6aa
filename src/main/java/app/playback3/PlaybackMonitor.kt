/*
 * Watches an ExoPlayer every 500 ms while the session runs and reacts when playback looks stuck
 * without loading. Each pass reads the stream count from the first tracker slot, the player state
 * and the time since lastChangeMillis was last set. On a stall it either resets the tracker and
 * restarts the current item, or turns auto switching off and calls the switch and stop callbacks.
 * The retry number is read once at the start, so later changes to retryState do not affect a
 * running monitor.
 */
package app.playback3

import android.os.SystemClock
import androidx.compose.runtime.MutableState
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.zenvaria.tv.data.api.StreamTracker
import com.zenvaria.tv.data.api.TrailerPlaybackSource
import com.zenvaria.tv.data.api.TrailerStreamSupport
import kotlinx.coroutines.delay
import java.util.concurrent.atomic.AtomicLong

class PlaybackMonitor(
    private val session: PlaybackSession,
    private val sources: Array<StreamTracker?>,
    private val player: ExoPlayer,
    private val lastChangeMillis: AtomicLong,
    private val sourceUrl: String,
    private val allowRetry: Boolean,
    private val sourceState: MutableState<TrailerPlaybackSource?>,
    private val retryState: MutableState<Int>,
    private val attemptState: MutableState<Int>,
    private val autoSwitchEnabled: MutableState<Boolean>,
    private val onSwitch: MutableState<(Boolean) -> Unit>,
    private val onStop: MutableState<() -> Unit>,
) {
    suspend fun run() {
        // Only sources that support stall recovery are watched.
        val source = sourceState.value
        if (source == null || !TrailerStreamSupport.supportsStallRecovery(source)) return
        // Captured before the loop, so attemptStarted compares against the retry number in force
        // when monitoring began.
        val currentRetry = retryState.value
        delay(500L)
        while (!session.isStopped) {
            // Only slot 0 is checked; while it is null, the loop keeps polling without acting.
            val tracker = sources[0]
            if (tracker != null) {
                val count = tracker.getStreamCount()
                val attemptStarted = attemptState.value == currentRetry
                val playbackState = player.playbackState
                val playWhenReady = player.playWhenReady
                val loadingStarted = player.isLoading
                // Example: last change at 10,000 ms elapsed time and now 11,600 ms gives 1,600,
                // which meets the 1,500 ms limit.
                val staleMillis = SystemClock.elapsedRealtime() - lastChangeMillis.get()
                // Stalled: several streams tracked, this attempt still current, the player
                // wants to play but has not been loading for at least 1.5 s.
                val stuckInTierOne = count >= 2 && attemptStarted && playWhenReady &&
                    !loadingStarted && (playbackState == Player.STATE_READY || playbackState == Player.STATE_BUFFERING) &&
                    staleMillis >= 1_500
                if (stuckInTierOne) {
                    (player as d5.i0_2).E()
                    if (allowRetry) {
                        // Reset the tracker and restart the current attempt.
                        tracker.clearStreams()
                        // Refreshing the timestamp restarts the 1.5 s staleness window for the
                        // next check.
                        lastChangeMillis.set(SystemClock.elapsedRealtime())
                        // Setting -1 makes attemptStarted false on later passes until attemptState
                        // matches currentRetry again, so the same attempt is not reset on every
                        // tick.
                        attemptState.value = -1
                        // Seeks to position 0 of the current item, so the attempt replays from its
                        // start.
                        player.seekTo(player.currentMediaItemIndex, 0L)
                    } else {
                        // Give up: turn auto switching off and notify the caller.
                        (player as t4.f_2).k()
                        autoSwitchEnabled.value = false
                        // The callbacks are read from their MutableState at call time, so the
                        // latest lambdas set by the caller are the ones invoked.
                        onSwitch.value(false)
                        onStop.value()
                        // Leaving the loop ends run(), so no further checks happen after giving
                        // up.
                        break
                    }
                }
            }
            delay(500L)
        }
    }
}
