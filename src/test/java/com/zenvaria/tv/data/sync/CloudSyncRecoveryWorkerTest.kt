/*
 * Runs CloudSyncRecoveryWorker.doWork against a local PrimeHubSyncServer and checks the Result for
 * each account state. store() writes the session and the pending-change stamp into the app's
 * DataStore, and worker() builds fresh AuthRepository and CloudSyncRepository instances that read
 * it. The second test drives one server whose calls list only grows, so its count checks depend on
 * the order of the runs above them.
 */
package com.zenvaria.tv.data.sync

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import androidx.work.Data
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.core.dataStore
import app.sync3.PrimeHubSyncServer
import com.zenvaria.tv.data.repository.AccountKeys
import com.zenvaria.tv.data.repository.AuthRepository
import com.zenvaria.tv.data.repository.CloudSyncRepository
import java.util.UUID
import java.util.concurrent.Executors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CloudSyncRecoveryWorkerTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * Accepts token-42, the access token store() writes for a signed-in account.
     */
    private val server = PrimeHubSyncServer(token = "token-42").start()
    private val client = OkHttpClient()

    private lateinit var cloudSync: CloudSyncRepository
    /**
     * WorkerParameters needs a factory; this one makes no workers, since worker() constructs the
     * worker itself.
     */
    private val noFactory = object : WorkerFactory() {
        override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters) = null
    }

    @After
    fun stop() = server.stop()

    /**
     * A future already set, returned by the progress and foreground updaters so any such call from
     * the worker completes at once.
     */
    private fun done() = SettableFuture.create<Void>().apply { set(null) }

    private fun worker(attempts: Int = 0): CloudSyncRecoveryWorker {
        // auth and cloudSync refer to each other: auth gets a lambda that reads the cloudSync
        // field only when called, so auth can be built first; each call replaces the shared
        // cloudSync.
        lateinit var auth: AuthRepository
        auth = AuthRepository(context, client) { cloudSync }
        cloudSync = CloudSyncRepository(context, auth, server.baseUrl)
        val executor = Executors.newSingleThreadExecutor()
        // attempts goes in as the run attempt count the worker sees.
        val params = WorkerParameters(
            UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), attempts, 0,
            executor, Dispatchers.Default, WorkManagerTaskExecutor(executor), noFactory,
            { _, _, _ -> done() }, { _, _, _ -> done() },
        )
        return CloudSyncRecoveryWorker(context, params, cloudSync, auth)
    }

    /**
     * Clears every preference, signs in if asked, then calls worker() so cloudSync exists before
     * its dirtyAtKey is used for the stamp.
     */
    private fun store(signedIn: Boolean, changedAt: Long?) = runBlocking {
        context.dataStore.edit { prefs ->
            prefs.clear()
            if (signedIn) {
                prefs[AccountKeys.userId()] = "primehub:42"
                prefs[AccountKeys.accessToken()] = "token-42"
            }
        }
        worker() // builds the repositories the stamp below goes through
        if (changedAt != null) context.dataStore.edit { it[CloudSyncRepository.dirtyAtKey(cloudSync)] = changedAt }
    }

    @Test
    fun signedInWithPendingChangesPushesThemAndSucceeds() = runBlocking {
        store(signedIn = true, changedAt = 1_000L)
        assertEquals(Result.success(), worker().doWork())
        assertEquals(listOf("account-sync"), server.calls)
        assertTrue(JSONObject(server.accountSync.getValue("default").getString("payload")).has("preferenceSectionRevisions"))
        assertFalse(cloudSync.hasPendingChanges())
    }

    @Test
    fun givesUpAfterFiveRunsStopsWithoutSessionOrChangesAndRetriesFailedPushes() = runBlocking {
        store(signedIn = true, changedAt = 1_000L)
        // With a run count of 5 the worker gives up; the call count of 3 checked below shows this
        // run sent nothing.
        assertEquals(Result.failure(), worker(attempts = 5).doWork())
        server.fail["account-sync"] = 500
        // A 500 on account-sync gives retry and leaves the change pending.
        assertEquals(Result.retry(), worker(attempts = 4).doWork())
        assertTrue(cloudSync.hasPendingChanges())
        server.fail.clear()
        server.token = "other"
        assertEquals(Result.retry(), worker().doWork())
        assertEquals(3, server.calls.size) // a refused session is refreshed and the push sent again
        // Neither refused push was stored.
        assertTrue(server.accountSync.isEmpty())
        store(signedIn = false, changedAt = 1_000L)
        // Signed out with a change pending: success, and no request is sent.
        assertEquals(Result.success(), worker().doWork())
        store(signedIn = true, changedAt = null)
        // Signed in with nothing pending: success, and the count stays at 3.
        assertEquals(Result.success(), worker().doWork())
        assertEquals(3, server.calls.size)
    }
}
