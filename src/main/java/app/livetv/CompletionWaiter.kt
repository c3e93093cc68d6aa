package app.livetv

import kotlinx.coroutines.delay

/**
 * Waits until a closed [TrackingHttpClient] has no call left running: `closeWithTimeout` drains it
 * under its timeout after [TrackingHttpClient.close] has cancelled the calls. A call leaves
 * [TrackingHttpClient.activeCalls] when it fails or its response body is closed or read to the end
 * ([TrackedCall.release]).
 */
class CompletionWaiter(private val client: TrackingHttpClient) {

    suspend fun drain() {
        while (synchronized(client.lock) { client.activeCalls.isNotEmpty() }) {
            delay(POLL_INTERVAL_MS)
        }
    }

    private companion object {
        const val POLL_INTERVAL_MS = 10L
    }
}
