/*
 * Samples two sources once per configured interval and calls the repository when G, given
 * softLimit and the two readings, holds on two samples in a row, or G with hardLimit holds at
 * once. All throttle state is read and written under its lock. Alerts are spaced by an interval
 * that resets to 30 seconds and grows for repeated alerts where F is false.
 */
package app.startup

import app.core.ConnectionProbeThrottle
import app.core.HeapGuardTuning
import io.sentry.config.a_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

class PollingBackoffJob(
    private val config: HeapGuardTuning,
    private val backoffState: ConnectionProbeThrottle
) {
    suspend fun CoroutineScope.invoke() {
        if (!isActive) return
        delay(config.sampleIntervalMs)
        while (true) {
            val state = backoffState
            synchronized(state) {
                // Readings start at -1, so a source that throws is still recorded, as -1.
                var second = -1L
                var first = -1L
                try {
                    first = (state.primarySource() as Number).toLong()
                } catch (t: Throwable) { /* intentionally ignored */ }
                try {
                    second = (state.secondarySource() as Number).toLong()
                } catch (t: Throwable) { /* intentionally ignored */ }
                state.record(first, second)
                if (!a_2.G(state.softLimit, first, second)) {
                    state.consecutiveHits = 0
                    state.alerted = false
                    state.alertIntervalMs = 30_000L
                } else if (++state.consecutiveHits >= 2 || a_2.G(state.hardLimit, first, second)) {
                    val now = (state.clock() as Number).toLong()
                    val severe = a_2.F(first, second)
                    // When F holds, the interval drops back to 30 seconds before the elapsed-time
                    // check.
                    if (severe) {
                        state.alertIntervalMs = 30_000L
                    }
                    val last = state.lastAlertAt
                    // Long.MIN_VALUE means no alert has been sent yet, so the first qualifying
                    // sample always alerts.
                    if (last == Long.MIN_VALUE || now - last >= state.alertIntervalMs) {
                        // Repeated non-severe alerts double the interval, up to five minutes
                        if (state.alerted && !severe) {
                            // Successive intervals run 30_000, 60_000, 120_000, 240_000, then stay
                            // at 300_000.
                            var doubled = state.alertIntervalMs * 2
                            if (doubled > 300_000L) {
                                doubled = 300_000L
                            }
                            state.alertIntervalMs = doubled
                        }
                        state.alerted = true
                        state.lastAlertAt = now
                        try {
                            // lastAlertAt is set before this call, so a throwing repository still
                            // counts as an alert.
                            state.repository.onThresholdReached(first, second)
                        } catch (t: Throwable) { /* intentionally ignored */ }
                    }
                }
            }
            if (!isActive) return
            delay(config.sampleIntervalMs)
        }
    }
}
