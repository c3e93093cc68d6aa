package app.sync3

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * The first tick fires after 15 seconds, and the loop ends when the scope is cancelled.
 */
private suspend fun CoroutineScope.periodicPing() {
    while (isActive) {
        delay(15_000)
        // A failing tick is ignored so the loop keeps running.
        runCatching { SessionController.tick() }
    }
}
