/*
 * Polls the repository every 250 ms and copies its remaining trial seconds into the shared queue
 * state, stopping once it is zero or below.
 */
package app.playback3

import androidx.compose.runtime.MutableIntState
import app.core.DeviceModeTrialManager
import app.core.Trial
import kotlinx.coroutines.delay

internal class SourceQueueFiller(
    private val repository: DeviceModeTrialManager,
    private val request: Trial,
    private val queue: MutableIntState,
) {
    suspend fun run() {
        // Poll every 250 ms until nothing is left.
        while (queue.intValue > 0) {
            // The wait comes first, so a queue starting at zero or below never queries the
            // repository.
            delay(250L)
            queue.intValue = repository.remainingTrialSeconds(request)
        }
    }
}
