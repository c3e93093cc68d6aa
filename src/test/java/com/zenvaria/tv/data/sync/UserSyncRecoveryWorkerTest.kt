/*
 * Runs UserSyncRecoveryWorker.doWork with a UserSyncManager wired to a local PrimeHubSyncServer
 * and checks which worker Result each sync outcome gives. signIn() writes or clears the session
 * and builds a new manager, and work() builds WorkerParameters with a run count of 0 for every
 * run. The server, the store and the manager are shared within a test, so later steps see the
 * entries, pending mutations and acks that earlier steps left.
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
import app.sync2.SyncResult
import app.sync2.UserSyncManager
import app.sync2.UserSyncStore
import app.sync3.CatalogResponseMapper
import app.sync3.PrimeHubApi
import app.sync3.PrimeHubSyncServer
import com.zenvaria.tv.data.repository.AccountKeys
import com.zenvaria.tv.data.repository.AuthRepository
import com.zenvaria.tv.data.repository.ProfileManager
import java.util.UUID
import java.util.concurrent.Executors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UserSyncRecoveryWorkerTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Accepts token-7, the token signIn(true) stores.
     */
    private val server = PrimeHubSyncServer(token = "token-7").start()
    private val client = OkHttpClient()
    /**
     * One store for the whole test, read by every manager signIn() builds and closed in stop().
     */
    private val store = UserSyncStore(context)
    private lateinit var manager: UserSyncManager

    @After
    fun stop() {
        server.stop()
        store.close()
    }

    /**
     * Clears every preference, writes the user id and token when signed in, and builds a new
     * manager over the shared store so it reads the new session.
     */
    private fun signIn(signedIn: Boolean) = runBlocking {
        context.dataStore.edit { prefs ->
            prefs.clear()
            if (signedIn) {
                prefs[AccountKeys.userId()] = "primehub:7"
                prefs[AccountKeys.accessToken()] = "token-7"
            }
        }
        val auth = AuthRepository(context, client) { error("not used") }
        val api = CatalogResponseMapper(PrimeHubApi(client, server.baseUrl))
        manager = UserSyncManager(context, store, api, auth, ProfileManager(context))
    }

    private fun done() = SettableFuture.create<Void>().apply { set(null) }

    /**
     * Each run gets its own single-thread executor and parameters; both updaters return futures
     * already set.
     */
    private suspend fun work(): Result {
        val executor = Executors.newSingleThreadExecutor()
        val noFactory = object : WorkerFactory() {
            override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters) = null
        }
        val params = WorkerParameters(
            UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0,
            executor, Dispatchers.Default, WorkManagerTaskExecutor(executor), noFactory,
            { _, _, _ -> done() }, { _, _, _ -> done() },
        )
        return UserSyncRecoveryWorker(context, params, manager).doWork()
    }

    /**
     * Runs a query on the shared store on the IO dispatcher and returns its result.
     */
    private suspend fun <T> io(block: UserSyncStore.() -> T) = withContext(Dispatchers.IO) { store.block() }

    @Test
    fun syncsBothWaysAndRetriesWhenTheServerFails() = runBlocking {
        signIn(true)
        // A remote entry and a local one under different keys, so a single run must both pull and
        // push.
        server.put("default", "watchlist", "tv:1399", "upsert", JSONObject().put("title", "Remote"))
        manager.saveWatchlistItem("movie", 550, true, "Local", null, null)
        assertEquals(Result.success(), work())
        assertEquals("Local", server.live("default", "watchlist").getValue("movie:550").data!!.getString("title"))
        // Both entries now sit in the local store, listed by key.
        assertEquals(listOf("movie:550", "tv:1399"), io { domainEntities("watchlist") }.map { it.entityKey })
        // The local change was uploaded, so nothing waits.
        assertEquals(0, io { countPendingMutations() })
        assertEquals(1L, server.acks.single().getLong("revision")) // the pull told the server where it got to
        server.fail["manifest"] = 500
        // A manifest failure gives retry.
        assertEquals(Result.retry(), work())
    }

    @Test
    fun endsUnsupportedSignedOutAndRefusedRunsAndRetriesPendingChanges() = runBlocking {
        signIn(true)
        server.contract = 1
        assertEquals(Result.success(), work()) // Unsupported: no sync contract 2
        server.contract = 2
        server.fail["manifest"] = 404
        assertEquals(Result.success(), work()) // Unsupported: no sync endpoint
        server.fail.clear()
        server.token = "other"
        assertEquals(Result.success(), work()) // Skipped: the session is refused (401)
        server.token = "token-7"
        // The local change the failing upload below tries to send.
        manager.saveWatchlistItem("movie", 550, true, "Local", null, null)
        server.fail["mutations"] = 503
        assertEquals(Result.retry(), work()) // Failed: the upload failed, the change waits out its backoff
        server.fail.clear()
        assertEquals(Result.retry(), work()) // PendingChanges: the sync ran, the change still waits
        // syncNow agrees with the worker's retry: the change is still queued.
        assertEquals(SyncResult.PendingChanges, manager.syncNow())
        // Clears the session and rebuilds the manager.
        signIn(false)
        assertEquals(Result.success(), work()) // SignedOut
    }
}
