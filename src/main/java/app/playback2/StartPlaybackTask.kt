/*
 * Suspending task whose only step is connectivityGate.monitor().
 */
package app.playback2

class StartPlaybackTask(
    private val connectivityGate: ConnectivityGate,
) {
    suspend fun invoke() {
        connectivityGate.monitor()
    }
}
