/*
 * Suspends until the given deferred completes, then returns its value.
 */
package app.cast

private suspend fun awaitStateCoroutine(source: kotlinx.coroutines.CompletableDeferred<*>): Any? =
    source.await()
