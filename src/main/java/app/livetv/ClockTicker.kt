/*
 * Writes the current wall-clock time into a shared state every 30 seconds, starting after the
 * first delay, until cancelled.
 */
package app.livetv

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/** Refreshes the current time every 30 seconds. */
private suspend fun clockTicker(nowMillisState: MutableState<Long>) {
    delay(30_000L)
    while (true) {
        nowMillisState.value = System.currentTimeMillis()
        delay(30_000L)
    }
}
