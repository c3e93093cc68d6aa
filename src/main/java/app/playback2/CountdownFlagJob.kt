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

/** The launched form TrackListWrapper (kind 0) remembers and starts: [countdownFlagJob] on its loading state and selection index. */
class CountdownFlagJob(
    completion: kotlin.coroutines.Continuation<*>?,
    private val loadingState: MutableState<Boolean>,
    private val selectionIndex: MutableIntState,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = countdownFlagJob(loadingState, selectionIndex)
}
