/*
 * Renders CollectionScreen for addon catalogs and for a TMDB network, with TMDB answered by a
 * local JSON server and the addon by AddonCatalogServer, both on 127.0.0.1. An addon source
 * reaches the screen only through the active profile's catalog config, so the addon tests write a
 * MediaItem2 list as JSON under catalogs.catalogKey before the view model is built.
 * profileRepository and catalogs are fields, so that write goes through the same CatalogRepository
 * the view model reads. The activity and ViewModelStore are fields too, letting close() end them,
 * stop both servers and clear the DataStore. idleUntil drains the main looper and sleeps between
 * passes until its condition holds or 10 s pass.
 */
package com.zenvaria.tv.ui.screens.collections

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.runEmptyComposeUiTest
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.test.core.app.ApplicationProvider
import app.core.dataStore
import app.sync2.UserSyncManager
import app.sync2.UserSyncStore
import app.sync3.CatalogResponseMapper
import com.google.gson.Gson
import com.zenvaria.tv.data.api.AddonCatalogServer
import com.zenvaria.tv.data.model.CatalogKind
import com.zenvaria.tv.data.model.CollectionSourceConfig
import com.zenvaria.tv.data.model.MediaItem2
import com.zenvaria.tv.data.repository.CatalogRepository
import com.zenvaria.tv.data.repository.ContinueWatchingRepository
import com.zenvaria.tv.data.repository.GuardedEventStream
import com.zenvaria.tv.data.repository.KidsContentRepository
import com.zenvaria.tv.data.repository.ProfileRepository2
import com.zenvaria.tv.data.repository.TraktRepository
import com.zenvaria.tv.data.repository.WatchSyncRepository
import com.zenvaria.tv.data.repository.WatchlistRepository
import java.io.File
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import testsupport.AppGraph
import testsupport.JsonRoutes

/**
 * The collections route's other source kinds, their titles' refs through
 * MediaDetailsRepository.loadCollectionItems and each title's details from a TMDB stub on
 * 127.0.0.1: the profile's catalog config holds an addon catalog served on 127.0.0.1
 * (AddonCatalogServer: a TMDB key, an IMDb id TMDB's find knows, one it does not), and
 * "collections/<its id>" shows its movies (target/collections-addon.png); a network id
 * ("tmdb_network:213:Netflix") shows the network's series from TMDB's discover.
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi-notouch-dpad")
class CollectionsSourcesTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val store = UserSyncStore(context)
    /**
     * Answers find for the two IMDb ids, details for 603, 604 and 1399, discover/tv for network
     * 213, and generated details for ids 1001 to 1026; everything else gets a 404 body.
     */
    private val tmdb = JsonRoutes { call ->
        when (call.path) {
            "find/tt0234215" -> 200 to """{"movie_results":[{"id":604,"title":"Matrix Reloaded"}],"tv_results":[]}"""
            "find/tt0000001" -> 200 to """{"movie_results":[],"tv_results":[]}"""
            "movie/603" -> 200 to """{"id":603,"title":"Matrix","release_date":"1999-03-30","overview":"Um hacker descobre a verdade."}"""
            "discover/tv" -> if (call.query["with_networks"] == "213") {
                200 to """{"page":1,"results":[{"id":1399,"name":"A Guerra dos Tronos","first_air_date":"2011-04-17"}]}"""
            } else {
                200 to """{"page":1,"results":[]}"""
            }
            "tv/1399" -> 200 to """{"id":1399,"name":"A Guerra dos Tronos","first_air_date":"2011-04-17"}"""
            "movie/604" -> 200 to """{"id":604,"title":"Matrix Reloaded","release_date":"2003-05-15"}"""
            else -> call.path.removePrefix("movie/").toIntOrNull()?.takeIf { it in 1001..1026 }
                ?.let { 200 to """{"id":$it,"title":"Filme $it","release_date":"2000-01-01"}""" }
                ?: (404 to """{"status_code":34}""")
        }
    }.start()
    private val addon = AddonCatalogServer().start().apply {
        // Three titles: a tmdb: id, an IMDb id that find maps to 604, and one that find maps to
        // nothing.
        catalogs["movie/top"] = JSONArray()
            .put(JSONObject().put("id", "tmdb:603").put("type", "movie").put("name", "Matrix"))
            .put(JSONObject().put("id", "tt0234215").put("type", "movie").put("name", "Matrix Reloaded"))
            .put(JSONObject().put("id", "tt0000001").put("type", "movie").put("name", "Desconhecido"))
    }
    /**
     * Declared before sync and the fields below, which read it while being built.
     */
    private val graph = AppGraph(context, tmdbBase = tmdb.baseUrl)
    private val sync = UserSyncManager(context, store, CatalogResponseMapper(graph.primeHub), graph.auth, graph.profiles)

    /** The screen and the view model's owner: both end with the test. */
    private val viewModels = ViewModelStore()
    /**
     * Only the controller: the tests set it up, and close() ends it.
     */
    private val screen = Robolectric.buildActivity(ComponentActivity::class.java)

    /**
     * Ends the activity and drains the looper before clearing the view model and stopping the
     * servers; the DataStore is cleared last because the addon tests leave a catalog config there.
     */
    @After
    fun close() {
        screen.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
        viewModels.clear()
        addon.stop(); tmdb.stop(); store.close(); graph.close()
        runBlocking { context.dataStore.edit { it.clear() } }
    }

    /**
     * Polls done() for at most 10 s of wall time; idle() runs only tasks already due, and the
     * sleep lets network threads answer.
     */
    private fun idleUntil(done: () -> Boolean) {
        val main = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            main.idle()
            Thread.sleep(20)
        }
        main.idle()
    }

    /**
     * Kotlin initializes properties in declaration order, so these must stay below graph and sync,
     * which they read.
     */
    private val profileRepository = ProfileRepository2(context, graph.auth, { sync }, GuardedEventStream())
    private val catalogs = CatalogRepository(context, graph.profiles, profileRepository, graph.traktApi, graph.client, GuardedEventStream())

    /**
     * A fresh repository chain on each call over the shared catalogs, obtained through viewModels
     * so close() clears it.
     */
    private fun viewModel(): CollectionsViewModel {
        val watchlist = WatchlistRepository(context, graph.profiles, graph.tmdb, GuardedEventStream(), sync)
        val kids = KidsContentRepository(context, { graph.auth }, profileRepository, graph.profiles, catalogs, graph.primeHub)
        val trakt = TraktRepository(context, graph.traktApi, graph.tmdb, graph.client, graph.profiles, GuardedEventStream(), sync) { error("not used") }
        val library = WatchSyncRepository(
            watchlist, ContinueWatchingRepository({ graph.auth }, graph.profiles, sync), trakt, sync, graph.details, kids, graph.profiles,
        )
        val factory = viewModelFactory { initializer { CollectionsViewModel(catalogs, library, graph.details, graph.profiles, context) } }
        return ViewModelProvider.create(viewModels, factory)[CollectionsViewModel::class]
    }

    @Test
    fun anAddonCatalogShowsItsTitles() = runEmptyComposeUiTest {
        // One collection whose only source is the addon's movie/top catalog at its manifest URL;
        // its id is the route id used below.
        val catalog = MediaItem2(
            id = "addon_top", title = "Filmes em alta", addonUrl = addon.manifestUrl,
            sources = listOf(CollectionSourceConfig(kind = CatalogKind.ADDON_CATALOG, addonCatalogType = "movie", addonCatalogId = "top")),
        )
        // Stored for the active profile before the view model exists.
        runBlocking { context.dataStore.edit { it[catalogs.catalogKey(graph.profiles.activeProfileId())] = Gson().toJson(listOf(catalog)) } }
        val viewModel = viewModel()
        val activity = screen.setup().get()
        activity.setContent { CollectionScreen("addon_top", viewModel, onOpenDetails = {}, onBack = {}) }
        idleUntil { onAllNodes(hasText("Matrix Reloaded")).fetchSemanticsNodes().isNotEmpty() }
        // Draws the window's view tree into an ARGB bitmap and writes it as a PNG under target,
        // relative to the working directory; PNG ignores the quality argument.
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/collections-addon.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }

        val state = viewModel.uiState.value
        assertEquals("Filmes em alta", state.collection?.title)
        // The title find does not know is missing; both known ones come back as TMDB ids, 604
        // before 603.
        assertEquals(listOf(604, 603), state.movies.map { it.id })
        // The catalog holds only movies, so the series tab is off.
        assertFalse(state.seriesEnabled)
        // The addon was asked for the configured type and id.
        assertTrue("catalog/movie/top.json" in addon.calls)
        assertTrue(onAllNodes(hasText("Filmes (2)")).fetchSemanticsNodes().isNotEmpty())
    }

    /** The paging: the addon answers 20 titles a page; scrolling to the grid's end asks skip=20 and shows them. */
    @Test
    fun scrollingToTheEndLoadsTheAddonsNextPage() = runEmptyComposeUiTest {
        // 26 titles at 20 a page: the first request returns 1001 to 1020, the second, with
        // skip=20, 1021 to 1026.
        addon.pageSize = 20
        addon.catalogs["movie/paged"] = JSONArray().apply {
            for (id in 1001..1026) put(JSONObject().put("id", "tmdb:$id").put("type", "movie").put("name", "Filme $id"))
        }
        val catalog = MediaItem2(
            id = "addon_paged", title = "Muitos filmes", addonUrl = addon.manifestUrl,
            sources = listOf(CollectionSourceConfig(kind = CatalogKind.ADDON_CATALOG, addonCatalogType = "movie", addonCatalogId = "paged")),
        )
        runBlocking { context.dataStore.edit { it[catalogs.catalogKey(graph.profiles.activeProfileId())] = Gson().toJson(listOf(catalog)) } }
        val viewModel = viewModel()
        screen.setup().get().setContent { CollectionScreen("addon_paged", viewModel, onOpenDetails = {}, onBack = {}) }
        idleUntil { viewModel.uiState.value.movies.size >= 20 }
        // Scrolling to the first page's last title reaches the grid's end, which asks for the next
        // page.
        onNode(hasScrollAction()).performScrollToNode(hasText("Filme 1020"))
        idleUntil { viewModel.uiState.value.movies.size == 26 }
        onNode(hasScrollAction()).performScrollToNode(hasText("Filme 1026"))
        assertTrue(onAllNodes(hasText("Filme 1026")).fetchSemanticsNodes().isNotEmpty())
        // The second page is appended after the first, in the addon's order.
        assertEquals((1001..1026).toList(), viewModel.uiState.value.movies.map { it.id })
        assertTrue("catalog/movie/paged.json?skip=20" in addon.calls)
    }

    @Test
    fun aNetworkIdShowsItsSeries() = runEmptyComposeUiTest {
        val viewModel = viewModel()
        val activity = screen.setup().get()
        // The id's middle part, 213, goes to discover as with_networks, and its last part becomes
        // the title.
        activity.setContent { CollectionScreen("tmdb_network:213:Netflix", viewModel, onOpenDetails = {}, onBack = {}) }
        idleUntil { onAllNodes(hasText("A Guerra dos Tronos")).fetchSemanticsNodes().isNotEmpty() }
        val state = viewModel.uiState.value
        assertEquals("Netflix", state.collection?.title)
        assertEquals(listOf(1399), state.shows.map { it.id })
        // The network gave only series, so the movies tab is off.
        assertFalse(state.moviesEnabled)
        assertTrue(onAllNodes(hasText("Séries (1)")).fetchSemanticsNodes().isNotEmpty())
    }
}
