/*
 * Waits 4 s, then polls every 500 ms until the session has an id or 8 s have passed in total, then
 * sends a started event if sync is enabled, even if no id arrived.
 */
package app.playback2

import app.sync3.SyncSession
import kotlinx.coroutines.delay

internal class StartedStatusCoroutine(private val served: SyncSession, private val playback: PlaybackViewModel) {
    suspend fun run() {
        delay(4000)
        var attempt = 4000L
        while (served.sessionId == null && attempt < 8000) {
            delay(500)
            attempt += 500
        }
        if (served.isEnabled) playback.sendSessionEvent(served, "started")
    }
}
