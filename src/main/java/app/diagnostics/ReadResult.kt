package app.diagnostics

/**
 * The system ANR trace as AnrReport.readTraceReport read it: the first commit's [Read] (status,
 * bytes read, stack trace). CrashReporter.captureProcessDeath reports [Read.status] as "anr_trace",
 * [Read.bytesRead] as "anr_trace_bytes" and uses [Read.stacktrace] as the ANR's stack.
 */
internal typealias ReadResult = Read

/** A [Read] in the (bytesRead, status, stacktrace) order AnrReport.readTraceReport passes. */
internal fun ReadResult(bytesRead: Long, status: String, stacktrace: String?): Read = Read(status, bytesRead, stacktrace)
