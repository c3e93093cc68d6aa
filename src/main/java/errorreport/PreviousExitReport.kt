package errorreport

import android.content.Context
import app.diagnostics.CrashReporter
import app.diagnostics.CrashReporter2
import app.diagnostics.EventLedger
import app.diagnostics.ExitReportProcessor
import com.zenvaria.tv.data.repository.DeviceStateProvider
import java.io.File

/**
 * The start's report of how the previous process ended, run by ZenvariaApplication.initErrorReporting
 * on IO once the reporter is installed: app/diagnostics ExitReportProcessor reads the session
 * records CrashRecorder left in `files/primehub_error_reports/sessions` (every one but the running
 * session's: a record still there ended without a clean exit) and the system's exit records (ANR,
 * native crash, kill ...), keeps each finding as a pending report through the reporter's
 * repository (CrashReporter.captureProcessDeath) and schedules the upload job when it kept one.
 * Returns the number of reports kept.
 */
fun reportPreviousExits(context: Context, reporter: CrashReporter2): Int {
    val reportsDir = File(context.filesDir, "primehub_error_reports")
    val ledger = EventLedger(
        File(reportsDir, "sessions"),
        CrashReporter.recorder?.sessionId,
        // The boot count as CrashRecorder writes it into each record.
        DeviceStateProvider(context, 5),
    )
    return ExitReportProcessor(context, ledger, lazy { reporter.repository }).process()
}
