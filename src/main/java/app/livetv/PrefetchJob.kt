/*
 * Suspends until the wrapped deferred completes and returns its result.
 */
package app.livetv

import kotlinx.coroutines.Deferred

class PrefetchJob(private val deferred: Deferred<*>) {
    suspend fun run(): Any? {
        return deferred.await()
    }
}
