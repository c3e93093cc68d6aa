package app.diagnostics

/**
 * Which system trace belongs to a process-death finding (DeathFinding.trace; not in the first
 * commit, written from its users under the name they give it): [NONE] (the default), [NATIVE]
 * (ExitReportProcessor reads the tombstone for a native crash) or [ANR] (it reads the ANR trace
 * through AnrReport.readTraceReport, whose stack CrashReporter then reports).
 */
enum class EditorialEntry {
    NONE,
    NATIVE,
    ANR
}
