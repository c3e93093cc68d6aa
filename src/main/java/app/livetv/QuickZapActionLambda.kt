/*
 * Acts as a one-argument callback whose behaviour is fixed by its branch number. Branch 0 passes a
 * menu item and the shared states to focusMenuItem. Any other branch treats the argument as a
 * channel: it sets the name state to the channel's source id, clears loading and stamps the
 * uptime. It then launches a recovery coroutine and keeps its job in slot 0 of the shared array,
 * so the next call can cancel it.
 */
package app.livetv

import android.os.SystemClock
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

// Branch 0 focuses a menu item; any other branch starts holding a channel.
private class QuickZapActionLambda(
    private val branch: Int,
    private val actions: QuickZapOverlayActions,
    private val holdJobs: Array<Job?>,
    private val scope: CoroutineScope,
    private val nameState: MutableState<String>,
    private val loadingState: MutableState<Boolean>,
    private val timestampState: MutableState<*>,
    private val payload: Any?
) : Function1<Any?, Unit> {
    override fun invoke(arg: Any?) {
        // The payload is cast to an int state for branch 0 and to overlay input otherwise, so a
        // mismatched payload throws ClassCastException.
        if (branch == 0) {
            val item = arg as QuickZapMenuItem
            focusMenuItem(
                actions,
                holdJobs,
                scope,
                nameState,
                payload as MutableIntState,
                loadingState,
                timestampState,
                item
            )
        } else {
            val channel = arg as EnrichedChannel
            // Cancels the previous call's job before its slot is overwritten.
            holdJobs[0]?.cancel(null)
            nameState.value = channel.source.id
            loadingState.value = false
            (timestampState as MutableLongState).longValue = SystemClock.uptimeMillis()
            holdJobs[0] = scope.launch(
                block = LiveTvRecoveryCoroutine(
                    channel,
                    nameState,
                    payload as QuickZapOverlayInput,
                    holdJobs,
                    actions,
                    loadingState,
                    null
                )
            )
        }
    }
}
