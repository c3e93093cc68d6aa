/*
 * Runs UserSyncManager against a PrimeHubSyncServer that accepts token-7, after storing that token
 * and the user id primehub:7 in the app's DataStore. Each test seeds the server's per-profile
 * domain state with put, makes a local change and runs syncNow. It then reads the server's live
 * entries to see how SyncPlanner's choice was applied. JUnit creates a new instance for each test,
 * so each test gets its own server and store, and stop releases both.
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
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A local watchlist edit the server answers "conflict" to, settled by UserSyncManager through SyncPlanner. */
@RunWith(RobolectricTestRunner::class)
class UserSyncConflictTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val server = PrimeHubSyncServer(token = "token-7").start()
    private val store = UserSyncStore(context)

    @After
    fun stop() { server.stop(); store.close() }

    @Test
    fun anEditTheServerAlreadyHoldsIsDroppedAndOneItDeletedIsRejected() = runBlocking {
        context.dataStore.edit { it[AccountKeys.userId()] = "primehub:7"; it[AccountKeys.accessToken()] = "token-7" }
        val client = OkHttpClient()
        val auth = AuthRepository(context, client) { error("not used") }
        val manager = UserSyncManager(context, store, CatalogResponseMapper(PrimeHubApi(client, server.baseUrl)), auth, ProfileManager(context))
        // The server already holds movie:550 with the title Remote.
        server.put("default", "watchlist", "movie:550", "upsert", JSONObject().put("title", "Remote"))
        manager.saveWatchlistItem("movie", 550, true, "Local", null, null)
        // The local upsert meets the server's own upsert for the same key and is discarded, so the
        // sync still succeeds and the title stays Remote.
        assertEquals(SyncResult.Success, manager.syncNow())
        assertEquals("Remote", server.live("default", "watchlist").getValue("movie:550").data!!.getString("title"))
        assertEquals(UserSyncState.Synced, manager.state.value)
        server.put("default", "watchlist", "tv:1399", "upsert", JSONObject())
        // An upsert followed by a delete leaves tv:1399 deleted on the server, so the local upsert
        // is rejected; the state names the rejecting domain, and the key is not brought back.
        server.put("default", "watchlist", "tv:1399", "delete", null)
        manager.saveWatchlistItem("tv", 1399, true, "Local", null, null)
        manager.syncNow()
        assertEquals(UserSyncState.Rejected("watchlist"), manager.state.value)
        assertEquals(listOf("movie:550"), server.live("default", "watchlist").keys.toList())
    }

    @Test
    fun aProfileEditTheServerChangedMeanwhileIsRebasedKeepingTheServersLock() = runBlocking {
        context.dataStore.edit { it[AccountKeys.userId()] = "primehub:7"; it[AccountKeys.accessToken()] = "token-7" }
        val client = OkHttpClient()
        val auth = AuthRepository(context, client) { error("not used") }
        val manager = UserSyncManager(context, store, CatalogResponseMapper(PrimeHubApi(client, server.baseUrl)), auth, ProfileManager(context))
        // The server's copy is locked; the local edit changes only the name.
        server.put("default", "profiles", "kids", "upsert", JSONObject().put("name", "Kids").put("is_locked", true))
        manager.enqueue("profiles", "kids", "upsert", JSONObject().put("profile_id", "kids"), JSONObject().put("name", "Kids 2"))
        assertEquals(SyncResult.Success, manager.syncNow())
        val sent = server.live("default", "profiles").getValue("kids").data!!
        assertEquals("Kids 2", sent.getString("name"))
        // The rebased upload carries the local name together with the server's is_locked true.
        assertEquals(true, sent.getBoolean("is_locked"))
    }
}
