/*
 * Checks the path from the source list to playback. Two local addon servers return overlapping
 * streams for movie 550, most of them on one local file server URL. The test waits for the
 * deduplicated count and asserts each source's URL, addon id and fallback routes. It then clicks
 * the first source and looks through the view tree for a PlayerView until its player is ready,
 * ended or failed. A NavHost puts DetailsRoute at a "title" start destination and adds the app's
 * own nav graph, so the navigate call in onPlay reaches the real player route.
 */
package app.details

import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.runEmptyComposeUiTest
import androidx.datastore.preferences.core.edit
import androidx.media3.common.Player
import androidx.media3.ui.PlayerView
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import app.core.dataStore
import app.navigation.MainNavHost
import app.playback2.StreamFileServer
import app.startup.AppRoutes
import app.startup.appNavGraph
import app.sync2.UserSyncManager
import app.sync2.UserSyncStore
import app.sync3.CatalogResponseMapper
import com.zenvaria.tv.data.api.AddonStreamServer
import com.zenvaria.tv.data.repository.CatalogRepository
import com.zenvaria.tv.data.repository.ContinueWatchingRepository
import com.zenvaria.tv.data.repository.GuardedEventStream
import com.zenvaria.tv.data.repository.LauncherRepository
import com.zenvaria.tv.data.repository.ProfileRepository2
import com.zenvaria.tv.data.repository.SignedOutAuthState
import com.zenvaria.tv.data.repository.SyncRepository
import com.zenvaria.tv.data.repository.TraktRepository
import com.zenvaria.tv.data.repository.WatchlistRepository
import com.zenvaria.tv.data.repository.addonsKey
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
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
 * Choosing a source: a movie's details ask the profile's two addons (stubs on
 * 127.0.0.1) for `stream/movie/tmdb:550.json`; the list comes out de-duplicated as the app's
 * StreamDeduplicator merges it (an exact repeat dropped, the same file under a signed URL and
 * under the other addon kept as fallbacks of the first), in the order the answers came; picking
 * the first source opens the player route, which plays its URL from a file server.
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi-notouch-dpad")
class DetailsSourcesTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val store = UserSyncStore(context)
    /**
     * Serves a media file two seconds long; its url is what the addons hand out as a source.
     */
    private val files = StreamFileServer(seconds = 2).start()
    private val addonA = AddonStreamServer().start()
    /**
     * The 800 ms delay puts addon B's copy of the file after all of addon A's sources.
     */
    private val addonB = AddonStreamServer(delayMs = 800).start()
    private val tmdb = JsonRoutes { call ->
        if (call.path == "movie/550") {
            200 to """{"id":550,"title":"Clube da Luta","release_date":"1999-10-15","overview":"Um homem insone."}"""
        } else {
            404 to """{"status_code":34}"""
        }
    }.start()
    private val graph = AppGraph(context, tmdbBase = tmdb.baseUrl)

    @After
    fun close() {
        // The stored addons leave the shared sandbox's settings store with the test.
        runBlocking { context.dataStore.edit { it.remove(graph.streams.addonsKey(graph.profiles.activeProfileId())) } }
        // Stops every local server and releases the sync store and graph once the settings entry
        // is gone.
        tmdb.stop(); addonA.stop(); addonB.stop(); files.stop(); store.close(); graph.close()
    }

    /**
     * name is the quality label, and the title repeats it after a fixed release prefix.
     */
    private fun stream(name: String, url: String) = JSONObject().put("name", name).put("title", "Fight.Club.1999.$name").put("url", url)

    private fun viewModel(): DetailsViewModel {
        val sync = UserSyncManager(context, store, CatalogResponseMapper(graph.primeHub), graph.auth, graph.profiles)
        val profileRepository = ProfileRepository2(context, graph.auth, { sync }, GuardedEventStream())
        val catalogRepository = CatalogRepository(context, graph.profiles, profileRepository, graph.traktApi, graph.client, GuardedEventStream())
        val trakt = TraktRepository(context, graph.traktApi, graph.tmdb, graph.client, graph.profiles, GuardedEventStream(), sync) { graph.details }
        return DetailsViewModel(
            context, graph.details, graph.profiles, trakt, graph.streams, graph.tmdb,
            ContinueWatchingRepository({ graph.auth }, graph.profiles, sync),
            WatchlistRepository(context, graph.profiles, graph.tmdb, GuardedEventStream(), sync),
            SyncRepository(LinkedHashMap<Any, Any>()), LauncherRepository(context, graph.profiles, trakt, ContinueWatchingRepository({ graph.auth }, graph.profiles, sync), graph.details),
            graph.kids, catalogRepository,
        )
    }

    /**
     * A depth-first search returning the first PlayerView under the given view, or null if there
     * is none. The player route's view is found through the window's views rather than through a
     * Compose node.
     */
    private fun playerView(view: View): PlayerView? = when (view) {
        is PlayerView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { playerView(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun theSourcesComeDeduplicatedAndAPickPlays() = runEmptyComposeUiTest {
        val main = shadowOf(Looper.getMainLooper())
        // The same file under a query string, which the deduplicator treats as the same file.
        val signed = files.url + "?token=abc123"
        val other = files.url + "?copy=2"
        // Addon A lists the plain URL, the signed copy, a 720p copy and an exact repeat of the
        // plain URL. Traced: the repeat is dropped, the signed copy becomes a fallback of the
        // first entry, and the 720p copy remains its own source.
        addonA.streams["movie/tmdb:550"] = JSONArray()
            .put(stream("1080p", files.url)).put(stream("1080p", signed)).put(stream("720p", other)).put(stream("1080p", files.url))
        // Addon B's plain URL arrives after A's list and joins the first source as its second
        // fallback.
        addonB.streams["movie/tmdb:550"] = JSONArray().put(stream("1080p", files.url))
        val addons = JSONArray()
            .put(JSONObject().put("id", "addon.a").put("name", "Addon A").put("baseUrl", addonA.manifestUrl))
            .put(JSONObject().put("id", "addon.b").put("name", "Addon B").put("baseUrl", addonB.manifestUrl))
        runBlocking { context.dataStore.edit { it[graph.streams.addonsKey(graph.profiles.activeProfileId())] = addons.toString() } }
        // TMDB's movie answer names no IMDb id here, so the addons are asked for "tmdb:550" (StreamLoader's fallback).
        val viewModel = viewModel()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // Captured from inside the composition so the test can read the current route after
        // navigation.
        var nav: NavHostController? = null
        activity.setContent {
            val navController = rememberNavController().also { nav = it }
            // Only appNavGraph consumes these, built here for a signed-out user.
            val routes = AppRoutes(navController, SignedOutAuthState, "profile_selection", "home", {}, {})
            // "title" is the start destination, so the details screen shows first and the player
            // route is reached only through onPlay.
            NavHost(navController, startDestination = "title") {
                composable("title") {
                    // onPlay passes the route to navigate to, and the NavHost resolves it against
                    // appNavGraph.
                    DetailsRoute("movie", 550, null, null, onBack = {}, viewModel = viewModel, onPlay = { navController.navigate(it) })
                }
                appNavGraph(routes)
            }
        }
        val end = System.currentTimeMillis() + 15_000
        // "2 fontes" appears once both addons' answers have been merged.
        while (System.currentTimeMillis() < end && onAllNodes(hasText("2 fontes")).fetchSemanticsNodes().isEmpty()) {
            main.idleFor(Duration.ofMillis(50)); Thread.sleep(20)
        }
        val streams = viewModel.uiState.value.streams
        assertEquals(listOf(files.url, other), streams.map { it.url })
        assertEquals(listOf("addon.a", "addon.a"), streams.map { it.addonId })
        // The fallbacks keep arrival order: A's signed copy, then B's plain URL.
        assertEquals(listOf(signed to "addon.a", files.url to "addon.b"), streams[0].fallbackRoutes!!.map { it.url to it.addonId })
        // A single call on addon A shows the stream list was requested once.
        assertEquals(listOf("stream/movie/tmdb:550.json"), addonA.calls)

        // The first source shown is the deduplicated plain URL from addon A.
        onAllNodes(hasTestTag("details_source"))[0].performClick()
        var player: Player? = null
        val until = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < until) {
            // Compose's test clock moves the screens on (the player route's first frames), the looper the player.
            mainClock.advanceTimeBy(50)
            // Advances the looper's virtual clock so the player's tasks run.
            main.idleFor(Duration.ofMillis(50))
            player = playerView(activity.window.decorView)?.player
            // Until the player route has created its PlayerView, the loop skips straight to the
            // next turn.
            val p = player ?: continue
            // Stops on any final outcome. A player error is not ignored here; it is checked by
            // assertNull below.
            if (p.playbackState == Player.STATE_READY || p.playbackState == Player.STATE_ENDED || p.playerError != null) break
            Thread.sleep(10)
        }
        // Navigation reached the player route, not just a player instance somewhere.
        assertEquals(MainNavHost.PLAYER_ROUTE, nav!!.currentDestination?.route)
        assertNull(player!!.playerError)
        // The media item is the picked source's own URL, not one of its fallbacks.
        assertEquals(files.url, player!!.currentMediaItem?.localConfiguration?.uri.toString())
        // The file server saw this request path, so playback actually fetched from it.
        assertTrue(files.calls.contains("/stream/movie.wav"))
    }
}
