/*
 * Commits two searches with the IME action, checks that the recents list puts them newest first,
 * saves a picture of the empty query's screen and clicks the older recent to search it again.
 * Unlike the other search tests, the route gets a profile here. close() ends the activity, clears
 * the view model store and empties the app's DataStore, where the recents this test writes would
 * otherwise remain, before stopping the stub.
 */
package app.discover

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.getBoundsInRoot
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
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
import com.zenvaria.tv.data.model.Profile
import com.zenvaria.tv.data.repository.CatalogRepository
import com.zenvaria.tv.data.repository.GuardedEventStream
import com.zenvaria.tv.data.repository.KidsContentRepository
import com.zenvaria.tv.data.repository.ProfileRepository2
import com.zenvaria.tv.data.repository.SearchRepository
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
import java.io.File
import testsupport.AppGraph
import testsupport.JsonRoutes

/**
 * The search's recent searches: two queries committed with the search key are listed,
 * newest first, once the query is empty again; a click on the older one searches it again (and,
 * found, makes it the newest). target/search-recents.png is the empty query's screen.
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi-notouch-dpad")
class SearchRecentsTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val store = UserSyncStore(context)
    /**
     * Maps each known query to the id and title the stub returns for it.
     */
    private val titles = mapOf("matrix" to (603 to "Matrix"), "duna" to (438631 to "Duna"))
    private val tmdb = JsonRoutes { call ->
        when (call.path) {
            "search/multi" -> {
                // A query that is not in the map, or is missing, gets an empty list, so non-empty
                // results show the search for that query was answered.
                val found = titles[call.query["query"]]
                200 to (if (found == null) """{"page":1,"total_pages":1,"results":[]}""" else
                    """{"page":1,"total_pages":1,"results":[{"id":${found.first},"media_type":"movie","title":"${found.second}","release_date":"2000-01-01"}]}""")
            }
            "trending/movie/day" -> 200 to """{"page":1,"total_pages":1,"results":[{"id":550,"title":"Clube da Luta","release_date":"1999-10-15"}]}"""
            else -> 404 to """{"status_code":34}"""
        }
    }.start()
    private val graph = AppGraph(context, tmdbBase = tmdb.baseUrl)

    /** The screen and the view model's owner: both end with the test (composition and recents collection). */
    private val viewModels = ViewModelStore()
    /**
     * Kept as a field so close() can end the same activity it started.
     */
    private val screen = Robolectric.buildActivity(ComponentActivity::class.java)

    @After
    fun close() {
        // Ends the activity, runs what that posted to the main looper, then clears the view model
        // store, which stops the view model's work, including its recents collection.
        screen.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
        viewModels.clear()
        // runBlocking waits until the edit is done; clearing removes every preference in that
        // DataStore, the recents included, so none carries into the next run.
        runBlocking { context.dataStore.edit { it.clear() } }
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
     * Each round moves the main looper's clock 20 ms so the 450 ms search delay can pass, and
     * sleeps so the stub's answers can land; it gives up after 10 s of wall time.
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
    fun committedSearchesAreListedNewestFirstAndAPickSearchesAgain() = runEmptyComposeUiTest {
        val viewModel = viewModel()
        val activity = screen.setup().get()
        activity.setContent {
            // A profile with id "p1" is passed to the route here, unlike the other search tests.
            SearchRoute(profile = Profile(id = "p1", name = "Ana"), onOpenDetails = {}, onBack = {}, viewModel = viewModel)
        }
        idleUntil { onAllNodes(hasText("Clube da Luta")).fetchSemanticsNodes().isNotEmpty() }
        // Reads the recent queries in the order the current state holds them.
        val recents = { viewModel.uiState.value.recentSearches.map { it.query } }

        // Each query is paired with the recents expected after committing it: ["matrix"] after
        // "matrix", then ["duna", "matrix"] after "duna", the newest in front.
        for ((query, committed) in listOf("matrix" to listOf("matrix"), "duna" to listOf("duna", "matrix"))) {
            // Clearing first makes the second query replace the first instead of being appended to
            // it.
            onNode(hasTestTag("search_field")).performTextClearance()
            onNode(hasTestTag("search_field")).performTextInput(query)
            // Waiting for results before the IME action means each committed query has a found
            // movie.
            idleUntil { viewModel.uiState.value.movieResults.isNotEmpty() }
            // Sends the field's IME action, the search key, which commits the current query.
            onNode(hasTestTag("search_field")).performImeAction()
            idleUntil { recents() == committed }
        }

        onNode(hasTestTag("search_field")).performTextClearance()
        // With the query empty the recents appear; the wait ends on the "matrix" entry, since
        // hasText matches whole text and case, so it does not match "Matrix".
        idleUntil { onAllNodes(hasText("matrix")).fetchSemanticsNodes().isNotEmpty() }
        assertEquals(listOf("duna", "matrix"), recents())
        // On screen, "duna" must lie left of "matrix", matching the newest-first list.
        assertTrue(onNode(hasText("duna")).getBoundsInRoot().left < onNode(hasText("matrix")).getBoundsInRoot().left)
        // The decor view is drawn into an ARGB bitmap of its own size and written as a PNG to a
        // path relative to the working directory, so target must already exist there.
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888).also { root.draw(Canvas(it)) }
        File("target/search-recents.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }

        // Clicking the older recent searches it again.
        onNode(hasText("matrix")).performClick()
        idleUntil { onAllNodes(hasText("Matrix")).fetchSemanticsNodes().isNotEmpty() }
        // The pick sets the query to "matrix" and its search returns id 603.
        assertEquals("matrix", viewModel.uiState.value.query)
        assertEquals(listOf(603), viewModel.uiState.value.movieResults.map { it.id })
        // The repeated search moves "matrix" to the front; the assertion after the wait reports a
        // failure if the deadline passed first.
        idleUntil { recents() == listOf("matrix", "duna") }
        assertEquals(listOf("matrix", "duna"), recents())
    }
}
