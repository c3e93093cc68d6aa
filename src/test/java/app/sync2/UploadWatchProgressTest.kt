/*
 * Builds a UserSyncManager over the app's DataStore and a UserSyncStore database, then calls
 * uploadWatchProgress for a movie at 1200 of 1500 seconds. With no user_id stored, the call
 * returns false. Once a user_id with the primehub: prefix is stored, it returns true and a
 * progress row is written to the user_sync_outbox table, which the test reads back with raw SQL.
 */
package app.sync2

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.test.core.app.ApplicationProvider
import app.core.dataStore
import app.sync3.CatalogResponseMapper
import app.sync3.PrimeHubApi
import com.zenvaria.tv.data.model.MediaType
import com.zenvaria.tv.data.repository.AuthRepository
import com.zenvaria.tv.data.repository.ProfileManager
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A watch position is queued for upload only for a PrimeHub account, capped at the known duration. */
@RunWith(RobolectricTestRunner::class)
class UploadWatchProgressTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val store = UserSyncStore(context)

    private suspend fun upload(): Boolean {
        // The lambda passed to AuthRepository throws if it is ever invoked.
        val auth = AuthRepository(context, OkHttpClient()) { error("not used") }
        val sync = UserSyncManager(context, store, CatalogResponseMapper(PrimeHubApi(OkHttpClient(), "http://127.0.0.1:9/")), auth, ProfileManager(context))
        return sync.uploadWatchProgress(MediaType.MOVIE, null, 550, null, null, "Fight Club", "/p.jpg", null, null, 1200L, 1500L, null, null, null, null, false)
    }
    @Test
    fun positionIsQueuedForTheAccount() = runBlocking {
        // Starts from an empty DataStore, so no account is stored for the first call.
        context.dataStore.edit { it.clear() }
        assertFalse(upload())
        context.dataStore.edit { it[stringPreferencesKey("user_id")] = "primehub:u1" }
        assertTrue(upload())
        store.readableDatabase.rawQuery("SELECT entity_key, operation, data_json FROM user_sync_outbox WHERE domain = 'progress'", null).use { c ->
            assertTrue(c.moveToFirst())
            // MediaType.MOVIE and id 550 give the entity key movie:550.
            assertEquals("movie:550", c.getString(0))
            assertEquals("upsert", c.getString(1))
            val data = JSONObject(c.getString(2))
            // The position is stored as position_seconds, and the title sits inside a nested
            // metadata object.
            assertEquals(1200L, data.getLong("position_seconds"))
            assertEquals("Fight Club", data.getJSONObject("metadata").getString("title"))
        }
        // Closes the database helper that the uploads and the query opened.
        store.close()
    }
}
