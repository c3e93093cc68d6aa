/*
 * Types "matrix" one character at a time, holds the main looper's clock while real time passes to
 * show that no search/multi request went out, then moves the clock 450 ms and checks for exactly
 * one request, for the whole query. This file's idleUntil uses plain idle, which runs what is due
 * without moving the clock, so only the explicit idleFor lets the delay elapse. The view model
 * lives in a ViewModelStore that close() clears after the activity ends.
 */
package app.discover

import android.content.Context
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.runEmptyComposeUiTest
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.test.core.app.ApplicationProvider
import app.sync2.UserSyncManager
import app.sync2.UserSyncStore
import app.sync3.CatalogResponseMapper
import com.zenvaria.tv.data.repository.CatalogRepository
import com.zenvaria.tv.data.repository.GuardedEventStream
import com.zenvaria.tv.data.repository.KidsContentRepository
import com.zenvaria.tv.data.repository.ProfileRepository2
import com.zenvaria.tv.data.repository.SearchRepository
import java.time.Duration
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
 * The typed search's delay (`delayedSearchCoroutine`): a query typed key by key asks the
 * movie database (search/multi of a stub on 127.0.0.1) nothing while the keys come, and once,
 * for the whole query, 450 ms after the last key.
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi-notouch-dpad")
class SearchTypingDelayTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val store = UserSyncStore(context)
    /**
     * Any query other than exactly "matrix" gets no results, and every request is still recorded
     * in calls, where a search for a partial query would show up.
     */
    private val tmdb = JsonRoutes { call ->
        when (call.path) {
            "search/multi" -> 200 to (if (call.query["query"] != "matrix") """{"page":1,"total_pages":1,"results":[]}""" else
                """{"page":1,"total_pages":1,"results":[{"id":603,"media_type":"movie","title":"Matrix","release_date":"1999-03-31"}]}""")
            "trending/movie/day" -> 200 to """{"page":1,"total_pages":1,"results":[{"id":550,"title":"Clube da Luta","release_date":"1999-10-15"}]}"""
            else -> 404 to """{"status_code":34}"""
        }
    }.start()
    private val graph = AppGraph(context, tmdbBase = tmdb.baseUrl)

    /** The screen and the view model's owner: both end with the test. */
    private val viewModels = ViewModelStore()
    /**
     * Kept as a field so close() can end the same activity it started.
     */
    private val screen = Robolectric.buildActivity(ComponentActivity::class.java)

    @After
    fun close() {
        // Ends the activity and runs what that posted before clearing the view model store and
        // stopping the stub.
        screen.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
        viewModels.clear()
        tmdb.stop(); store.close(); graph.close()
    }

    private fun viewModel(): CatalogViewModel {
        val sync = UserSyncManager(context, store, CatalogResponseMapper(graph.primeHub), graph.auth, graph.profiles)
        val profileRepository = ProfileRepository2(context, graph.auth, { sync }, GuardedEventStream())
        val catalog = CatalogRepository(context, graph.profiles, profileRepository, graph.traktApi, graph.client, GuardedEventStream())
        val kids = KidsContentRepository(context, { graph.auth }, profileRepository, graph.profiles, catalog, graph.primeHub)
        val factory = viewModelFactory {
            initializer { CatalogViewModel(context, graph.details, kids, SearchRepository(context, graph.profiles), sync) }
        }
        return ViewModelProvider.create(viewModels, factory)[CatalogViewModel::class]
    }

    /**
     * Runs due main-looper work between checks without advancing the clock; the initial feed needs
     * no delay, so this is enough for it.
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
    fun aQueryTypedKeyByKeyIsSearchedOnceAfterTheLastKey() = runEmptyComposeUiTest {
        val viewModel = viewModel()
        screen.setup().get().setContent { SearchRoute(profile = null, onOpenDetails = {}, onBack = {}, viewModel = viewModel) }
        idleUntil { onAllNodes(hasText("Clube da Luta")).fetchSemanticsNodes().isNotEmpty() }
        // Lists the query parameter of every search/multi call in the order the stub received
        // them.
        val searches = { tmdb.calls.filter { it.path == "search/multi" }.map { it.query["query"] } }

        "matrix".forEach { key -> onNode(hasTestTag("search_field")).performTextInput(key.toString()) }
        // Real time for a request to land, the app's clock held: no search was asked for.
        Thread.sleep(500)
        // Running due work leaves the clock where it was, so a search delayed from the last key is
        // still pending.
        shadowOf(Looper.getMainLooper()).idle()
        // The state already holds the full query even though no search was made.
        assertEquals("matrix", viewModel.uiState.value.query)
        // No search request at all, partial or whole, reached the stub during the held clock.
        assertTrue(searches().isEmpty())

        // The keys were all typed at the same held clock time, so moving it 450 ms reaches the
        // delay after the last key.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(450))
        // The wait ends once the found title is on screen, and the results must hold id 603.
        idleUntil { onAllNodes(hasText("Matrix")).fetchSemanticsNodes().isNotEmpty() }
        assertEquals(listOf(603), viewModel.uiState.value.movieResults.map { it.id })
        // Exactly one search, for "matrix"; any request for a partial query such as "m" or "ma"
        // would make this list longer.
        assertEquals(listOf("matrix"), searches())
    }
}
