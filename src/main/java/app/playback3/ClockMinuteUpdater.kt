/*
 * Keeps a text state showing the current time, rewriting it at each minute boundary; a change of
 * timeFormat cancels the loop and restarts it.
 */
package app.playback3

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import app.playback2.ClockFormatter
import kotlinx.coroutines.delay

@Composable
private fun ClockMinuteUpdater(
    timeFormat: String,
    clockText: MutableState<String>,
) {
    LaunchedEffect(timeFormat) {
        while (true) {
            clockText.value = ClockFormatter().formatClock(System.currentTimeMillis(), timeFormat)
            val millis = System.currentTimeMillis()
            // With 45_300 ms past the minute, the wait is 14_700 ms; the clamp keeps every wait at
            // 1 to 60 seconds.
            val minuteRemainder = millis % 60_000L
            // Sleep until the next minute boundary.
            val delayMs = (60_000L - minuteRemainder).coerceIn(1_000L, 60_000L)
            delay(delayMs)
        }
    }
}
