package app.livetv

class DeferredAwaitCoroutine(val deferred: kotlinx.coroutines.Deferred<*>) {
    suspend operator fun invoke(): Any? {
        // Suspends until the deferred completes and returns its result unchanged.
        return deferred.await()
    }
}
