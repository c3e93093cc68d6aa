package app.home

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Shows the state at once when [immediate] is set, otherwise hides it and
 * shows it again after [delayMillis].
 */
internal class DelayedStateUpdate(
    val immediate: Boolean,
    val delayMillis: Long,
    val visible: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (immediate) {
            visible.value = true
            return
        }
        // The state is hidden before waiting; if the coroutine is cancelled during the delay, it
        // stays hidden.
        visible.value = false
        delay(delayMillis)
        visible.value = true
    }
}
