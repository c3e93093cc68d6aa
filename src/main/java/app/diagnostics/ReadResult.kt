package app.diagnostics

/**
 * The system ANR trace as AnrReport.readTraceReport read it (not in the first commit; written from
 * that builder and its reader CrashReporter.captureProcessDeath, which reports [status] as
 * "anr_trace", [bytesRead] as "anr_trace_bytes" and uses [stacktrace] as the ANR's stack).
 * [status] is "ausente" (no trace), "ok" (main thread found) or "sem_thread_main" (no main thread;
 * [stacktrace] then holds the trace's first lines).
 */
data class ReadResult(
    val bytesRead: Long,
    val status: String,
    val stacktrace: String?,
)
