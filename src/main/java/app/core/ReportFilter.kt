package app.core

import java.util.concurrent.CancellationException

/**
 * Decides which errors handed to the app's ErrorReporter are not reported at all
 * (app/diagnostics CrashReporter2.logError): a cancelled coroutine or an interrupted thread is the
 * normal end of a job, not an error. Anything else is reported (player noise included, which the
 * crash reporter keeps as a filtered_exception).
 */
object ReportFilter {

    /** Why [t] (logged with [tags]) is not reported, or null when it is. */
    fun suppressionReason(t: Throwable, tags: Map<String, String>): String? {
        var cause: Throwable? = t
        var depth = 0
        while (cause != null && depth < 8) {
            when (cause) {
                is CancellationException -> return "cancelled"
                is InterruptedException -> return "interrupted"
            }
            cause = cause.cause?.takeIf { it !== cause }
            depth++
        }
        return null
    }
}
