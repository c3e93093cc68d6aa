/*
 * Loops once a second until its coroutine is cancelled. Each pass writes the current wall-clock
 * time and the predicted clock time at which playback ends into two Compose states.
 */
package app.playback2

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay
import kotlin.math.max

private class PlaybackClockUpdater(
    private val currentTimeText: MutableState<String>,
    private val clockFormatter: ClockFormatter,
    private val clockFormat: String,
    private val durationProvider: () -> Long,
    private val positionProvider: () -> Long,
    private val playbackSpeed: Float,
    private val remainingTimeText: MutableState<String>
) {
    suspend operator fun invoke() {
        while (true) {
            val nowMs = System.currentTimeMillis()
            currentTimeText.value = clockFormatter.formatClock(nowMs, clockFormat)

            val dur = durationProvider()
            val pos = positionProvider()
            // An unknown duration or a negative position clears the end-time text.
            if (dur > 0 && pos >= 0) {
                // The remaining media time is divided by the speed, floored at 0.1. For example,
                // 600000 ms left at 2.0x gives an end time five minutes from now.
                val eta = nowMs + ((max(0L, dur - pos)).toFloat() / playbackSpeed.coerceAtLeast(0.1f)).toLong()
                remainingTimeText.value = clockFormatter.formatClock(eta, clockFormat)
            } else {
                remainingTimeText.value = ""
            }
            delay(1000)
        }
    }
}
