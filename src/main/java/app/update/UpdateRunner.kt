package app.update

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope

// Builds a coroutine block that waits for the deferred value and returns it.
internal fun awaitResult(deferred: CompletableDeferred<*>): suspend CoroutineScope.() -> Any? = {
    deferred.await()
}
