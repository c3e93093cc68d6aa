/*
 * A WorkManager job that retries pushing pending cloud sync changes. It ends successfully when
 * there is no auth token or nothing is pending. Otherwise it pushes a full set and asks for a
 * reschedule on a failed result or an exception, until five attempts have run.
 */
package com.zenvaria.tv.data.sync

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import com.zenvaria.tv.data.repository.AuthRepository
import com.zenvaria.tv.data.repository.CloudSyncRepository
import app.core.AppLogger
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import java.util.concurrent.CancellationException

@HiltWorker
class CloudSyncRecoveryWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted workerParams: WorkerParameters,
    private val cloudSyncRepository: CloudSyncRepository,
    private val authRepository: AuthRepository
) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result {
        // runAttemptCount is 0 on the first run, so counts 0 to 4 push and the sixth run fails for
        // good.
        if (runAttemptCount >= 5) {
            AppLogger.log("CloudSyncRecovery", "recovery_gave_up attempts=$runAttemptCount", "warning")
            return Result.failure()
        }

        val traktToken = authRepository.getAuthToken()
        // Without a token nothing can be pushed, so success stops further retries.
        if (traktToken.isNullOrBlank()) return Result.success()
        if (!cloudSyncRepository.hasPendingChanges()) return Result.success()

        return try {
            if (cloudSyncRepository.pushPendingChanges(forceFull = true).isFailure) {
                Result.retry()
            } else {
                AppLogger.log("CloudSyncRecovery", "recovery_push_success attempts=$runAttemptCount", "info")
                Result.success()
            }
        } catch (error: CancellationException) {
            // Rethrown so that coroutine cancellation is not turned into a retry.
            throw error
        } catch (error: Exception) {
            // Only the exception class name is logged, and any other exception leads to another
            // attempt.
            AppLogger.log("CloudSyncRecovery", "recovery_push_error ${error.javaClass.simpleName}", "warning")
            Result.retry()
        }
    }
}
