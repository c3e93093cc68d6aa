package errorreport

import app.diagnostics.CrashReporter2
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Block ZenvariaApplication.initErrorReporting launches on IO when reporting waits to be enabled
 * (awaitEnabled): only the reports already pending are uploaded, as CrashReporter2 does when the
 * app comes to the foreground with an immediate upload.
 */
class PendingReportUpload(
    private val reporter: CrashReporter2,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        reporter.repository.uploadReports()
    }
}
