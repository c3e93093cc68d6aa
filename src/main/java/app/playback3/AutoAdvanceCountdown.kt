package app.playback3

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

// Counts down ten seconds, updating the remaining fraction, then fires the callback.
fun autoAdvanceCountdown(
    enabled: Boolean,
    active: Boolean,
    onFinished: () -> Unit,
    secondsLeft: MutableIntState,
    progress: MutableFloatState
): suspend CoroutineScope.() -> Unit = {
    if (enabled && active) {
        // Every launch restarts the count at ten.
        secondsLeft.intValue = 10
        progress.floatValue = 1f
        while (secondsLeft.intValue > 0) {
            delay(1000L)
            secondsLeft.intValue = secondsLeft.intValue - 1
            // The fraction goes 0.9, 0.8 … 0.0 and is set to 1 only at the restart above.
            progress.floatValue = secondsLeft.intValue.toFloat() / 10
        }
        // If the coroutine is cancelled, delay throws and the callback never runs.
        if (secondsLeft.intValue == 0) {
            onFinished()
        }
    }
}
