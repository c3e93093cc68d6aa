/*
 * Shows the flag for 1.2 seconds when the counter is positive, then clears it; a zero or negative
 * count leaves the flag untouched.
 */
package app.playback2

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/** Raises the flag for 1.2 seconds while the counter is positive. */
internal suspend fun countdownFlagJob(readyMonitor: MutableState<Boolean>, flag: MutableIntState) {
    if (flag.intValue > 0) {
        readyMonitor.value = true
        delay(1_200)
        readyMonitor.value = false
    }
}
