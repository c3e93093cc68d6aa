package app.diagnostics

import android.os.SystemClock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Samples process resources every 30 seconds while in the foreground. Failures are ignored so the
 * loop keeps running.
 */
internal fun PeriodicSampleLoop(reporter: CrashReporter): suspend CoroutineScope.() -> Unit = {
    delay(30_000L)
    while (true) {
        if (reporter.inForeground.get()) {
            runCatching {
                reporter.repository.maybeRecordProcessResources(SystemClock.elapsedRealtime())
            }
        }
        delay(30_000L)
    }
}
