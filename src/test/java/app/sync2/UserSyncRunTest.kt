/*
 * Drives UserSyncManager.syncNow against a PrimeHubSyncServer and counts the calls the server
 * records. The manager helper stores the primehub:7 account and token-7 before building the
 * manager, so every test starts signed in. The pull test checks paging, the revision
 * acknowledgement and that a repeat sync at the same revision pulls nothing. The push tests check
 * that outbox entries under a non-active profile are sent and that two edits of one key keep their
 * order.
 */
package app.sync2

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import app.core.dataStore
import app.sync3.CatalogResponseMapper
import app.sync3.PrimeHubApi
import app.sync3.PrimeHubSyncServer
import com.zenvaria.tv.data.repository.AccountKeys
import com.zenvaria.tv.data.repository.AuthRepository
import com.zenvaria.tv.data.repository.ProfileManager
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

/** UserSyncManager.syncNow's pull (paged, then incremental) and its push of the outbox: in order, every profile's. */
@RunWith(RobolectricTestRunner::class)
class UserSyncRunTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val server = PrimeHubSyncServer(token = "token-7").start()
    private val store = UserSyncStore(context)

    @After
    fun stop() { server.stop(); store.close() }

    /**
     * runBlocking lets the suspending DataStore edit finish before the manager is built.
     */
    private fun manager() = runBlocking {
        context.dataStore.edit { it[AccountKeys.userId()] = "primehub:7"; it[AccountKeys.accessToken()] = "token-7" }
        val client = OkHttpClient()
        UserSyncManager(context, store, CatalogResponseMapper(PrimeHubApi(client, server.baseUrl)),
            AuthRepository(context, client) { error("not used") }, ProfileManager(context))
    }

    /**
     * Counts only the requests the server recorded as deltas, that is, pulls of changes.
     */
    private fun deltaCalls() = server.calls.count { it == "deltas" }

    @Test
    fun aLongDomainIsPulledPageByPageThenOnlyItsNewChanges() = runBlocking {
        val manager = manager()
        for (i in 1..150) server.put("default", "watchlist", "movie:$i", "upsert", JSONObject())
        // 150 entries in pages of 100 take two delta requests: 100, then 50.
        assertEquals(SyncResult.Success, manager.syncNow())
        assertEquals(150, withContext(Dispatchers.IO) { store.domainEntities("watchlist") }.size)
        assertEquals(2, deltaCalls()) // pages of 100
        // The watchlist domain is acknowledged exactly once, at revision 150.
        assertEquals(listOf(150L), server.acks.filter { it.getString("domain") == "watchlist" }.map { it.getLong("revision") })
        manager.syncNow()
        assertEquals(2, deltaCalls()) // same revision: no pull
        // The delete moves the server's revision past 150; the next sync pulls only that change
        // and removes the entity locally, leaving 149.
        server.put("default", "watchlist", "movie:1", "delete", null)
        manager.syncNow()
        assertEquals(3, deltaCalls()) // only the change after revision 150
        assertEquals(149, withContext(Dispatchers.IO) { store.domainEntities("watchlist") }.size)
    }

    @Test
    fun aSyncAlsoUploadsTheChangesWaitingUnderOtherProfiles() = runBlocking {
        val manager = manager()
        // Queued under the kids profile; the sync still uploads it and empties the outbox.
        manager.enqueue("watchlist", "movie:550", "upsert", JSONObject().put("media_type", "movie").put("tmdb_id", 550),
            profileId = "kids")
        assertEquals(SyncResult.Success, manager.syncNow())
        assertEquals(setOf("movie:550"), server.live("kids", "watchlist").keys)
        assertEquals(0, withContext(Dispatchers.IO) { store.countPendingMutations() })
    }

    @Test
    fun anAddThenARemoveOfOneTitleReachTheServerInTheirOrder() = runBlocking {
        val manager = manager()
        manager.saveWatchlistItem("movie", 550, true, "Local", null, null)
        // The remove follows the add for the same key, and both reach the server in that order
        // rather than being merged.
        manager.saveWatchlistItem("movie", 550, false, null, null, null)
        assertEquals(SyncResult.Success, manager.syncNow())
        assertEquals(listOf("upsert", "delete"), server.domain("default", "watchlist").log.map { it.operation })
        assertEquals(UserSyncState.Synced, manager.state.value)
        // After the delete, no watchlist entity is left locally.
        assertEquals(0, withContext(Dispatchers.IO) { store.domainEntities("watchlist") }.size)
    }
}
