package app.diagnostics

import android.content.Context
import app.playback.scheduleErrorReport
import java.io.File

/**
 * What ExitReportProcessor runs after a pass that captured findings (not in the first commit;
 * written from that caller): when reports are queued in `files/primehub_error_reports/pending`,
 * the upload job (PrimeHubErrorReportWorker) is scheduled, as the app's start does.
 */
object CrashNoticeNotifier {
    fun postIfQueued(context: Context) {
        val pending = File(File(context.filesDir, "primehub_error_reports"), "pending")
        val queued = pending.listFiles { f -> f.isFile && f.name.endsWith(".json") }
        if (!queued.isNullOrEmpty()) scheduleErrorReport(context)
    }
}
