/*
 * Suspend block that waits 300 ms and then sets readyState to true; with skipDelay set it returns
 * at once and leaves readyState unchanged.
 */
package app.profile

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class DelayedFlagSetter(
    val skipDelay: Boolean,
    val readyState: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (!skipDelay) {
            delay(300)
            readyState.value = true
        }
    }
}
