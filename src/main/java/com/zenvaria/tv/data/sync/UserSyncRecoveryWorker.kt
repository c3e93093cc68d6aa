package com.zenvaria.tv.data.sync

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import app.sync2.Forbidden
import app.sync2.NotFound
import app.sync2.SessionRetry
import app.sync2.SuccessWithRevision
import app.sync2.UnknownProfile
import app.sync2.UserSyncManager
import sync.Visibility

/**
 * WorkManager job that runs a user sync and asks for a retry when it did not complete.
 */
@HiltWorker
class UserSyncRecoveryWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted workerParams: WorkerParameters,
    private val repository: UserSyncManager
) : CoroutineWorker(context, workerParams) {

    /**
     * NotFound, UnknownProfile and Forbidden end as success and are never retried; only Visibility
     * and SessionRetry reschedule.
     */
    override suspend fun doWork(): Result = when (repository.syncNow()) {
        SuccessWithRevision,
        NotFound,
        UnknownProfile,
        Forbidden -> Result.success()
        Visibility,
        is SessionRetry -> Result.retry()
    }
}
