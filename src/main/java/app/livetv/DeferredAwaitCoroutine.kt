package app.livetv

class DeferredAwaitCoroutine(val owner: wg.e0_2) {
    suspend operator fun invoke(): Any? {
        // Suspends until the owner's call completes and returns its result unchanged.
        return owner.B()
    }
}
