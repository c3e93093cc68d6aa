package app.diagnostics

import java.io.InputStream

/**
 * One exit record of the system (ApplicationExitInfo) as ExitReportProcessor keeps it (not in the
 * first commit; written from that caller): the [record]'s figures and the opener of its trace
 * stream (an ANR's trace, a native crash's tombstone; null when the system kept none).
 */
class ExitInfoEntry(
    val record: ExitRecord,
    val traceStream: () -> InputStream?,
)
