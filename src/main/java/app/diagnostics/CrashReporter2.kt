/*
 * Receives app error, message and key/value events through ErrorReporter and forwards them to the
 * wrapped CrashReporter. Events accumulate as tags. Errors are captured asynchronously together
 * with a snapshot of those tags. Messages become breadcrumbs with a level inferred from their
 * text. Foregrounding records a breadcrumb, starts the lazily built tracker, and then either
 * schedules report upload or launches it at once.
 */
package app.diagnostics

import app.core.ErrorReporter
import app.core.ReportFilter
import app.playback.scheduleErrorReport
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CrashReporter2(
    val repository: CrashReporter
) : ErrorReporter {

    val initialized = AtomicBoolean(false)
    val activityCount = AtomicInteger(0)

    var previousHandler: Thread.UncaughtExceptionHandler? = null

    /**
     * Concurrent map, so tags written by logEvent and read by logError can come from different
     * threads without external locking; a later value for the same key overwrites the earlier one.
     */
    val tags = ConcurrentHashMap<String, String>()

    /**
     * Built on first access by ServiceFactory with selector 0; the cast throws ClassCastException
     * if the factory returns another type.
     */
    val lazyTracker by lazy {
        ServiceFactory(this, 0).invoke() as StallMonitor
    }

    fun onAppForegrounded(scope: CoroutineScope, immediate: Boolean) {
        inForeground.set(true)

        repository.breadcrumbs.record("app", "foreground", "info", emptyMap())

        // runCatching absorbs failures from building or starting the tracker, so foregrounding
        // still reaches the upload step.
        runCatching { lazyTracker.start() }

        // The non-immediate path hands upload to scheduleErrorReport; the immediate path uploads
        // on the IO dispatcher inside the caller's scope, so cancelling that scope can stop it.
        if (!immediate) {
            scheduleErrorReport(repository.context)
            return
        }

        scope.launch(Dispatchers.IO) {
            repository.uploadReports()
        }
    }

    val inForeground = AtomicBoolean(false)

    override fun logEvent(key: String, value: String) {
        tags[key] = value
    }

    override fun logError(t: Throwable) {
        // The copy is taken before launching, so the coroutine sees the tags as they stood at the
        // time of the error, unaffected by the removals below.
        val snapshot = tags.toMap()
        val projected = ReportFilter.suppressionReason(t, snapshot)
        if (projected == null) {
            repository.scope.launch {
                repository.captureError(t, snapshot)
            }
        }
        // These tags are cleared whether or not the error was suppressed, so they apply to one
        // error only; all other tags persist.
        tags.remove("error_area")
        tags.remove("error_severity")
        tags.remove("error_source")
        tags.remove("report_actionable")
    }

    override fun logMessage(message: String) {
        // First match wins, in the order fatal, error, warning, checked case-insensitively: "Fatal
        // error" gives fatal, "no errors" gives error, and anything else gives info.
        val level = when {
            message.lowercase(Locale.ROOT).contains("fatal") -> "fatal"
            message.lowercase(Locale.ROOT).contains("error") -> "error"
            message.lowercase(Locale.ROOT).contains("warning") -> "warning"
            else -> "info"
        }
        repository.breadcrumbs.record("app", message, level, emptyMap())
    }
}
