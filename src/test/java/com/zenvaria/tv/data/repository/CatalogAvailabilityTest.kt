/*
 * Stands up a small HTTP server, with a bearer token check, to test CatalogAvailabilityRepository
 * under CONFIRMED_ONLY. It also checks that every SourceCheckMode, stored by its wire value, is
 * read back as that mode. The first test sends three titles and gets states for only two, which
 * shows how available, unavailable and missing answers are each handled.
 */
package com.zenvaria.tv.data.repository

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.test.core.app.ApplicationProvider
import app.core.dataStore
import app.sync3.PrimeHubApi
import com.sun.net.httpserver.HttpServer
import com.zenvaria.tv.data.model.MediaItem
import com.zenvaria.tv.data.model.SourceCheckMode
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** "Confirmed only": a catalog keeps just the titles the backend says have a source; "mixed" reads as PARTIAL. */
@RunWith(RobolectricTestRunner::class)
class CatalogAvailabilityTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    @Test
    fun confirmedOnlyKeepsAvailableTitles() = runBlocking {
        // Port 0 lets the system pick a free port, which is later read from http.address.
        val http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        http.createContext("/catalog-availability") { ex ->
            val ok = ex.requestHeaders.getFirst("Authorization") == "Bearer tok"
            // "mixed" is the index state, movie 1 is available, movie 2 is unavailable and movie 3
            // gets no state at all.
            val bytes = (if (!ok) """{"success":false}""" else """{"success":true,"index_state":"mixed",
                "configuration_signature":"sig1","states":[{"key":"movie:1","state":"available"},
                {"key":"movie:2","state":"unavailable"}]}""").toByteArray()
            ex.sendResponseHeaders(if (ok) 200 else 401, bytes.size.toLong())
            ex.responseBody.use { it.write(bytes) }
        }
        http.start()
        // Built without a profile repository; profileKey gives the key the repository reads the
        // mode from.
        val profiles = ProfileManager(context)
        context.dataStore.edit {
            it.clear()
            it[profiles.profileKey("catalog_source_availability_mode")] = "CONFIRMED_ONLY"
            it[stringPreferencesKey("access_token")] = "tok"
        }
        val auth = AuthRepository(context, OkHttpClient()) { error("not used") }
        // The base URL carries the server's chosen port.
        val api = PrimeHubApi(OkHttpClient(), "http://127.0.0.1:${http.address.port}/")
        val repo = CatalogAvailabilityRepository(context, profiles, { auth }, api)
        val result = repo.resolveAvailability(listOf(MediaItem(1, "A"), MediaItem(2, "B"), MediaItem(3, "C")), false)
        // Movie 2 is dropped as unavailable and movie 3 as unconfirmed, leaving only movie 1.
        assertEquals(listOf(1), result.items.map { (it as MediaItem).id })
        assertEquals(AvailabilityStatus.PARTIAL, result.indexState)
        // Only movie 3, which had no answer, counts as unknown; movie 2's explicit unavailable
        // does not.
        assertEquals(1, result.unknownCount)
        http.stop(0)
    }

    /** The mode in the form the settings store it (SourceCheckMode's wire value) is the mode applied. */
    @Test
    fun storedWireValueIsTheModeApplied() = runBlocking {
        val profiles = ProfileManager(context)
        val auth = AuthRepository(context, OkHttpClient()) { error("not used") }
        val repo = CatalogAvailabilityRepository(context, profiles, { auth }, PrimeHubApi(OkHttpClient(), "http://127.0.0.1:9/"))
        // Each entry is tested by itself: DataStore is cleared first, so only that mode's value is
        // stored.
        for (mode in SourceCheckMode.entries) {
            context.dataStore.edit {
                it.clear()
                it[profiles.profileKey("catalog_source_availability_mode")] = mode.wireValue
            }
            // The stored wire value must read back as the same enum entry.
            assertEquals(mode, repo.getAvailabilityMode(true).mode)
        }
    }
}
