package app.livetv

import kotlinx.coroutines.delay

/**
 * Waits 30 seconds and then hands the token of the controller's current
 * request back to the controller. Does nothing when there is no request.
 */
class PlaybackWatchdog2(private val controller: PlaybackController2) {
    suspend fun watch() {
        // The request is captured before the delay, so the token cleared is the one current at the
        // start, not one set during the wait.
        val request = controller.state ?: return
        delay(30_000L)
        controller.clearFor(request.requestToken)
    }
}
