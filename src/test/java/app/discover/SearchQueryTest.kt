/*
 * Shows the feed for an empty query, types "matrix" into the search field, checks the view model's
 * movie results and what the screen shows, then clears the field and checks that the feed returns.
 * The stub answers search/multi with two movies and a person only for the exact query "matrix",
 * and with an empty list for any other text. This file's idleUntil moves the main looper's clock
 * forward while it waits, so the typed search's delay can elapse. The view model is built
 * directly, with no ViewModelStore around it.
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
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.runEmptyComposeUiTest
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
 * The search route: a query typed into the search field is searched in the movie
 * database (search/multi of a TMDB stub on 127.0.0.1) and its movies and shows show, ranked by
 * relevance; clearing the query drops the results and shows the empty query's feed (the day's
 * trending movies and shows).
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi-notouch-dpad")
class SearchQueryTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val store = UserSyncStore(context)
    /**
     * Besides the search, both trending feeds are served, since the empty query's feed asks for
     * movies and shows; other paths get a 404 body.
     */
    private val tmdb = JsonRoutes { call ->
        when (call.path) {
            "search/multi" -> if (call.query["query"] == "matrix") {
                // "Matrix Reloaded" comes first in the answer and has the lower popularity, so
                // results ordered 603 then 604 show the app reorders them rather than keeping the
                // answer's order; the person entry has a name and no title.
                200 to """{"page":1,"total_pages":1,"results":[
                    {"id":604,"media_type":"movie","title":"Matrix Reloaded","release_date":"2003-05-15","popularity":40.0},
                    {"id":603,"media_type":"movie","title":"Matrix","release_date":"1999-03-31","popularity":80.0},
                    {"id":5,"media_type":"person","name":"Keanu Reeves"}]}"""
            } else {
                // Any text other than exactly "matrix" gets no results.
                200 to """{"page":1,"total_pages":1,"results":[]}"""
            }
            "trending/movie/day" -> 200 to """{"page":1,"total_pages":1,"results":[{"id":550,"title":"Clube da Luta","release_date":"1999-10-15"}]}"""
            "trending/tv/day" -> 200 to """{"page":1,"total_pages":1,"results":[{"id":1399,"name":"A Guerra dos Tronos","first_air_date":"2011-04-17"}]}"""
            else -> 404 to """{"status_code":34}"""
        }
    }.start()
    /**
     * Built after start() so the graph's TMDB base is the stub's address.
     */
    private val graph = AppGraph(context, tmdbBase = tmdb.baseUrl)

    @After
    fun close() {
        // Releases the stub, the store and the graph this test instance opened.
        tmdb.stop(); store.close(); graph.close()
    }

    /**
     * Same wiring as the other search tests: one sync manager for the profile repository and the
     * view model, and the catalog behind the kids repository.
     */
    private fun viewModel(): CatalogViewModel {
        val sync = UserSyncManager(context, store, CatalogResponseMapper(graph.primeHub), graph.auth, graph.profiles)
        val profileRepository = ProfileRepository2(context, graph.auth, { sync }, GuardedEventStream())
        val catalog = CatalogRepository(context, graph.profiles, profileRepository, graph.traktApi, graph.client, GuardedEventStream())
        val kids = KidsContentRepository(context, { graph.auth }, profileRepository, graph.profiles, catalog, graph.primeHub)
        return CatalogViewModel(context, graph.details, kids, SearchRepository(context, graph.profiles), sync)
    }

    /**
     * Each round moves the looper's clock 20 ms and runs what falls due, so about 23 rounds pass
     * the 450 ms delay, while the sleep gives the stub's thread real time to answer. It gives up
     * after 10 s of wall time and then runs what is due one last time.
     */
    private fun idleUntil(done: () -> Boolean) {
        val main = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            // The app's clock moves on too: the typed search waits 450 ms (delayedSearchCoroutine).
            main.idleFor(java.time.Duration.ofMillis(20))
            Thread.sleep(20)
        }
        main.idle()
    }

    @Test
    fun aTypedQueryShowsTheMovieDatabasesResultsAndAnEmptyQueryTheFeed() = runEmptyComposeUiTest {
        val viewModel = viewModel()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { SearchRoute(profile = null, onOpenDetails = {}, onBack = {}, viewModel = viewModel) }

        // The empty query shows the feed.
        idleUntil { onAllNodes(hasText("Clube da Luta")).fetchSemanticsNodes().isNotEmpty() }
        // The trending show appearing too means both feed requests were answered.
        assertTrue(onAllNodes(hasText("A Guerra dos Tronos")).fetchSemanticsNodes().isNotEmpty())

        // performTextInput enters all six characters in one step, so one delayed search follows.
        onNode(hasTestTag("search_field")).performTextInput("matrix")
        // The view model marks the search done before the screen necessarily recomposes, so a
        // second wait ends on the title being shown.
        idleUntil { viewModel.uiState.value.searchCompleted }
        idleUntil { onAllNodes(hasText("Matrix Reloaded")).fetchSemanticsNodes().isNotEmpty() }
        // The exact title ranks first; the person is not a title.
        assertEquals(listOf(603, 604), viewModel.uiState.value.movieResults.map { it.id })
        // hasText matches the whole text by default, so this finds the exact "Matrix" node, not
        // "Matrix Reloaded".
        assertTrue(onAllNodes(hasText("Matrix")).fetchSemanticsNodes().isNotEmpty())
        // While results are shown the feed's title is gone.
        assertTrue(onAllNodes(hasText("Clube da Luta")).fetchSemanticsNodes().isEmpty())

        // Clearing the field must bring back the feed, reset the query to empty and drop the movie
        // results.
        onNode(hasTestTag("search_field")).performTextClearance()
        idleUntil { onAllNodes(hasText("Clube da Luta")).fetchSemanticsNodes().isNotEmpty() }
        assertEquals("", viewModel.uiState.value.query)
        assertTrue(viewModel.uiState.value.movieResults.isEmpty())
        assertTrue(onAllNodes(hasText("Matrix Reloaded")).fetchSemanticsNodes().isEmpty())
    }
}
