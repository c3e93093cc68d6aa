/*
 * Writes the current wall-clock time into the receiver every 30 seconds until cancelled.
 */
package app.livetv

import androidx.compose.runtime.MutableLongState
import kotlinx.coroutines.delay

private suspend fun MutableLongState.periodicSync() {
    while (true) {
        val now = System.currentTimeMillis()
        longValue = now
        delay(30_000)
    }
}
