package app.livetv

internal class AwaitResultJob(
    private val deferred: wg.p_2
) {
    suspend fun run(): Any? {
        // Suspends until the deferred completes. A deferred of any other type throws
        // ClassCastException.
        return (deferred as wg.q_2).v()
    }
}
