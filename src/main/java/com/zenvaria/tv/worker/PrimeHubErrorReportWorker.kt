/*
 * Uploads pending crash reports as a WorkManager job that drains several batches per run and turns
 * most failures into retries. Each round asks the uploader to send what is pending, and the run
 * ends early once nothing was attempted or nothing needs retrying. Repeated unexpected errors
 * leave a breadcrumb in the crash reporter before the retry.
 */
package com.zenvaria.tv.worker

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import kotlin.Pair
import app.diagnostics.CrashReporter
import app.diagnostics.ReportUploader
import java.util.concurrent.CancellationException
import app.sync3.ServerSyncException
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

@HiltWorker
class PrimeHubErrorReportWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted params: WorkerParameters,
    val uploader: ReportUploader,
    val repository: CrashReporter,
) : CoroutineWorker(appContext, params) {

    companion object {
        private const val MAX_DRAIN_ROUNDS = 5
        private const val MAX_ATTEMPTS = 8
    }

    override suspend fun doWork(): Result {
        // runAttemptCount starts at 0, so the ninth run and later fail without sending anything.
        if (runAttemptCount >= MAX_ATTEMPTS) return Result.failure()

        return try {
            // At most five send rounds per run, each returning as soon as the queue looks settled.
            repeat(MAX_DRAIN_ROUNDS) {
                // Signed out (no result): the reports wait for the next scheduled run.
                val outcome = uploader.sendPending() ?: return Result.success()
                if (outcome.attempted == 0 || !outcome.shouldRetry) {
                    return Result.success()
                }
            }
            // Reached only when all five rounds still reported work worth retrying, so WorkManager
            // schedules another run.
            Result.retry()
        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation is not turned into a retry result.
            throw e
        } catch (e: ServerSyncException) {
            Result.retry()
        } catch (e: Exception) {
            // Only from the third run on (runAttemptCount 2 or more), so early transient failures
            // leave no breadcrumb.
            if (runAttemptCount >= 2) {
                repository.breadcrumbs.record(
                    "network",
                    "error_report_upload_failed",
                    "info",
                    mapOf(
                        Pair("attempt", runAttemptCount),
                        Pair("exception", e::class.java.simpleName),
                    ),
                )
            }
            Result.retry()
        }
    }
}
