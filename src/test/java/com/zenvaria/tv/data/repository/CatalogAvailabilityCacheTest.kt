/*
 * Calls resolveAvailabilityForItems against a local server that marks every requested key
 * available under a configuration signature the test can change. A flag makes the server fail. The
 * tests count request batches and their sizes to see what is fetched, what is served from the
 * per-profile cache and what is fetched again. They also check how a failed or stale answer leaves
 * titles unknown.
 */
package com.zenvaria.tv.data.repository

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.test.core.app.ApplicationProvider
import app.core.dataStore
import com.zenvaria.tv.data.model.MediaType
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.AppGraph
import testsupport.JsonRoutes

/** Catalog availability answers are asked in batches of 60, kept per profile, and dropped when the backend's configuration changes. */
@RunWith(RobolectricTestRunner::class)
class CatalogAvailabilityCacheTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Sent back in each answer; changing it mid-test makes the cached answers stale.
     */
    private var signature = "s1"
    /**
     * When true, every request gets a 503.
     */
    private var failing = false
    private val server = JsonRoutes { call ->
        val refs = JSONObject(call.body).getJSONArray("references")
        val states = JSONArray((0 until refs.length()).map { JSONObject().put("key", refs.getJSONObject(it).getString("key")).put("state", "Available") })
        if (failing) 503 to "{}" else 200 to JSONObject().put("success", true).put("index_state", "ready")
            .put("configuration_signature", signature).put("states", states).toString()
    }.start()
    private val graph = AppGraph(context, primeHubBase = server.baseUrl)
    /**
     * Resolves movies by TMDB id; force asks the server again even for cached titles.
     */
    private fun resolve(ids: IntRange, force: Boolean = false) =
        runBlocking { graph.availability.resolveAvailabilityForItems(ids.map { MediaType.MOVIE to it }, null, force) }
    /**
     * The number of references in each recorded request, failed ones included.
     */
    private fun batchSizes() = server.calls.map { JSONObject(it.body).getJSONArray("references").length() }

    @Before
    fun signIn(): Unit = runBlocking {
        context.dataStore.edit {
            it.clear()
            it[stringPreferencesKey("access_token")] = "tok"
            // This mode filters titles by availability, so the server is asked.
            it[graph.profiles.profileKey("catalog_source_availability_mode")] = "CONFIRMED_ONLY"
        }
    }

    @After
    fun stop() { server.stop(); graph.close() }

    @Test
    fun answersAreFetchedInBatchesOfSixtyThenReusedUntilForced() = runBlocking {
        // 130 titles are split 60 + 60 + 10, and all come back available.
        assertEquals(130, resolve(1..130).items.size)
        assertEquals(listOf(60, 60, 10), batchSizes())
        // The signature from the answer is stored in DataStore.
        assertEquals("s1", context.dataStore.data.first()[graph.availability.signatureKey()])
        // The second pass is served from the cache: no new request, and the index state stays
        // READY.
        assertEquals(AvailabilityStatus.READY, resolve(1..130).indexState)
        assertEquals(3, server.calls.size)
        resolve(1..1, force = true)
        // A forced request carries the stored signature, so the server can tell which
        // configuration the cache holds.
        assertEquals("s1", JSONObject(server.calls.last().body).getString("configuration_signature"))
    }

    @Test
    fun failedOrChangedAnswersLeaveTitlesUnknown() {
        failing = true
        val failed = resolve(1..2)
        // The 503 gives no items: both titles are unknown and the index state is UNKNOWN.
        assertEquals(listOf(0, 2, AvailabilityStatus.UNKNOWN), listOf(failed.items.size, failed.unknownCount, failed.indexState))
        failing = false
        // Titles 1 and 2 are asked again, so the failure left nothing in the cache.
        assertEquals(2, resolve(1..2).items.size) // the failure was not cached
        signature = "s2" // the backend's configuration changed while 1 and 2 were cached under s1
        // Titles 1 and 2 are cached under s1, so only title 3 is asked; its answer carries s2.
        val changed = resolve(1..3)
        // The s1 entries no longer match s2, so only title 3 is kept; 1 and 2 count as unknown and
        // the state is PARTIAL.
        assertEquals(listOf(listOf(3), 2, AvailabilityStatus.PARTIAL), listOf(changed.items.map { (it as Pair<*, *>).second }, changed.unknownCount, changed.indexState))
        // The failed call, the retry of two titles, then a single title: no request for the stale
        // titles.
        assertEquals(listOf(2, 2, 1), batchSizes())
    }
}
