/*
 * Waits, then resets the position and bitrate trackers to the caller's last values and calls
 * onRecover, but only when playback is enabled, not buffering, live or seeking, and has a stream.
 */
package app.livetv

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import kotlinx.coroutines.delay

internal suspend fun activeFlag(
    enabled: Boolean,
    buffering: Boolean,
    live: Boolean,
    seeking: Boolean,
    streamUrl: String?,
    lastPosition: Long,
    lastBitrate: Int,
    lowLatency: Boolean,
    onRecover: () -> Unit,
    positionTracker: MutableLongState,
    bitrateTracker: MutableIntState,
) {
    val currentPosition = positionTracker.longValue
    val currentBitrate = bitrateTracker.intValue

    if (!enabled || buffering || live || seeking || streamUrl == null) return
    // Returns early when both trackers already equal the last values; a change in either one goes
    // on to recovery.
    if (lastPosition == currentPosition && lastBitrate == currentBitrate) return

    delay(if (lowLatency) 4_000L else 3_500L)

    positionTracker.longValue = lastPosition
    bitrateTracker.intValue = lastBitrate
    onRecover()
}
