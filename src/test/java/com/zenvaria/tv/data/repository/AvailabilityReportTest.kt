/*
 * Drives MediaLookupRecorder against a local JSON server that answers every call with success and
 * keeps each request. Before each test it stores an access token and a per-profile availability
 * mode. The tests then read the posted bodies to see which plays became evidence reports and which
 * fields each reference carries. The mode, the device indexing switch and the play's source and
 * ids decide whether anything is sent.
 */
package com.zenvaria.tv.data.repository

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.test.core.app.ApplicationProvider
import app.core.DeviceModeUtils
import app.core.dataStore
import com.zenvaria.tv.data.model.MediaType
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.AppGraph
import testsupport.JsonRoutes

/** A title played from an addon is reported to PrimeHub as availability evidence (MediaLookupRecorder -> StreamRepository). */
@RunWith(RobolectricTestRunner::class)
class AvailabilityReportTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Records every request, so a test can assert on the calls made or on there being none.
     */
    private val server = JsonRoutes { 200 to """{"success":true}""" }.start()
    /**
     * The app graph's PrimeHub calls go to the local server.
     */
    private val graph = AppGraph(context, primeHubBase = server.baseUrl)
    /**
     * Blocks until the recorder has finished, so the server's call list is complete when the test
     * reads it.
     */
    private fun played(type: MediaType, tmdbId: Int?, imdbId: String?, title: String?, year: Int?, source: String) =
        runBlocking { MediaLookupRecorder(graph.streams, type, tmdbId, imdbId, title, year, source).run() }
    /**
     * The first reference in the i-th recorded request body.
     */
    private fun reference(i: Int) = JSONObject(server.calls[i].body).getJSONArray("references").getJSONObject(0)

    @Before
    fun signIn(): Unit = runBlocking {
        context.dataStore.edit {
            it.clear()
            // The bearer token sent on each report; the first test expects "Bearer tok".
            it[stringPreferencesKey("access_token")] = "tok"
            // A per-profile mode under which addon plays are reported.
            it[graph.profiles.profileKey("catalog_source_availability_mode")] = "INCLUDE_UNKNOWN"
        }
    }

    @After
    fun stop() { server.stop(); graph.close() }

    @Test
    fun anAddonPlayIsReportedUnderAStableKey() {
        // Only an IMDb id is given, no TMDB id, and the same title is played twice.
        played(MediaType.TV, null, "tt0903747", "Breaking Bad", 2008, "addon")
        played(MediaType.TV, null, "tt0903747", "Breaking Bad", 2008, "addon")
        val call = server.calls.first()
        assertEquals(listOf("catalog-availability/evidence", "Bearer tok"), listOf(call.path, call.auth))
        assertEquals("addon", JSONObject(call.body).getString("source_kind"))
        val ref = reference(0)
        // With no TMDB id, the key is still "tv:" followed by a positive number, taken from the
        // IMDb id.
        assertTrue(ref.getString("key").matches(Regex("tv:[1-9][0-9]*")))
        // Both plays produce the same key, so repeated plays report the same title.
        assertEquals(ref.getString("key"), reference(1).getString("key"))
        assertEquals(listOf("tv", "tt0903747", "Breaking Bad", 2008), listOf(ref["media_type"], ref["imdb_id"], ref["title"], ref["year"]))
        // A null TMDB id is left out of the reference rather than sent as null.
        assertFalse(ref.has("tmdb_id"))
    }

    @Test
    fun onlyAddonPlaysThatNameATitleAreReportedWhileIndexingIsOn() = runBlocking {
        // Source "iptv" is not reported.
        played(MediaType.MOVIE, 603, null, "Matrix", 1999, "iptv")
        // An id without the "tt" prefix and no TMDB id leaves nothing to key the title on, so it
        // is not reported.
        played(MediaType.MOVIE, null, "nm0001", "Matrix", null, "addon") // no usable id, no year
        // With device indexing off, even a fully identified addon play sends nothing.
        context.dataStore.edit { it[DeviceModeUtils.getCatalogSourceAvailabilityIndexing()] = false }
        played(MediaType.MOVIE, 603, null, "Matrix", 1999, "addon")
        context.dataStore.edit { it[DeviceModeUtils.getCatalogSourceAvailabilityIndexing()] = true }
        // Indexing is back on, but the profile mode DISABLED also stops reports.
        context.dataStore.edit { it[graph.profiles.profileKey("catalog_source_availability_mode")] = "DISABLED" }
        played(MediaType.MOVIE, 603, null, "Matrix", 1999, "addon")
        // None of the four plays above reached the server.
        assertEquals(0, server.calls.size)
        context.dataStore.edit { it[graph.profiles.profileKey("catalog_source_availability_mode")] = "CONFIRMED_ONLY" }
        // Under CONFIRMED_ONLY the play is reported; a blank title and the year 1700 are dropped
        // from the reference.
        played(MediaType.MOVIE, 603, null, " ", 1700, "addon")
        // With a TMDB id the key is "movie:603", and tmdb_id is sent as a number.
        assertEquals(listOf("movie:603", 603, false, false), reference(0).let { listOf(it["key"], it["tmdb_id"], it.has("title"), it.has("year")) })
    }
}
