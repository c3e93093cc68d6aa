package app.details

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Wrapper that runs the given suspending action.
 */
internal class DelayedAction(private val signal: suspend () -> Unit, completion: Continuation<Unit>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Exceptions and cancellation from the action reach the caller unchanged.
        signal()
    }
}
