/*
 * Opens the search route with a view model owned by a test ViewModelStore, then picks the movies
 * type, the top-rated order, the 7+ rating and Korean in turn, checking after each pick that the
 * newest discover/movie request carries the new parameter. The stub returns the same three movies,
 * reversed unless sort_by is vote_average.desc, so their left-to-right order on screen shows
 * whether the sort was applied. close() ends the activity and clears the view model store before
 * stopping the stub.
 */
package app.discover

import android.content.Context
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.getBoundsInRoot
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performSemanticsAction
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
 * The filter panel's order and least rating: "Mais bem avaliados" asks TMDB's discover
 * (a stub on 127.0.0.1) for sort_by=vote_average.desc (with the top-rated vote floor) and the grid
 * shows the titles in the answer's order; "7+" adds vote_average.gte, "Coreano" the original language.
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi-notouch-dpad")
class DiscoverSortTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val store = UserSyncStore(context)
    /**
     * The ids the stub turns into titles: the sorted answer puts id 1, "Obra-Prima", first, and
     * any other answer puts id 3 first.
     */
    private val movies = mapOf(1 to "Obra-Prima", 2 to "Bom Filme", 3 to "Sucesso de Bilheteria")
    /**
     * Only the trending movie feed and discover/movie are served; every other path gets a 404
     * body.
     */
    private val tmdb = JsonRoutes { call ->
        val page = { ids: List<Int> ->
            200 to """{"page":1,"total_pages":1,"results":[${ids.joinToString(",") { """{"id":$it,"title":"${movies[it]}","release_date":"2001-01-01"}""" }}]}"""
        }
        when (call.path) {
            "trending/movie/day" -> 200 to """{"page":1,"total_pages":1,"results":[{"id":550,"title":"Clube da Luta","release_date":"1999-10-15"}]}"""
            "discover/movie" -> page(if (call.query["sort_by"] == "vote_average.desc") listOf(1, 2, 3) else listOf(3, 2, 1))
            else -> 404 to """{"status_code":34}"""
        }
    }.start()
    private val graph = AppGraph(context, tmdbBase = tmdb.baseUrl)

    /** The screen and the view model's owner: both end with the test. */
    private val viewModels = ViewModelStore()
    /**
     * The controller is kept as a field so close() can take the same activity through pause, stop
     * and destroy.
     */
    private val screen = Robolectric.buildActivity(ComponentActivity::class.java)

    @After
    fun close() {
        // Ending the activity disposes the composition, and idling runs what that lifecycle change
        // posted to the main looper, all before the view model is cleared.
        screen.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
        // Clearing the store calls the view model's onCleared and cancels its viewModelScope
        // before the stub and graph it uses are stopped.
        viewModels.clear()
        tmdb.stop(); store.close(); graph.close()
    }

    private fun viewModel(): CatalogViewModel {
        val sync = UserSyncManager(context, store, CatalogResponseMapper(graph.primeHub), graph.auth, graph.profiles)
        val profileRepository = ProfileRepository2(context, graph.auth, { sync }, GuardedEventStream())
        val catalog = CatalogRepository(context, graph.profiles, profileRepository, graph.traktApi, graph.client, GuardedEventStream())
        val kids = KidsContentRepository(context, { graph.auth }, profileRepository, graph.profiles, catalog, graph.primeHub)
        // The factory lets ViewModelProvider create the view model inside viewModels, tying its
        // lifetime to the store cleared in close().
        val factory = viewModelFactory {
            initializer { CatalogViewModel(context, graph.details, kids, SearchRepository(context, graph.profiles), sync) }
        }
        // Indexing by class creates the view model on the first call; later calls on the same
        // store return that instance.
        return ViewModelProvider.create(viewModels, factory)[CatalogViewModel::class]
    }

    /**
     * Same polling as elsewhere: up to 10 s of wall time, the main looper run between checks, and
     * one last idle at the end.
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
    fun aChosenSortIsAskedAndShownInItsOrder() = runEmptyComposeUiTest {
        val viewModel = viewModel()
        // setup() takes the activity to resumed before the route is set as its content.
        screen.setup().get().setContent { SearchRoute(profile = null, onOpenDetails = {}, onBack = {}, viewModel = viewModel) }
        idleUntil { onAllNodes(hasText("Clube da Luta")).fetchSemanticsNodes().isNotEmpty() }

        // The type chip takes a regular click; the sort chip's click action is invoked directly
        // through semantics.
        onNode(hasTestTag("filter_type_MOVIES")).performClick()
        onNode(hasTestTag("filter_sort_TOP_RATED")).performSemanticsAction(SemanticsActions.OnClick)
        // The wait ends once "Obra-Prima" is on screen; the request's parameters and the grid
        // order are then checked.
        idleUntil { onAllNodes(hasText("Obra-Prima")).fetchSemanticsNodes().isNotEmpty() }
        val sorted = tmdb.calls.last { it.path == "discover/movie" }
        assertEquals("vote_average.desc", sorted.query["sort_by"])
        // The top-rated order must also send vote_count.gte as 300.
        assertEquals("300", sorted.query["vote_count.gte"])
        // left reads each title's left edge in root coordinates; ids 1, 2, 3 must lie left to
        // right, so the grid keeps the answer's order.
        val left = { title: String -> onNode(hasText(title)).getBoundsInRoot().left }
        assertTrue(left("Obra-Prima") < left("Bom Filme") && left("Bom Filme") < left("Sucesso de Bilheteria"))

        onNode(hasTestTag("filter_rating_7")).performSemanticsAction(SemanticsActions.OnClick)
        // The wait ends when the newest movie request carries vote_average.gte; comparing as a
        // float accepts both "7" and "7.0".
        idleUntil { tmdb.calls.last { it.path == "discover/movie" }.query["vote_average.gte"] != null }
        val rated = tmdb.calls.last { it.path == "discover/movie" }
        assertEquals(7f, rated.query["vote_average.gte"]!!.toFloat())
        // Adding the rating keeps the order chosen before it.
        assertEquals("vote_average.desc", rated.query["sort_by"])

        // The Korean chip must add with_original_language as "ko" to the newest movie request.
        onNode(hasTestTag("filter_language_ko")).performSemanticsAction(SemanticsActions.OnClick)
        idleUntil { tmdb.calls.last { it.path == "discover/movie" }.query["with_original_language"] != null }
        assertEquals("ko", tmdb.calls.last { it.path == "discover/movie" }.query["with_original_language"])
    }
}
