package app.details

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class DelayedVisibilityReset(private val visible: androidx.compose.runtime.MutableState<Boolean>, private val dismissHandle: androidx.compose.runtime.MutableState<() -> Unit>) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // While visible, wait 2.5 s and then run the dismiss callback
        if (visible.value) {
            delay(2500L)
            // The handle is read after the delay, so a callback replaced during the wait is the
            // one that runs.
            dismissHandle.value()
        }
    }
}
