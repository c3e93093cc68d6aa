package app.playback2

private class AwaitFlowSuspend(
    private val repository: ConnectivityGate
) {
    /**
     * Suspends until the next request arrives, returning it untyped.
     */
    suspend operator fun invoke(): Any? {
        return repository.requests.receive()
    }
}
