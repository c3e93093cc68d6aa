/*
 * Renders CollectionScreen for a TMDB collection id and for the My list route, given as a null id,
 * and checks the view model's state and the composed text. The local JSON server answers only
 * collection/10, and every other TMDB path gets a 404. The watchlist repository is a field shared
 * by the test that fills it and by the view model, which is built directly rather than through a
 * ViewModelStore. idleUntil drains the main looper without moving its clock and sleeps between
 * passes so background loads can finish.
 */
package com.zenvaria.tv.ui.screens.collections

import android.content.Context
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.runEmptyComposeUiTest
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import app.core.dataStore
import app.sync2.UserSyncManager
import app.sync2.UserSyncStore
import app.sync3.CatalogResponseMapper
import com.zenvaria.tv.data.model.MediaItem
import com.zenvaria.tv.data.model.MediaType
import com.zenvaria.tv.data.repository.CatalogRepository
import com.zenvaria.tv.data.repository.GuardedEventStream
import com.zenvaria.tv.data.repository.KidsContentRepository
import com.zenvaria.tv.data.repository.ProfileRepository2
import com.zenvaria.tv.data.repository.WatchlistRepository
import com.zenvaria.tv.data.repository.WatchSyncRepository
import com.zenvaria.tv.data.repository.TraktRepository
import com.zenvaria.tv.data.repository.ContinueWatchingRepository
import kotlinx.coroutines.runBlocking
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
 * The collections routes: "collections/tmdb_collection:10:Matrix" shows the franchise's
 * movies from a TMDB stub on 127.0.0.1 (most popular first); "watchlist" shows the titles the
 * profile's My list holds, movies and series on their tabs.
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi-notouch-dpad")
class CollectionsScreenTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val store = UserSyncStore(context)
    /**
     * The parts arrive as 604 then 603, with popularity 40 and 80; the expected order, 603 then
     * 604, puts the higher popularity first.
     */
    private val tmdb = JsonRoutes { call ->
        if (call.path == "collection/10") {
            200 to """{"id":10,"name":"Matrix: Coleção","parts":[
                {"id":604,"title":"Matrix Reloaded","release_date":"2003-05-15","popularity":40.0},
                {"id":603,"title":"Matrix","release_date":"1999-03-30","popularity":80.0}]}"""
        } else {
            404 to """{"status_code":34}"""
        }
    }.start()
    /**
     * TMDB requests from the graph go to the local server.
     */
    private val graph = AppGraph(context, tmdbBase = tmdb.baseUrl)
    private val sync = UserSyncManager(context, store, CatalogResponseMapper(graph.primeHub), graph.auth, graph.profiles)
    /**
     * Built once: the test adds titles through it before viewModel() passes the same instance to
     * WatchSyncRepository.
     */
    private val watchlist = WatchlistRepository(context, graph.profiles, graph.tmdb, GuardedEventStream(), sync)

    @After
    fun close() {
        // Stops the server and closes the store and the graph; no activity or view model is ended
        // here.
        tmdb.stop(); store.close(); graph.close()
    }

    /**
     * Builds a new repository chain and view model on each call; the Trakt lambda fails the test
     * if called.
     */
    private fun viewModel(): CollectionsViewModel {
        val profileRepository = ProfileRepository2(context, graph.auth, { sync }, GuardedEventStream())
        val catalogs = CatalogRepository(context, graph.profiles, profileRepository, graph.traktApi, graph.client, GuardedEventStream())
        val kids = KidsContentRepository(context, { graph.auth }, profileRepository, graph.profiles, catalogs, graph.primeHub)
        val trakt = TraktRepository(context, graph.traktApi, graph.tmdb, graph.client, graph.profiles, GuardedEventStream(), sync) { error("not used") }
        val library = WatchSyncRepository(
            watchlist, ContinueWatchingRepository({ graph.auth }, graph.profiles, sync), trakt, sync, graph.details, kids, graph.profiles,
        )
        return CollectionsViewModel(catalogs, library, graph.details, graph.profiles, context)
    }

    /**
     * Polls done() for at most 10 s of wall time; idle() runs only tasks already due, and the
     * sleep lets background threads answer.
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

    @Test
    fun aTmdbCollectionShowsItsMoviesFromTmdb() = runEmptyComposeUiTest {
        val viewModel = viewModel()
        // The activity is set up before content is set on it.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { CollectionScreen("tmdb_collection:10:Matrix", viewModel, onOpenDetails = {}, onBack = {}) }
        idleUntil { onAllNodes(hasText("Matrix Reloaded")).fetchSemanticsNodes().isNotEmpty() }
        // 603 first, with popularity 80 against 40.
        assertEquals(listOf(603, 604), viewModel.uiState.value.movies.map { it.id })
        // The movies tab label carries its count.
        assertTrue(onAllNodes(hasText("Filmes (2)")).fetchSemanticsNodes().isNotEmpty())
        // The year taken from release_date 1999-03-30.
        assertTrue(onAllNodes(hasText("1999")).fetchSemanticsNodes().isNotEmpty())
    }

    @Test
    fun myListShowsTheStoredTitlesByTab() = runEmptyComposeUiTest {
        runBlocking {
            // Cleared first so the list holds only the two titles added here.
            context.dataStore.edit { it.clear() }
            watchlist.addItem(MediaType.TV, 1399, MediaItem(id = 1399, title = "A Guerra dos Tronos"))
            watchlist.addItem(MediaType.MOVIE, 550, MediaItem(id = 550, title = "Clube da Luta"))
        }
        val viewModel = viewModel()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // A null id opens My list.
        activity.setContent { CollectionScreen(null, viewModel, onOpenDetails = {}, onBack = {}) }
        // The movie shows without any tab click, while the series waits behind its tab.
        idleUntil { onAllNodes(hasText("Clube da Luta")).fetchSemanticsNodes().isNotEmpty() }
        assertTrue(onAllNodes(hasText("Minha lista")).fetchSemanticsNodes().isNotEmpty())
        // The series tab label carries its count, one.
        onNode(hasText("Séries (1)")).performClick()
        idleUntil { onAllNodes(hasText("A Guerra dos Tronos")).fetchSemanticsNodes().isNotEmpty() }
        assertTrue(onAllNodes(hasText("A Guerra dos Tronos")).fetchSemanticsNodes().isNotEmpty())
    }
}
