package app.livetv

class SuspendRunnerCoroutine(val store: kotlinx.coroutines.CompletableDeferred<*>) {
    suspend operator fun invoke(): Any? {
        // Suspends until the store's call completes and returns its result unchanged.
        return store.await()
    }
}
