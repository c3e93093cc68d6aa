/*
 * Adapts requestAdultAccess to a one-argument function: the argument is cast to a no-argument
 * action and forwarded with the stored keys and states.
 */
package app.livetv

import androidx.compose.runtime.MutableState

class AdultAccessRequester(val requestKeyOne: String, val requestKeyTwo: String, val promptState: MutableState<*>, val pendingState: MutableState<*>, val resultState: MutableState<*>, val arity: Int) : Function1<Any?, Unit> {
    override fun invoke(callback: Any?) {
        val action = callback as () -> Unit
        requestAdultAccess(requestKeyOne, requestKeyTwo, promptState, pendingState, resultState, action)
        return
    }
}
