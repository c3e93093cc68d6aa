/*
 * Suspends until the deferred, cast to CompletableDeferred, completes, and returns its value.
 */
package app.livetv

internal class AwaitResultJob(
    private val deferred: kotlinx.coroutines.Deferred<*>
) {
    suspend fun run(): Any? {
        return (deferred as kotlinx.coroutines.CompletableDeferred<*>).await()
    }
}
