/*
 * Keeps a shared clock value refreshed every 15 seconds, shifted by a server clock offset when the
 * repository supplies one.
 */
package app.livetv

import androidx.compose.runtime.MutableLongState
import kotlinx.coroutines.delay

private suspend fun scheduledDelay(
    liveFootballDelayRepository: ContentRepository2,
    now: MutableLongState,
) {
    val repository = liveFootballDelayRepository
    // The offset is read once before the loop, so later snapshot changes are not picked up; it is
    // 0 without a snapshot.
    val serverDelayMs = if (repository is DeviceEnvironment) {
        repository.snapshot?.let { it.serverClockOffset() } ?: 0L
    } else {
        0L
    }
    // Runs until the calling coroutine is cancelled, since delay is where cancellation takes
    // effect.
    while (true) {
        now.longValue = System.currentTimeMillis() + serverDelayMs
        delay(15000)
    }
}
