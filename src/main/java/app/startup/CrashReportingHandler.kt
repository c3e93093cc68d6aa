package app.startup

import android.os.Process
import com.zenvaria.tv.ZenvariaApplication

/**
 * Reports uncaught exceptions through the application's error reporter, then hands them
 * to the previous default handler, or kills the process when there is none.
 */
class CrashReportingHandler(
    private val application: ZenvariaApplication,
    private val defaultHandler: Thread.UncaughtExceptionHandler?,
) : Thread.UncaughtExceptionHandler {

    override fun uncaughtException(thread: Thread, e: Throwable) {
        try {
            // The crash repository is resolved lazily; a failure resolving or reporting
            // must never throw in place of the crash dispatch below.
            application.primeHubErrorReporter.get().let { resolved ->
                if (!resolved.initialized.get()) {
                    resolved.repository.uncaughtException(thread, e)
                }
            }
        } catch (reportFailure: Throwable) {
            // Best-effort only.
        }
        // With no previous handler the process is killed directly. exitProcess returns Nothing, so
        // defaultHandler is non-null below.
        if (defaultHandler == null) {
            Process.killProcess(Process.myPid())
            kotlin.system.exitProcess(10)
        }
        defaultHandler.uncaughtException(thread, e)
    }
}
