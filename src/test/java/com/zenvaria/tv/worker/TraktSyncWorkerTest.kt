package com.zenvaria.tv.worker

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import androidx.work.workDataOf
import app.core.dataStore
import com.zenvaria.tv.ZenvariaApplication
import com.zenvaria.tv.data.repository.SyncState
import dagger.hilt.android.EntryPointAccessors
import java.util.UUID
import java.util.concurrent.Executors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The Trakt sync job as WorkManager runs it: made by the application's WorkManager configuration
 * (HiltWorkerFactory, falling back to the plain constructor) and started, it reads the app graph's
 * TraktRepository through its entry point. The Trakt base URL is fixed (ApiModule), so the
 * signed-out run is the one tested here.
 */
@RunWith(RobolectricTestRunner::class)
// the started app's singletons (WorkManager, ClockCheck) stay in the start's sandbox (native graphics)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = ZenvariaApplication::class)
class TraktSyncWorkerTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun theOnOpenIncrementalSyncOfASignedOutProfileSucceedsWithoutSyncing() = runBlocking {
        context.dataStore.edit { it.clear() } // no Trakt token stored: the profile is signed out
        val factory = (context as ZenvariaApplication).workManagerConfiguration.workerFactory
        val executor = Executors.newSingleThreadExecutor()
        val done = { SettableFuture.create<Void>().apply { set(null) } }
        val params = WorkerParameters(
            UUID.randomUUID(), workDataOf("sync_mode" to "incremental"), listOf("TraktSyncWorker"),
            WorkerParameters.RuntimeExtras(), 0, 0, executor, Dispatchers.Default, WorkManagerTaskExecutor(executor),
            factory, { _, _, _ -> done() }, { _, _, _ -> done() },
        )
        val worker = factory.createWorkerWithDefaultFallback(context, TraktSyncWorker::class.java.name, params)!!
        assertEquals(Result.success(), worker.startWork().get())
        val trakt = EntryPointAccessors.fromApplication(context, TraktSyncWorker.WorkerEntryPoint::class.java).traktRepository()
        assertEquals(SyncState.IDLE, trakt.syncProgressFlow.value.state)
        assertTrue(trakt.fetchSyncRecords(trakt.currentUserId!!).isEmpty())
    }
}
