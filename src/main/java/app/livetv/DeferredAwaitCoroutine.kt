package app.livetv

class DeferredAwaitCoroutine(val owner: kotlinx.coroutines.Deferred<*>) {
    suspend operator fun invoke(): Any? {
        // Suspends until the owner's call completes and returns its result unchanged.
        return owner.await()
    }
}
