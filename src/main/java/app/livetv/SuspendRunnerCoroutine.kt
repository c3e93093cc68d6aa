package app.livetv

class SuspendRunnerCoroutine(val deferred: kotlinx.coroutines.CompletableDeferred<*>) {
    suspend operator fun invoke(): Any? {
        // Suspends until the deferred completes and returns its result unchanged.
        return deferred.await()
    }
}
