/*
 * Runs the details screen under Robolectric against a local TMDB stub and checks that a movie
 * whose first two detail fetches fail still shows its title once the view model's retries succeed.
 * Field initializers start the stub, build the app graph on its base URL and hold a
 * ViewModelStore, in that order, because the graph reads the stub's URL. viewModel() wires a
 * DetailsViewModel into that store, and the test composes DetailsRoute with it. The test then
 * advances the main looper's virtual clock in steps until the title appears, and checks the
 * recorded fetch times against the retry delays. close() destroys the activity before clearing the
 * store and stopping the servers.
 */
package app.details

import android.content.Context
import android.os.Looper
import android.os.SystemClock
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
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
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
 * The details' title fetch tried again: TMDB (a stub on 127.0.0.1) fails the movie's
 * first two fetches; the view model asks again after DetailsViewModel.ITEM_RETRY_DELAYS' pauses
 * (the main looper's clock moves on, no sleep for them) and the screen shows the title, no error.
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi-notouch-dpad")
class DetailsRetryTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Opened per test instance and closed in close() after the view model is cleared.
     */
    private val store = UserSyncStore(context)

    /** The clock's time of each fetch of the movie's details (the release notice's fetch appends more). */
    private val fetchTimes = CopyOnWriteArrayList<Long>()
    /**
     * The handler runs on the stub's threads while the test thread reads fetchTimes, so a
     * CopyOnWriteArrayList keeps each append visible to the reads. Under Robolectric
     * SystemClock.uptimeMillis follows the main looper's virtual clock, so the recorded times
     * advance only through idleFor.
     */
    private val tmdb = JsonRoutes { call ->
        if (call.path == "movie/550" && call.query["append_to_response"] == "release_dates") fetchTimes += SystemClock.uptimeMillis()
        when {
            // The time is appended before this check, so the count already includes the current
            // call. Calls 1 and 2 see sizes 1 and 2 and get 500, and call 3 sees 3 and gets 200. A
            // movie/550 call without release_dates adds nothing, and it gets 500 only while at
            // most two counted calls have happened.
            call.path == "movie/550" && fetchTimes.size <= 2 -> 500 to """{"status_code":11}"""
            call.path == "movie/550" -> 200 to """{"id":550,"title":"Clube da Luta","release_date":"1999-10-15","overview":"Um homem insone funda um clube de luta."}"""
            else -> 404 to """{"status_code":34}"""
        }
    }.start()
    /**
     * Must come after tmdb, because it reads the started stub's baseUrl.
     */
    private val graph = AppGraph(context, tmdbBase = tmdb.baseUrl)

    /** The screen and the view model's owner: both end with the test. */
    private val viewModels = ViewModelStore()
    /**
     * Only a controller at this point; the test moves it through setup(), and close() takes it
     * back down.
     */
    private val screen = Robolectric.buildActivity(ComponentActivity::class.java)

    @After
    fun close() {
        // The activity is torn down first so the composition stops using the view model. idle()
        // then runs the posted lifecycle callbacks before viewModels.clear() ends the view model.
        screen.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
        viewModels.clear()
        // The servers and the graph stop only after nothing on screen or in the view model can
        // still call them.
        tmdb.stop(); store.close(); graph.close()
    }

    /**
     * Builds a new set of repositories on every call, but ViewModelProvider returns the instance
     * already held in viewModels for DetailsViewModel, so the factory runs only on the first
     * request.
     */
    private fun viewModel(): DetailsViewModel {
        val sync = UserSyncManager(context, store, CatalogResponseMapper(graph.primeHub), graph.auth, graph.profiles)
        // The sync manager is handed over as a lambda, so the repository reads it on demand.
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
        // Keyed by class in viewModels, so the view model lives until close() clears the store.
        return ViewModelProvider.create(viewModels, factory)[DetailsViewModel::class]
    }

    @Test
    fun theTitleShowsAfterTwoFailedFetches() = runEmptyComposeUiTest {
        val viewModel = viewModel()
        // setup() takes the activity to resumed before setContent composes DetailsRoute with the
        // prepared view model.
        screen.setup().get().setContent { DetailsRoute("movie", 550, null, null, onBack = {}, viewModel = viewModel) }
        val main = shadowOf(Looper.getMainLooper())
        // A real-time cap of 10 s, so a title that never appears ends the loop and the assertion
        // below fails instead of hanging.
        val end = System.currentTimeMillis() + 10_000
        // Each turn moves the clock on 250 ms; the real sleep only lets the stub answer.
        while (onAllNodes(hasText("Clube da Luta")).fetchSemanticsNodes().isEmpty() && System.currentTimeMillis() < end) {
            // Runs every task due within the next 250 ms of virtual time. For example, a 1000 ms
            // retry pause is reached after four turns.
            main.idleFor(Duration.ofMillis(250))
            Thread.sleep(20)
        }
        // Drains any tasks left ready after the title appeared, so the state read below is
        // settled.
        main.idle()
        assertTrue(onAllNodes(hasText("Clube da Luta")).fetchSemanticsNodes().isNotEmpty())
        assertNull(viewModel.uiState.value.error)
        // Exactly three counted fetches means the success was not followed by another request.
        assertEquals(3, fetchTimes.size)
        // Both times come from the virtual clock, so the gap cannot be shorter than the delay the
        // view model waited before its retry.
        assertTrue(fetchTimes[1] - fetchTimes[0] >= DetailsViewModel.ITEM_RETRY_DELAYS[0])
        assertTrue(fetchTimes[2] - fetchTimes[1] >= DetailsViewModel.ITEM_RETRY_DELAYS[1])
    }
}
