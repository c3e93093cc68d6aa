/*
 * Adds a kids profile to the server's profile list, makes kids the active profile and runs one
 * syncNow. The synced list must then come back from pullProfileSnapshot with both default and
 * kids. It must also be visible to ProfileLookup and to UserSyncStore.hasDefaultProfiles for
 * primehub:7, which shows that the list is kept under the default profile whichever profile is
 * active.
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
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The account's profile list that a sync brings in, read back the way the app reads it. */
@RunWith(RobolectricTestRunner::class)
class UserSyncProfilesTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val server = PrimeHubSyncServer(token = "token-7").start()
    private val store = UserSyncStore(context)

    @After
    fun stop() { server.stop(); store.close() }

    @Test
    fun theProfileListIsKeptUnderTheDefaultProfileWhicheverProfileIsActive() = runBlocking {
        context.dataStore.edit { it[AccountKeys.userId()] = "primehub:7"; it[AccountKeys.accessToken()] = "token-7" }
        // Adds kids to the profiles the server returns; default appears in the result as well.
        server.profiles += JSONObject().put("profile_id", "kids").put("name", "Kids")
        val profiles = ProfileManager(context).apply { setActiveProfileId("kids") }
        val client = OkHttpClient()
        val auth = AuthRepository(context, client) { error("not used") }
        val manager = UserSyncManager(context, store, CatalogResponseMapper(PrimeHubApi(client, server.baseUrl)), auth, profiles)
        assertEquals(SyncResult.Success, manager.syncNow())
        // The keys are sorted, so the order of the snapshot does not affect the check.
        assertEquals(listOf("default", "kids"), manager.pullProfileSnapshot("profiles").map { it.entityKey }.sorted())
        // ProfileLookup and the store query run on Dispatchers.IO, not on the runBlocking thread.
        withContext(Dispatchers.IO) {
            // ProfileLookup is invoked as a function and returns true once the synced list is
            // present.
            assertEquals(true, ProfileLookup(manager, "profiles")())
            assertTrue(store.hasDefaultProfiles("primehub:7"))
        }
    }
}
