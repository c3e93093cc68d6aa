/*
 * Builds a coroutine body that waits 45 s, then calls scheduleErrorReport with the repository's
 * context.
 */
package app.diagnostics

import app.playback.scheduleErrorReport
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal fun ResumeCheckTask(reporter: CrashReporter2): suspend CoroutineScope.() -> Unit = {
    delay(45_000L)
    scheduleErrorReport(reporter.repository.context)
}
