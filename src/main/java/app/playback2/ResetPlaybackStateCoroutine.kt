package app.playback2

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

internal class ResetPlaybackStateCoroutine(
    private val enabledFlow: MutableState<Boolean>,
    private val durationFlow: MutableLongState,
    private val progressFlow: MutableIntState,
    private val elapsedFlow: MutableLongState,
    private val delayFlow: MutableLongState,
    private val activeFlow: MutableState<Boolean>,
) {
    suspend operator fun invoke() {
        // There is nothing to reset unless enabled and the duration is positive.
        if (!enabledFlow.value || durationFlow.longValue <= 0L) return
        // Waits 1.5 s first; cancellation during the wait leaves every state unchanged.
        delay(1_500L)
        enabledFlow.value = false
        progressFlow.intValue = 0
        elapsedFlow.longValue = 0L
        delayFlow.longValue = 0L
        activeFlow.value = false
    }
}
