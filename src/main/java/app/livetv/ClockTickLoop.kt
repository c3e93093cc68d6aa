/*
 * Writes the current wall-clock time into a shared long state, then repeats every thirty seconds
 * until cancelled.
 */
package app.livetv

import androidx.compose.runtime.MutableLongState
import kotlinx.coroutines.delay

class ClockTickLoop(
    private val clockTickState: MutableLongState
) {
    suspend fun tick() {
        while (true) {
            clockTickState.longValue = System.currentTimeMillis()
            delay(30L * 1_000L)
        }
    }
}
