/*
 * Suspends 15 seconds, then calls onTimeout unless canceled during the wait.
 */
package app.livetv

import kotlinx.coroutines.delay

internal class DelayedAction(private val onTimeout: () -> Unit) {
    suspend fun run() {
        delay(15_000L)
        onTimeout()
    }
}
