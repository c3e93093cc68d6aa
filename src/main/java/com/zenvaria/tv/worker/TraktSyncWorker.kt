package com.zenvaria.tv.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import com.zenvaria.tv.data.repository.AuthSessionStore
import com.zenvaria.tv.data.repository.FullSyncCoroutine
import com.zenvaria.tv.data.repository.SyncContinuation2
import com.zenvaria.tv.data.repository.TraktRepository
import kotlinx.coroutines.withContext
import concurrency.ThreadPools
import kotlinx.coroutines.flow.first
import kotlin.lazy
import app.startup.AppComponent2
import app.livetv.SwitchTask

class TraktSyncWorker(
    appContext: Context,
    params: WorkerParameters,
) : CoroutineWorker(appContext, params) {

    interface SyncMarker

    val lazyRepositories = lazy(SwitchTask(13, this))

    override suspend fun doWork(): Result {
        val repository = ((lazyRepositories.value as SyncMarker) as AppComponent2).multibindingQ.get() as TraktRepository
        // A signed-out user counts as success so the work is not retried.
        if (!repository.getIsAuthenticated().first()) {
            return Result.success()
        }

        return try {
            // A missing key or any value other than "full" runs the incremental sync.
            val syncMode = inputData.getString("sync_mode") ?: "incremental"
            val fullSync = syncMode == "full"
            val authSessionStore = ((lazyRepositories.value as SyncMarker) as AppComponent2).provider8.get() as AuthSessionStore
            if (fullSync) {
                withContext(ThreadPools.io, FullSyncCoroutine(authSessionStore, null))
            } else {
                withContext(ThreadPools.io, SyncContinuation2(authSessionStore, null))
            }
            Result.success()
        } catch (e: Exception) {
            // Attempts 0, 1 and 2 retry; a failure on the fourth attempt or later ends the work as
            // failed.
            if (runAttemptCount < 3) Result.retry() else Result.failure()
        }
    }
}
