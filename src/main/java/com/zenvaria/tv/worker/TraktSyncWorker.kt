/*
 * Runs a Trakt sync as a WorkManager job, reading its repositories through a Hilt entry point
 * because WorkManager's default factory builds it. A signed-out user ends the work as a success
 * with nothing done. The sync_mode input picks a full or an incremental sync, both run on the IO
 * dispatcher, and any exception becomes a retry until the attempt limit turns it into a failure.
 */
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
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlin.lazy
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

class TraktSyncWorker(
    appContext: Context,
    params: WorkerParameters,
) : CoroutineWorker(appContext, params) {

    interface SyncMarker

    /**
     * The application component's bindings this worker reads (it is made by WorkManager's default
     * factory, so it has no injected constructor).
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface WorkerEntryPoint : SyncMarker {
        fun traktRepository(): TraktRepository

        fun authSessionStore(): AuthSessionStore
    }

    /**
     * Resolved at most once per worker instance; both repository reads in doWork share the same
     * entry point.
     */
    val lazyRepositories = lazy { EntryPointAccessors.fromApplication(applicationContext, WorkerEntryPoint::class.java) }

    override suspend fun doWork(): Result {
        val repository = lazyRepositories.value.traktRepository()
        // Signed out counts as success, so WorkManager does not keep rescheduling a sync that
        // cannot run.
        if (!repository.getIsAuthenticated().first()) {
            return Result.success()
        }

        return try {
            // Without the input the sync is incremental; only the exact string "full" chooses a
            // full sync.
            val syncMode = inputData.getString("sync_mode") ?: "incremental"
            val fullSync = syncMode == "full"
            val authSessionStore = lazyRepositories.value.authSessionStore()
            if (fullSync) {
                withContext(Dispatchers.IO, FullSyncCoroutine(repository))
            } else {
                withContext(Dispatchers.IO) { SyncContinuation2(repository)(this) }
            }
            Result.success()
        } catch (e: Exception) {
            // runAttemptCount starts at 0, so runs 0, 1 and 2 retry and the fourth run's error is
            // a failure, which caps the job at four runs.
            if (runAttemptCount < 3) Result.retry() else Result.failure()
        }
    }
}
