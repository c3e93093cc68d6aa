/*
 * Drives the details screen in a Robolectric activity against a local JSON route server that
 * answers TMDB paths, and checks the trailer lookup from button press to ui state. The test builds
 * its view model from the shared AppGraph plus freshly made repositories, then sets Compose
 * content that reads a mutable movie id. It then polls the main looper until the screen text or
 * the state shows the expected result. Changing the id recomposes the same route onto a second
 * title whose video list is empty. Teardown ends the activity and the view models before it closes
 * the server, store and graph they use.
 */
package app.details

import android.content.Context
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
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
import com.zenvaria.tv.data.repository.ContinueWatchingRepository
import com.zenvaria.tv.data.repository.GuardedEventStream
import com.zenvaria.tv.data.repository.LauncherRepository
import com.zenvaria.tv.data.repository.ProfileRepository2
import com.zenvaria.tv.data.repository.SyncRepository
import com.zenvaria.tv.data.repository.TraktRepository
import com.zenvaria.tv.data.repository.WatchlistRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
 * The details screen's trailer: "Trailer" asks TMDB (a stub on 127.0.0.1) for the
 * title's videos and keeps its trailer's YouTube key (a YouTube "Trailer" in the content language
 * before an English one; teasers and other sites left out); a title TMDB lists no trailer for
 * says "Trailer indisponível".
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi-notouch-dpad")
class DetailsTrailerTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Sync store handed to the UserSyncManager that viewModel() builds; it is closed in close()
     * after the view models are cleared.
     */
    private val store = UserSyncStore(context)
    /**
     * Routes match on the request path alone, and any other path gets a 404. The 550 video list
     * mixes a YouTube teaser, a Vimeo trailer, an official English YouTube trailer and a
     * Portuguese YouTube trailer, so only one entry is both a YouTube trailer and in the content
     * language.
     */
    private val tmdb = JsonRoutes { call ->
        when (call.path) {
            "movie/550" -> 200 to """{"id":550,"title":"Clube da Luta","release_date":"1999-10-15","overview":"Um homem insone funda um clube de luta."}"""
            "movie/550/videos" -> 200 to """{"id":550,"results":[
                {"key":"teaser-pt","site":"YouTube","type":"Teaser","iso_639_1":"pt"},
                {"key":"vimeo-pt","site":"Vimeo","type":"Trailer","iso_639_1":"pt"},
                {"key":"trailer-en","site":"YouTube","type":"Trailer","official":true,"iso_639_1":"en"},
                {"key":"trailer-pt","site":"YouTube","type":"Trailer","iso_639_1":"pt"}]}"""
            "movie/551" -> 200 to """{"id":551,"title":"Filme Sem Trailer","release_date":"2001-01-01","overview":"Nada a ver."}"""
            "movie/551/videos" -> 200 to """{"id":551,"results":[]}"""
            else -> 404 to """{"status_code":34}"""
        }
    }.start()
    /**
     * The route server's base URL is passed as the TMDB base, which is how graph.tmdb and
     * graph.details reach the routes above.
     */
    private val graph = AppGraph(context, tmdbBase = tmdb.baseUrl)

    /** The screen and the view model's owner: both end with the test. */
    private val viewModels = ViewModelStore()
    /**
     * Only built here: setup() in the test takes it through create, start and resume before
     * content is set.
     */
    private val screen = Robolectric.buildActivity(ComponentActivity::class.java)

    @After
    fun close() {
        // The activity is torn down first so its composition is disposed; idling the looper then
        // runs callbacks posted during teardown before the view models and server go away.
        screen.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
        // Clearing the store calls onCleared on the DetailsViewModel, which cancels its
        // viewModelScope work before tmdb.stop() removes the server that work might still call.
        viewModels.clear()
        tmdb.stop(); store.close(); graph.close()
    }

    /**
     * The sync manager and the profile, catalog, Trakt and continue-watching repositories are
     * created on each call over the graph's shared clients. The same trakt and continueWatching
     * instances go to both the view model and LauncherRepository.
     */
    private fun viewModel(): DetailsViewModel {
        val sync = UserSyncManager(context, store, CatalogResponseMapper(graph.primeHub), graph.auth, graph.profiles)
        val profileRepository = ProfileRepository2(context, graph.auth, { sync }, GuardedEventStream())
        val catalogRepository = CatalogRepository(context, graph.profiles, profileRepository, graph.traktApi, graph.client, GuardedEventStream())
        val trakt = TraktRepository(context, graph.traktApi, graph.tmdb, graph.client, graph.profiles, GuardedEventStream(), sync) { graph.details }
        val continueWatching = ContinueWatchingRepository({ graph.auth }, graph.profiles, sync)
        val factory = viewModelFactory {
            initializer {
                DetailsViewModel(
                    context, graph.details, graph.profiles, trakt, graph.streams, graph.tmdb, continueWatching,
                    WatchlistRepository(context, graph.profiles, graph.tmdb, GuardedEventStream(), sync),
                    SyncRepository(LinkedHashMap<Any, Any>()), LauncherRepository(context, graph.profiles, trakt, continueWatching, graph.details),
                    graph.kids, catalogRepository,
                )
            }
        }
        // The provider keeps the instance in viewModels, so a second call on the same store
        // returns the first view model instead of running the factory again.
        return ViewModelProvider.create(viewModels, factory)[DetailsViewModel::class]
    }

    /**
     * Polls done, idling the main looper between checks, for at most 10 000 ms of wall time. On
     * timeout it returns without failing, so the assertion after each call is what reports the
     * failure. The final idle runs work queued after the last check.
     */
    private fun idleUntil(done: () -> Boolean) {
        val main = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            main.idle()
            // The sleep lets the network and background threads make progress, since idling the
            // main looper does not wait for them.
            Thread.sleep(20)
        }
        main.idle()
    }

    @Test
    fun trailerFindsTheTitlesYouTubeTrailerOrSaysThereIsNone() = runEmptyComposeUiTest {
        val viewModel = viewModel()
        // Compose state: assigning another id later recomposes DetailsRoute with that title while
        // keeping the same view model.
        var movie by mutableIntStateOf(550)
        screen.setup().get().setContent { DetailsRoute("movie", movie, null, null, onBack = {}, viewModel = viewModel) }
        idleUntil { onAllNodes(hasText("Clube da Luta")).fetchSemanticsNodes().isNotEmpty() }
        // Loading the title does not fetch videos; the key stays null until the trailer button is
        // pressed.
        assertNull(viewModel.uiState.value.trailerKey)

        onNodeWithTag("details_trailer").performClick()
        idleUntil { viewModel.uiState.value.trailerKey != null }
        assertEquals("trailer-pt", viewModel.uiState.value.trailerKey)
        // Only the most recent videos call for 550 is checked. Its language list holds the content
        // language, then English, then the literal null entry.
        val asked = tmdb.calls.last { it.path == "movie/550/videos" }
        assertEquals("pt,en,null", asked.query["include_video_language"])

        // Waiting for the new title's text makes sure the 551 details are on screen before the
        // button is pressed for that title.
        movie = 551
        idleUntil { onAllNodes(hasText("Filme Sem Trailer")).fetchSemanticsNodes().isNotEmpty() }
        onNodeWithTag("details_trailer").performClick()
        idleUntil { onAllNodes(hasText("Trailer indisponível")).fetchSemanticsNodes().isNotEmpty() }
        assertEquals("Trailer indisponível", viewModel.uiState.value.message)
        // The key found for 550 does not remain after 551's empty video list; the message is set
        // instead.
        assertNull(viewModel.uiState.value.trailerKey)
    }
}
