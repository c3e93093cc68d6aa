/*
 * Invoking the wrapper suspends until the wrapped deferred finishes and returns its result,
 * ignoring the scope.
 */
package app.livetv

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred

private class ChannelCollector(private val deferred: Deferred<*>) {
    suspend operator fun invoke(scope: CoroutineScope): Any? {
        return deferred.await()
    }
}
