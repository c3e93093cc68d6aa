package app.home

class EventChannelCollector(
    private val cache: HomeViewModel
) {
    /**
     * Suspends for one event and discards it; a closed channel makes receive throw.
     */
    suspend fun run() {
        cache.eventChannel.receive()
    }
}
