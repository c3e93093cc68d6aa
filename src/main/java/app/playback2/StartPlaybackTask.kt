package app.playback2

/**
 * Coroutine body that only runs ConnectivityGate.monitor().
 */
class StartPlaybackTask(
    private val cache: ConnectivityGate,
) {
    suspend fun invoke() {
        cache.monitor()
    }
}
