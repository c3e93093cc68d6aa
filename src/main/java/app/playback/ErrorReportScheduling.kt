package app.playback

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.zenvaria.tv.worker.PrimeHubErrorReportWorker

/**
 * Schedules the upload of the saved error reports (files/primehub_error_reports/pending): one
 * unique run of PrimeHubErrorReportWorker, which drains the pending reports through
 * ReportUploader and retries on its own. Called after a report is stored (CrashReporter,
 * ErrorReportCoroutine, KeyParser) and when the app comes to the foreground without an
 * immediate upload (CrashReporter2.onAppForegrounded).
 *
 * Guesses: the unique work name (the tree names none) and the policy KEEP, so that a burst of
 * reports leaves one pending run, which uploads them all; the network constraint follows the
 * app's other upload work (trakt_sync_on_open).
 */
fun scheduleErrorReport(context: Context) {
    val constraints = Constraints.Builder()
        .setRequiredNetworkType(NetworkType.CONNECTED)
        .build()
    val request = OneTimeWorkRequestBuilder<PrimeHubErrorReportWorker>()
        .setConstraints(constraints)
        .addTag("PrimeHubErrorReportWorker")
        .build()
    WorkManager.getInstance(context.applicationContext)
        .enqueueUniqueWork(ERROR_REPORT_WORK_NAME, ExistingWorkPolicy.KEEP, request)
}

/** Call form `context.scheduleErrorReport()` (SwitchLambda). */
@JvmName("scheduleErrorReportFor")
fun Context.scheduleErrorReport() = scheduleErrorReport(this)

private const val ERROR_REPORT_WORK_NAME = "primehub_error_report_upload"
