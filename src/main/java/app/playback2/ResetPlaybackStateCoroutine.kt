/*
 * After a 1.5 s pause, resets five Compose state holders to false or zero, but only when enabled
 * and duration is positive.
 */
package app.playback2

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

internal class ResetPlaybackStateCoroutine(
    private val enabledState: MutableState<Boolean>,
    private val durationState: MutableLongState,
    private val progressState: MutableIntState,
    private val elapsedState: MutableLongState,
    private val delayState: MutableLongState,
    private val activeState: MutableState<Boolean>,
) {
    suspend operator fun invoke() {
        // Returns at once when disabled or when duration is zero or negative, and nothing is
        // cleared.
        if (!enabledState.value || durationState.longValue <= 0L) return
        // If the coroutine is cancelled during this delay, no state changes.
        delay(1_500L)
        // durationState is only read, not reset.
        enabledState.value = false
        progressState.intValue = 0
        elapsedState.longValue = 0L
        delayState.longValue = 0L
        activeState.value = false
    }
}
