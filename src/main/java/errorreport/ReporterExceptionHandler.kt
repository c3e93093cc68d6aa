package errorreport

import android.os.Process
import app.diagnostics.CrashReporter2

/**
 * The default uncaught-exception handler ZenvariaApplication.initErrorReporting installs: the
 * crash goes to the reporter's repository (CrashReporter.uncaughtException, which stores the
 * fatal report), then on to the handler that was installed before ([CrashReporter2.previousHandler]),
 * or the process is killed when there was none. Same hand-on as the low-RAM handler
 * (app/startup CrashReportingHandler); a failing report never replaces the hand-on.
 */
class ReporterExceptionHandler(
    private val reporter: CrashReporter2,
) : Thread.UncaughtExceptionHandler {

    override fun uncaughtException(thread: Thread, e: Throwable) {
        try {
            reporter.repository.uncaughtException(thread, e)
        } catch (reportFailure: Throwable) {
            // Best-effort only.
        }
        val previous = reporter.previousHandler
        if (previous == null || previous === this) {
            Process.killProcess(Process.myPid())
            kotlin.system.exitProcess(10)
        }
        previous.uncaughtException(thread, e)
    }
}
