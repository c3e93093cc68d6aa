/*
 * Maps each outcome of one user sync onto a WorkManager result. Terminal states finish the work,
 * while pending changes or a failure let WorkManager run it again under its backoff policy.
 */
package com.zenvaria.tv.data.sync

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import app.sync2.SyncResult.Skipped
import app.sync2.SyncResult.Unsupported
import app.sync2.SyncResult.Failed
import app.sync2.SyncResult.Success
import app.sync2.SyncResult.SignedOut
import app.sync2.UserSyncManager
import app.sync2.SyncResult.PendingChanges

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
     * The when has no else branch, so adding a SyncResult case breaks compilation until it is
     * mapped here.
     */
    override suspend fun doWork(): Result = when (repository.syncNow()) {
        Success,
        Unsupported,
        SignedOut,
        Skipped -> Result.success()
        // This worker sets no attempt cap, so retries continue as long as these outcomes recur.
        PendingChanges,
        is Failed -> Result.retry()
    }
}
