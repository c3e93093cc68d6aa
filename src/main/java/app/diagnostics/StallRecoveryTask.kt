package app.diagnostics

import android.os.SystemClock
import app.playback.scheduleErrorReport
import app.report.ReportOverrides

/**
 * Runs once the main thread has recovered from a stall: records a breadcrumb and,
 * when an ANR was declared, saves a rate-limited stall report.
 */
internal class StallRecoveryTask(
    private val evidence: StallEvidence,
    private val reporter: CrashReporter,
    private val stallMs: Long,
) {
    fun run() {
        val anrDeclared = runCatching { reporter.hasAnrInProcess() }.getOrNull()
        // A true flag already in the evidence is kept; otherwise a non-null answer from the
        // reporter replaces it, and a failed query leaves the evidence unchanged.
        val recordedEvidence = if (evidence.anrDeclared != true && anrDeclared != null) {
            evidence.copy(anrDeclared = anrDeclared)
        } else {
            evidence
        }
        val nowMs = SystemClock.elapsedRealtime()
        reporter.breadcrumbs.record(
            category = "app",
            message = "main_thread_recovered",
            severity = "info",
            metadata = mapOf(
                "stalled_ms" to stallMs,
                "main_thread_state" to recordedEvidence.mainThreadState,
            ),
        )
        // Only a declared ANR leads to a report; shorter stalls leave just the breadcrumb.
        if (recordedEvidence.anrDeclared != true) return
        // At most 3 stall reports, and at least 10 minutes between them.
        val limiter = reporter.sessionCache
        // Check and update happen under the limiter lock, so two concurrent tasks cannot both
        // pass.
        val allowed = synchronized(limiter) {
            if (limiter.attempts >= 3) return@synchronized false
            // For example, after a report at 1_000_000 ms the next is allowed from 1_600_000 ms.
            if (limiter.attempts > 0 && nowMs - limiter.lastMillis < 600_000L) return@synchronized false
            limiter.attempts += 1
            limiter.lastMillis = nowMs
            true
        }
        if (!allowed) return
        val screen = runCatching { ProcessDiagnostics.screenTracker?.currentScreen() }.getOrNull()
        val metadata = LinkedHashMap<String, Any?>()
        metadata.putAll(CrashReporter.currentScopeTags())
        metadata["report_actionable"] = true
        metadata["stalled_ms"] = stallMs
        metadata["main_thread_stall_recovered"] = true
        metadata["actionability_rule"] = "2026-11-26.v5"
        // Added after the fixed keys, so ANR tags overwrite any entries with the same name.
        metadata.putAll(CrashReporter.anrTags(stallMs, recordedEvidence.mainThreadState, recordedEvidence.mainThreadCpuMs, recordedEvidence.anrDeclared))
        var event = reporter.buildEvent(
            level = "warning",
            source = "app",
            category = "main_thread_stall",
            exceptionClass = null,
            message = "Thread principal travada por $stallMs ms (o app não fechou)",
            stacktrace = null,
            thread = "main",
            tags = CrashReporter.screenRouteTags(screen, null),
            extras = metadata,
            overrides = ReportOverrides(
                "stall|${recordedEvidence.mainThreadState}|${screen.orEmpty()}|${if (recordedEvidence.anrDeclared == true) "tela" else "curta"}",
            ),
        )
        // Upload is scheduled only when the store accepts the event.
        if (reporter.store.recordReport(event)) scheduleErrorReport(reporter.context)
    }
}
