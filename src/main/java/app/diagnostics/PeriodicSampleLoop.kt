/*
 * Builds a coroutine body that waits 30 s and then, every 30 s while inForeground is set, lets the
 * repository record process resources, swallowing any failure. It runs until its scope is
 * cancelled, and the second overload ignores its continuation.
 */
package app.diagnostics

import android.os.SystemClock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal fun PeriodicSampleLoop(reporter: CrashReporter2): suspend CoroutineScope.() -> Unit = {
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

/** The call form ZenvariaApplication.initErrorReporting uses (reporter, completion). */
internal fun PeriodicSampleLoop(
    reporter: CrashReporter2,
    completion: kotlin.coroutines.Continuation<*>?,
): suspend CoroutineScope.() -> Unit = PeriodicSampleLoop(reporter)
