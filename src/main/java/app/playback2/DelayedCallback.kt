/*
 * Waits 1.5 seconds, then calls the listener with false if activeCount is zero.
 */
package app.playback2

import kotlinx.coroutines.delay

suspend fun ConnectivityGate.delayedCallback() {
    delay(1500L)
    if (activeCount == 0) {
        (listener)?.invoke(false)
    }
}
