/*
 * Drives the search route on a TV-sized Robolectric screen against a local JSON stub, clicks the
 * "Comédia" genre chip and then a year chip, and checks both what the grid shows and which
 * discover requests reached the stub. The stub answers each discover path by its query parameters,
 * so a title appearing or leaving the screen shows which filters the view model sent. Every step
 * waits with idleUntil, which runs main-looper work until a title appears. close() stops the stub
 * and closes the store and the graph the fields opened.
 */
package app.discover

import android.content.Context
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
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
 * The search route's filter panel: choosing a genre, then a year, replaces the feed by
 * the discover grid of TMDB's discover (a TMDB stub on 127.0.0.1), whose requests carry them.
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi-notouch-dpad")
class DiscoverFilterTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val store = UserSyncStore(context)
    /**
     * The year comes from the app's own list of offered years, so the chip the test clicks exists
     * and the stub checks the same value; index 2 needs that list to hold at least three entries.
     */
    private val year = discoverYears()[2]
    /**
     * Trending paths fill the empty query's feed, discover paths answer by their filters, and any
     * other path gets a 404 body instead of titles.
     */
    private val tmdb = JsonRoutes { call ->
        val page = { title: String -> 200 to """{"page":1,"total_pages":1,"results":[$title]}""" }
        when (call.path) {
            "trending/movie/day" -> page("""{"id":550,"title":"Clube da Luta","release_date":"1999-10-15"}""")
            "trending/tv/day" -> page("""{"id":1399,"name":"A Guerra dos Tronos","first_air_date":"2011-04-17"}""")
            "discover/movie" -> when {
                // A discover call without genre 35, the genre the test expects for the Comédia
                // chip, gets an empty page, so the grid can fill only once the genre click reached
                // the request.
                call.query["with_genres"] != "35" -> page("")
                // With the chosen year as well, the movie answer switches to "Comédia do Ano", the
                // title the year step waits for.
                call.query["primary_release_year"] == "$year" -> page("""{"id":7,"title":"Comédia do Ano","release_date":"$year-02-01"}""")
                else -> page("""{"id":18785,"title":"Se Beber, Não Case","release_date":"2009-06-05"}""")
            }
            "discover/tv" -> when {
                call.query["with_genres"] != "35" -> page("")
                // For shows the chosen year yields an empty page, so "Brooklyn Nine-Nine" leaving
                // the grid shows the year reached discover/tv as first_air_date_year.
                call.query["first_air_date_year"] == "$year" -> page("")
                else -> page("""{"id":48891,"name":"Brooklyn Nine-Nine","first_air_date":"2013-09-17"}""")
            }
            else -> 404 to """{"status_code":34}"""
        }
    }.start()
    /**
     * The graph is built after start() so its TMDB base can point at the stub's address.
     */
    private val graph = AppGraph(context, tmdbBase = tmdb.baseUrl)

    @After
    fun close() {
        // Each test instance builds its own stub, store and graph, and this releases all three.
        tmdb.stop(); store.close(); graph.close()
    }

    /**
     * Wires the view model by hand: one sync manager goes both to the profile repository, through
     * a lambda, and to the view model, and the catalog feeds the kids repository.
     */
    private fun viewModel(): CatalogViewModel {
        val sync = UserSyncManager(context, store, CatalogResponseMapper(graph.primeHub), graph.auth, graph.profiles)
        val profileRepository = ProfileRepository2(context, graph.auth, { sync }, GuardedEventStream())
        val catalog = CatalogRepository(context, graph.profiles, profileRepository, graph.traktApi, graph.client, GuardedEventStream())
        val kids = KidsContentRepository(context, { graph.auth }, profileRepository, graph.profiles, catalog, graph.primeHub)
        return CatalogViewModel(context, graph.details, kids, SearchRepository(context, graph.profiles), sync)
    }

    /**
     * Polls for up to 10 s of wall time, running queued main-looper work between checks, because
     * stub answers arrive on other threads in real time while Robolectric's main looper runs only
     * when idled. The final idle runs work posted by the last answer. Passing the deadline is not
     * an error here; the assertions that follow fail instead.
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
    fun aChosenGenreAndYearShowTheirDiscoverGrid() = runEmptyComposeUiTest {
        val viewModel = viewModel()
        // A plain ComponentActivity, taken through setup() to resumed, hosts the composable.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { SearchRoute(profile = null, onOpenDetails = {}, onBack = {}, viewModel = viewModel) }
        // The feed's trending movie shows first, so the screen has loaded before any filter is
        // picked.
        idleUntil { onAllNodes(hasText("Clube da Luta")).fetchSemanticsNodes().isNotEmpty() }

        // The wait ends on the show from discover/tv; then the movie from discover/movie must be
        // there too and the trending title gone, meaning the feed was replaced.
        onNode(hasText("Comédia")).performClick()
        idleUntil { onAllNodes(hasText("Brooklyn Nine-Nine")).fetchSemanticsNodes().isNotEmpty() }
        assertTrue(onAllNodes(hasText("Se Beber, Não Case")).fetchSemanticsNodes().isNotEmpty())
        assertTrue(onAllNodes(hasText("Clube da Luta")).fetchSemanticsNodes().isEmpty())
        // Every discover call so far must be for movies or shows and carry genre 35; comparing
        // sets allows either path to be asked more than once.
        val genreCalls = tmdb.calls.filter { it.path.startsWith("discover/") }
        assertEquals(setOf("discover/movie", "discover/tv"), genreCalls.map { it.path }.toSet())
        assertTrue(genreCalls.all { it.query["with_genres"] == "35" })

        // The genre stays selected while the year is added, since the stub answers "Comédia do
        // Ano" only when both are present.
        onNode(hasText("$year")).performClick()
        idleUntil { onAllNodes(hasText("Comédia do Ano")).fetchSemanticsNodes().isNotEmpty() }
        assertTrue(onAllNodes(hasText("Brooklyn Nine-Nine")).fetchSemanticsNodes().isEmpty())
        // last takes the newest request of each path, because the earlier genre-only requests in
        // calls lack the year.
        assertEquals("$year", tmdb.calls.last { it.path == "discover/movie" }.query["primary_release_year"])
        assertEquals("$year", tmdb.calls.last { it.path == "discover/tv" }.query["first_air_date_year"])
    }
}
