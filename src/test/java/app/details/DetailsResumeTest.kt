/*
 * Checks that a saved watch position labels the details play button and is passed into the player
 * route, for a movie and for a show's episode. The class signs in as a primehub: account in init,
 * sets up WorkManager itself when none exists, and builds AppGraph after that. playFromDetails
 * saves a position, registers one addon from a local stream stub for the active profile, and opens
 * DetailsRoute inside a NavHost. It waits for the expected label, clicks play and returns the
 * route passed to onPlay. It can also save a second position and check that a pause and resume
 * update the label.
 */
package app.details

import android.content.Context
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.runEmptyComposeUiTest
import androidx.datastore.preferences.core.edit
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import app.core.dataStore
import app.sync2.UserSyncManager
import app.sync2.UserSyncStore
import app.sync3.CatalogResponseMapper
import com.zenvaria.tv.data.api.AddonStreamServer
import com.zenvaria.tv.data.model.MediaType
import com.zenvaria.tv.data.repository.AccountKeys
import com.zenvaria.tv.data.repository.CatalogRepository
import com.zenvaria.tv.data.repository.ContinueWatchingRepository
import com.zenvaria.tv.data.repository.GuardedEventStream
import com.zenvaria.tv.data.repository.LauncherRepository
import com.zenvaria.tv.data.repository.ProfileRepository2
import com.zenvaria.tv.data.repository.SyncRepository
import com.zenvaria.tv.data.repository.TraktRepository
import com.zenvaria.tv.data.repository.WatchlistRepository
import com.zenvaria.tv.data.repository.addonsKey
import java.time.Duration
import java.util.concurrent.Executors
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.cancel
import org.junit.After
import org.junit.Assert.assertEquals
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
 * The details' resume point: a position saved as the player saves it (the profile's
 * progress record of a `primehub:` account) is the play button's label, and the play opens the
 * player route on the first source with that start: a movie at 12 s of 20 s ("Continuar de 0:12"),
 * read again on the screen's return (0:15), and a show opened without an episode at its saved
 * episode (S1E2 at 8 s: its sources are searched).
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi-notouch-dpad")
class DetailsResumeTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val store = UserSyncStore(context)
    /**
     * The stub serves stream lists by key from its streams map and records the paths it is asked
     * for in calls.
     */
    private val addon = AddonStreamServer().start()
    private val tmdb = JsonRoutes { call ->
        when (call.path) {
            "movie/550" -> 200 to """{"id":550,"title":"Clube da Luta","release_date":"1999-10-15","overview":"Um homem insone."}"""
            "tv/1399" -> 200 to """{"id":1399,"name":"A Guerra dos Tronos","first_air_date":"2011-04-17","overview":"Famílias nobres.","number_of_seasons":1,"seasons":[{"season_number":1,"episode_count":2}]}"""
            "tv/1399/season/1" -> 200 to """{"season_number":1,"episodes":[{"id":1,"name":"Um","season_number":1,"episode_number":1},{"id":2,"name":"Dois","season_number":1,"episode_number":2}]}"""
            else -> 404 to """{"status_code":34}"""
        }
    }.start()
    /**
     * The graph is assigned in init only after the account keys are written, so the settings store
     * already holds the primehub: account when the graph is built.
     */
    private val graph: AppGraph
    /** The saves schedule the user sync's upload (WorkManager): one is set up unless the sandbox has one. */
    private val ownWorkManager = runCatching { WorkManager.getInstance(context) }.isFailure

    /**
     * WorkManager is set up before anything that could schedule the sync upload.
     */
    init {
        if (ownWorkManager) {
            // One daemon thread serves as both executor and task executor, so leftover work cannot
            // keep the JVM alive.
            val worker = Executors.newSingleThreadExecutor { Thread(it).apply { isDaemon = true } }
            WorkManager.initialize(context, Configuration.Builder().setExecutor(worker).setTaskExecutor(worker).build())
        }
        // Signs in as a primehub: user with a token before the graph exists.
        runBlocking { context.dataStore.edit { it[AccountKeys.userId()] = "primehub:user-7"; it[AccountKeys.accessToken()] = "token-7" } }
        graph = AppGraph(context, tmdbBase = tmdb.baseUrl)
    }

    @After
    fun close() {
        // Stops the stubs and closes the store and graph, then clears the settings store of the
        // account keys and the addon list.
        tmdb.stop(); addon.stop(); store.close(); graph.close()
        runBlocking { context.dataStore.edit { it.clear() } }
        // WorkManager.initialize throws if an instance already exists, so the one set up here is
        // removed from WorkManagerImpl's delegate and its private default-instance field. The next
        // class's getInstance then fails again, and that class can set up its own.
        if (ownWorkManager) {
            WorkManagerImpl.setDelegate(null)
            WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
        }
    }

    /**
     * Takes the same continue-watching repository and sync manager that the saves went through, so
     * the view model reads those records.
     */
    private fun viewModel(continueWatching: ContinueWatchingRepository, sync: UserSyncManager): DetailsViewModel {
        val profileRepository = ProfileRepository2(context, graph.auth, { sync }, GuardedEventStream())
        val catalogRepository = CatalogRepository(context, graph.profiles, profileRepository, graph.traktApi, graph.client, GuardedEventStream())
        val trakt = TraktRepository(context, graph.traktApi, graph.tmdb, graph.client, graph.profiles, GuardedEventStream(), sync) { graph.details }
        return DetailsViewModel(
            context, graph.details, graph.profiles, trakt, graph.streams, graph.tmdb, continueWatching,
            WatchlistRepository(context, graph.profiles, graph.tmdb, GuardedEventStream(), sync),
            SyncRepository(LinkedHashMap<Any, Any>()), LauncherRepository(context, graph.profiles, trakt, continueWatching, graph.details),
            graph.kids, catalogRepository,
        )
    }

    /** Opens details of [type]/[id] with a saved position, waits for [label] on the play button, plays; the route opened. */
    private fun playFromDetails(
        type: String, id: Int, label: String, save: suspend (ContinueWatchingRepository) -> Unit,
        back: (suspend (ContinueWatchingRepository) -> String)? = null,
    ): String? {
        // Set by onPlay to the route the play button opens; it stays null if play never fires.
        var opened: String? = null
        runEmptyComposeUiTest {
            val sync = UserSyncManager(context, store, CatalogResponseMapper(graph.primeHub), graph.auth, graph.profiles)
            val continueWatching = ContinueWatchingRepository({ graph.auth }, graph.profiles, sync)
            // The position is saved before the view model exists, so the screen's first load sees
            // it.
            runBlocking { save(continueWatching) }
            // One addon whose manifest is served by the local stub.
            val addons = JSONArray().put(JSONObject().put("id", "addon.a").put("name", "Addon A").put("baseUrl", addon.manifestUrl))
            // Stored under the active profile's addon key, where the stream repository looks for
            // sources.
            runBlocking { context.dataStore.edit { it[graph.streams.addonsKey(graph.profiles.activeProfileId())] = addons.toString() } }
            val viewModel = viewModel(continueWatching, sync)
            // The controller is kept so the activity can be paused, resumed and destroyed later.
            val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
            val activity = controller.get()
            var nav: NavHostController? = null
            activity.setContent {
                val navController = rememberNavController().also { nav = it }
                // DetailsRoute runs as the start destination of a one-route NavHost.
                NavHost(navController, startDestination = "title") {
                    composable("title") {
                        DetailsRoute(type, id, null, null, onBack = {}, viewModel = viewModel, onPlay = { opened = it })
                    }
                }
            }
            val main = shadowOf(Looper.getMainLooper())
            val end = System.currentTimeMillis() + 15_000
            // Waits for up to fifteen seconds. idleFor advances the main looper's clock by 50 ms
            // each pass so delayed tasks run, and the sleep lets network replies arrive.
            while (System.currentTimeMillis() < end &&
                onAllNodes(hasTestTag("details_play") and hasText(label)).fetchSemanticsNodes().isEmpty()) {
                main.idleFor(Duration.ofMillis(50)); Thread.sleep(20)
            }
            // Exactly one play button carries the label; if the wait above timed out, this assert
            // fails.
            assertEquals(1, onAllNodes(hasTestTag("details_play") and hasText(label)).fetchSemanticsNodes().size)
            onAllNodes(hasTestTag("details_play"))[0].performClick()
            // Runs the click's queued work so onPlay can set opened.
            main.idle()
            if (back != null) {
                // Back on the screen after the player saved another position: the label follows it.
                val again = runBlocking { back(continueWatching) }
                // Pausing and resuming the activity is the return that makes the screen read the
                // position again.
                controller.pause().resume()
                val until = System.currentTimeMillis() + 15_000
                while (System.currentTimeMillis() < until &&
                    onAllNodes(hasTestTag("details_play") and hasText(again)).fetchSemanticsNodes().isEmpty()) {
                    main.idleFor(Duration.ofMillis(50)); Thread.sleep(20)
                }
                assertEquals(1, onAllNodes(hasTestTag("details_play") and hasText(again)).fetchSemanticsNodes().size)
            }
            // Destroys the activity and flushes the looper before the test body ends.
            controller.pause().stop().destroy()
            main.idle()
            // The view model lives outside any ViewModelStore, so its scope is cancelled by hand
            // to stop its coroutines.
            viewModel.viewModelScope.cancel()
        }
        return opened
    }

    @Test
    fun aMoviesSavedPositionIsThePlayButtonsStart() {
        // The addon serves one 1080p source under the movie's key.
        addon.streams["movie/tmdb:550"] = JSONArray().put(JSONObject().put("name", "1080p").put("title", "Fight.Club").put("url", "http://127.0.0.1:9/movie.mkv"))
        // Worked: 12 of 20 seconds, with progress 0.6 (12 / 20), shows as 0:12. The back step then
        // saves 15 of 20 (0.75) and expects 0:15.
        val route = playFromDetails("movie", 550, "Continuar de 0:12", save = {
            it.saveWatchProgress(MediaType.MOVIE, 550, "Clube da Luta", null, null, null, null, null, 0.6f, 20L, 12L)
        }, back = {
            it.saveWatchProgress(MediaType.MOVIE, 550, "Clube da Luta", null, null, null, null, null, 0.75f, 20L, 15L)
            "Continuar de 0:15"
        })
        // The part of the route before the first "&" is the player path with the source URL
        // percent-encoded.
        assertEquals("player/movie/550?streamUrl=http%3A%2F%2F127.0.0.1%3A9%2Fmovie.mkv", route?.substringBefore("&"))
        // The start is the first save in milliseconds, 12 s × 1000 = 12000. The 15 s save comes
        // after the click, so it does not change the route.
        assertEquals("12000", route?.substringAfter("startPositionMs=", ""))
    }

    @Test
    fun aShowsSavedEpisodeIsThePlayButtonsEpisode() {
        // Sources for a show are keyed by show id, season and episode.
        addon.streams["series/tmdb:1399:1:2"] = JSONArray().put(JSONObject().put("name", "720p").put("title", "GoT.S01E02").put("url", "http://127.0.0.1:9/s1e2.mkv"))
        // The show is opened with no episode. The save names season 1, episode 2 at 8 of 20
        // seconds (progress 0.4), so the label reads T1E2 at 0:08.
        val route = playFromDetails("tv", 1399, "Continuar T1E2 em 0:08", save = {
            it.saveWatchProgress(MediaType.TV, 1399, "A Guerra dos Tronos", null, null, 1, 2, "Dois", 0.4f, 20L, 8L)
        })
        // The addon was asked only for the saved episode's streams, never for episode 1's.
        assertEquals(listOf("stream/series/tmdb:1399:1:2.json"), addon.calls)
        // Season and episode come before the encoded source in the route, and only its first three
        // parameters are compared.
        assertEquals("player/tv/1399?seasonNumber=1&episodeNumber=2&streamUrl=http%3A%2F%2F127.0.0.1%3A9%2Fs1e2.mkv",
            route?.split("&")?.take(3)?.joinToString("&"))
        // The start is 8 s × 1000 = 8000 ms.
        assertEquals("8000", route?.substringAfter("startPositionMs=", ""))
    }
}
