/*
 * Debounces integer values arriving on a channel and writes the newest one, clamped to the current
 * pending count, into a Compose int state; run never returns.
 */
package app.livetv

import androidx.compose.runtime.MutableIntState
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay

/**
 * Waits 90 ms after each received value, drains any newer ones, then publishes the latest
 * clamped to `0..count - 1`.
 */
internal class BufferAdjustLoop(
    private val incoming: Channel<Int>,
    private val pendingCount: AtomicInteger,
    private val output: MutableIntState
) {
    suspend fun run(): Nothing {
        var latest = incoming.receive()
        delay(90L)
        while (true) {
            // After the 90 ms pause, queued values are taken without suspending until the channel
            // is empty, so only the newest survives.
            val newer = incoming.tryReceive().getOrNull()
            if (newer != null) {
                latest = newer
                continue
            }
            // A pending count of zero or less forces the bound to 0, so output becomes 0; with
            // latest 7 and count 5 the output is 4.
            var upperBound = pendingCount.get() - 1
            if (upperBound < 0) {
                upperBound = 0
            }
            output.intValue = latest.coerceIn(0, upperBound)
            latest = incoming.receive()
            delay(90L)
        }
    }
}
