/*
 * Suspends until the connectivity gate's request channel delivers a value, then returns it.
 */
package app.playback2

private class AwaitFlowSuspend(
    private val connectivityGate: ConnectivityGate
) {
    suspend operator fun invoke(): Any? {
        return connectivityGate.requests.receive()
    }
}
