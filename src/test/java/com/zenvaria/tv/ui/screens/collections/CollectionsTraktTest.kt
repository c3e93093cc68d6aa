/*
 * Points a Trakt stub server and a TMDB stub that knows two ids at repositories wired through
 * AppGraph. It then stores a TRAKT-source catalog in the active profile's DataStore config and
 * renders CollectionScreen over a CollectionsViewModel. The test drives the main looper until
 * loading ends and "Matrix" is on screen, or 10 s pass. It then checks how the state splits movies
 * from shows, the rendered shows heading and the Trakt list request. Teardown stops the activity
 * before clearing view models, then stops both servers, the sync store, the graph and the
 * DataStore contents.
 */
package com.zenvaria.tv.ui.screens.collections

import android.content.Context
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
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
import com.zenvaria.tv.data.api.TraktSyncServer
import com.zenvaria.tv.data.model.CatalogSource
import com.zenvaria.tv.data.model.MediaItem2
import com.zenvaria.tv.data.repository.CatalogRepository
import com.zenvaria.tv.data.repository.ContinueWatchingRepository
import com.zenvaria.tv.data.repository.GuardedEventStream
import com.zenvaria.tv.data.repository.KidsContentRepository
import com.zenvaria.tv.data.repository.ProfileRepository2
import com.zenvaria.tv.data.repository.WatchSyncRepository
import com.zenvaria.tv.data.repository.WatchlistRepository
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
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
 * A Trakt catalog as a collection: the profile's catalog config holds a catalog of
 * source TRAKT whose id names a user's list ("bia:classicos"); "collections/bia:classicos" shows the
 * list's movies and shows (Trakt stub on 127.0.0.1) with their details from a TMDB stub.
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi-notouch-dpad")
class CollectionsTraktTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val store = UserSyncStore(context)
    private val trakt = TraktSyncServer().start()
    /**
     * Only "movie/603" and "tv/1399" return details. Any other path gets a 404 with a status_code
     * body, so only the two list items can resolve.
     */
    private val tmdb = JsonRoutes { call ->
        when (call.path) {
            "movie/603" -> 200 to """{"id":603,"title":"Matrix","release_date":"1999-03-30"}"""
            "tv/1399" -> 200 to """{"id":1399,"name":"A Guerra dos Tronos","first_air_date":"2011-04-17"}"""
            else -> 404 to """{"status_code":34}"""
        }
    }.start()
    /**
     * Trakt and TMDB requests go to separate servers. The PrimeHub base stays at AppGraph's UNUSED
     * default.
     */
    private val graph = AppGraph(context, tmdbBase = tmdb.baseUrl, traktBase = trakt.baseUrl)
    /**
     * This sync manager is the test's own, separate from the one AppGraph builds privately. The
     * repositories below share it.
     */
    private val sync = UserSyncManager(context, store, CatalogResponseMapper(graph.primeHub), graph.auth, graph.profiles)
    private val viewModels = ViewModelStore()
    private val screen = Robolectric.buildActivity(ComponentActivity::class.java)

    @After
    fun close() {
        // The activity goes through pause, stop and destroy before the looper is idled, so
        // main-thread work posted during teardown runs before the view models are cleared.
        screen.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
        viewModels.clear()
        trakt.stop(); tmdb.stop(); store.close(); graph.close()
        // Clearing the DataStore drops the catalog config written by the test, so it does not leak
        // into later tests that use the same context.
        runBlocking { context.dataStore.edit { it.clear() } }
    }

    /**
     * Builds one Trakt list entry whose type string is also the key of its nested object. For
     * example, item("movie", "Matrix", 1999, 603) gives
     * {"type":"movie","movie":{"title":"Matrix","year":1999,"ids":{"tmdb":603}}}.
     */
    private fun item(type: String, title: String, year: Int, tmdb: Int) = JSONObject().put("type", type)
        .put(type, JSONObject().put("title", title).put("year", year).put("ids", JSONObject().put("tmdb", tmdb)))

    @Test
    fun aTraktListCatalogShowsItsTitles() = runEmptyComposeUiTest {
        // The two entries' tmdb ids, 603 and 1399, are the only ones the TMDB stub answers.
        trakt.addList("classicos", "Clássicos da Bia", null, item("movie", "Matrix", 1999, 603), item("show", "A Guerra dos Tronos", 2011, 1399))
        val profileRepository = ProfileRepository2(context, graph.auth, { sync }, GuardedEventStream())
        val catalogs = CatalogRepository(context, graph.profiles, profileRepository, graph.traktApi, graph.client, GuardedEventStream())
        val catalog = MediaItem2(id = "bia:classicos", title = "Clássicos da Bia", source = CatalogSource.TRAKT)
        // The config is a JSON array of MediaItem2 stored under the key catalogKey gives for the
        // active profile. It is written before the view model exists, so its first load finds the
        // catalog.
        runBlocking { context.dataStore.edit { it[catalogs.catalogKey(graph.profiles.activeProfileId())] = Gson().toJson(listOf(catalog)) } }
        val watchlist = WatchlistRepository(context, graph.profiles, graph.tmdb, GuardedEventStream(), sync)
        val kids = KidsContentRepository(context, { graph.auth }, profileRepository, graph.profiles, catalogs, graph.primeHub)
        val library = WatchSyncRepository(
            watchlist, ContinueWatchingRepository({ graph.auth }, graph.profiles, sync), graph.details.traktRepository, sync, graph.details, kids, graph.profiles,
        )
        // A factory is needed because CollectionsViewModel takes constructor arguments. It is
        // created in the test's own ViewModelStore, which teardown clears.
        val factory = viewModelFactory { initializer { CollectionsViewModel(catalogs, library, graph.details, graph.profiles, context) } }
        val viewModel = ViewModelProvider.create(viewModels, factory)[CollectionsViewModel::class]
        // setup() brings the activity up before the screen is composed for the collection id
        // stored above.
        screen.setup().get().setContent { CollectionScreen("bia:classicos", viewModel, onOpenDetails = {}, onBack = {}) }
        val main = shadowOf(Looper.getMainLooper())
        // The wait stops once loading has ended and a "Matrix" node exists, or after 10 s. Each
        // pass runs posted main-looper work, then sleeps 20 ms so the HTTP calls off the main
        // thread can progress.
        val end = System.currentTimeMillis() + 10_000
        while ((viewModel.uiState.value.isLoading || onAllNodes(hasText("Matrix")).fetchSemanticsNodes().isEmpty()) &&
            System.currentTimeMillis() < end) {
            main.idle(); Thread.sleep(20)
        }
        val state = viewModel.uiState.value
        assertEquals("Clássicos da Bia", state.collection?.title)
        // Each list holds exactly one id, which shows the entry type decided whether an item went
        // to movies or shows.
        assertEquals(listOf(603), state.movies.map { it.id })
        assertEquals(listOf(1399), state.shows.map { it.id })
        // The shows heading carries the count of shows, here 1.
        assertTrue(onAllNodes(hasText("Séries (1)")).fetchSemanticsNodes().isNotEmpty())
        // The failure message is the full list of Trakt calls. The expected path joins the user
        // and list parts of "bia:classicos" with both item types.
        assertTrue(trakt.calls.toString(), "users/bia/lists/classicos/items/movie,show" in trakt.calls)
    }
}
