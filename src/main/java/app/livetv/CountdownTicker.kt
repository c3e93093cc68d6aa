/*
 * Every second, without end, writes the whole seconds left until an elapsed-realtime deadline into
 * a state; a null deadline returns at once.
 */
package app.livetv

import android.os.SystemClock
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

private class CountdownTicker(
    private val deadlineMs: Long?,
    private val remainingSeconds: MutableState<Long?>,
)
 {
    suspend fun run() {
        val deadline = deadlineMs ?: return
        while (true) {
            // Rounds up: 1500 ms left gives 2, and a passed deadline gives 0.
            val leftSeconds =
                ((deadline - SystemClock.elapsedRealtime()).coerceAtLeast(0L) + 999L) /
                    1000L
            remainingSeconds.value = leftSeconds
            delay(1000L)
        }
    }
}
