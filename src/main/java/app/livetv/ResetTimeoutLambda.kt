/*
 * After five seconds, hides the picker and zeroes both start markers, but only if startTimeMs or
 * timestamps[0] still equals the captured startTime. If both have moved on, it does nothing.
 */
package app.livetv

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

private class ResetTimeoutLambda(
    val startTime: Long,
    val timestamps: LongArray,
    val startTimeMs: MutableLongState,
    val pickerVisible: MutableState<Boolean>
) {
    suspend operator fun invoke() {
        delay(5000L)
        if (startTimeMs.longValue == startTime || timestamps[0] == startTime) {
            pickerVisible.value = false
            startTimeMs.longValue = 0L
            timestamps[0] = 0L
        }
    }
}
