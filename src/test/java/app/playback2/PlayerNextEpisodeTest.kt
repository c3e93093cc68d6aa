/*
 * Drives the player route inside a real navigation host to check that finishing one episode hands
 * off to the next episode's stream, plus a queue-only check for a season listing that fails. A
 * path-matching JSON stub stands in for TMDB and serves season listings. The addon stub serves the
 * next episode's source, and the file server serves the audio for both episodes. NextEpisodeSource
 * is built from the shared AppGraph and passed to PlayerRoute, whose onPlayNext callback navigates
 * to the new player route and pops the old one. After each test the activity goes down before the
 * servers stop and the profile's addon list is removed.
 */
package app.playback2

import android.content.Context
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.ComposeUiTest
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.runEmptyComposeUiTest
import androidx.datastore.preferences.core.edit
import androidx.media3.common.Player
import androidx.media3.ui.PlayerView
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import androidx.test.core.app.ApplicationProvider
import app.core.dataStore
import app.navigation.MainNavHost
import com.zenvaria.tv.data.api.AddonStreamServer
import com.zenvaria.tv.data.repository.addonsKey
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import testsupport.AppGraph
import testsupport.JsonRoutes

/**
 * The player's next episode: S1E1 of a two-episode season (a TMDB stub) plays to its
 * end; the route has queued S1E2 and its source from the profile's addon (AddonStreamServer), the
 * countdown runs out and the policy lets it on, so S1E2's stream plays from the file server.
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi-notouch-dpad")
class PlayerNextEpisodeTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Two seconds of audio keeps each episode short enough to play to its end well inside the
     * twenty-second waits.
     */
    private val files = StreamFileServer(seconds = 2).start()
    private val addon = AddonStreamServer().start()
    /**
     * Answers by path alone: show 1399 season 1 lists episodes 1 and 2, show 1400 lists season 2
     * but answers season 1 with a 500, and every other path gets a 404; the second test relies on
     * that 500.
     */
    private val tmdb = JsonRoutes { call ->
        if (call.path == "tv/1399/season/1") {
            200 to """{"season_number":1,"episodes":[
                {"id":1,"name":"Um","season_number":1,"episode_number":1,"air_date":"2011-04-17"},
                {"id":2,"name":"Dois","season_number":1,"episode_number":2,"air_date":"2011-04-24"}]}"""
        } else if (call.path == "tv/1400/season/2") {
            200 to """{"season_number":2,"episodes":[{"id":3,"name":"Três","season_number":2,"episode_number":1}]}"""
        } else if (call.path == "tv/1400/season/1") {
            500 to """{"status_code":11}"""
        } else {
            404 to """{"status_code":34}"""
        }
    }.start()
    /**
     * Declared after the stub so its base URL exists when the graph is built; Kotlin initializes
     * these properties top to bottom.
     */
    private val graph = AppGraph(context, tmdbBase = tmdb.baseUrl)

    // The player's screen: closed after the test, so no player or composition outlives it.
    private var screen: ActivityController<ComponentActivity>? = null

    @After
    fun close() {
        // The activity is destroyed while the servers are still up, and idling the main looper
        // then runs whatever that teardown posted.
        screen?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idle()
        // Only the active profile's addon entry is removed; the key comes from graph.profiles and
        // graph.streams, so this runs before graph.close().
        runBlocking { context.dataStore.edit { it.remove(graph.streams.addonsKey(graph.profiles.activeProfileId())) } }
        tmdb.stop(); addon.stop(); files.stop(); graph.close()
    }

    /**
     * Set from inside setContent so the test body can navigate and read the back stack from
     * outside the composition.
     */
    private var nav: NavHostController? = null

    private fun playerView(view: View): PlayerView? = when (view) {
        is PlayerView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { playerView(view.getChildAt(it)) }
        else -> null
    }

    /** Compose's test clock moves the screens and the countdown on, the looper the player. */
    private fun ComposeUiTest.waitFor(what: String, condition: () -> Boolean) {
        val main = shadowOf(Looper.getMainLooper())
        // A wall-clock limit, not a looper one; check throws IllegalStateException naming what was
        // awaited.
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            // Each round moves Compose's clock and the main looper by the same 100 ms, so the
            // countdown and the player advance together; the short sleep gives the server threads
            // time to answer.
            mainClock.advanceTimeBy(100)
            main.idleFor(Duration.ofMillis(100))
            Thread.sleep(5)
        }
    }

    @Test
    fun playingAnEpisodeToItsEndMovesToTheNextEpisodesStream() = runEmptyComposeUiTest {
        // Both episodes share the file path and differ only in the query, so a player's URI tells
        // which episode it plays while the server log counts both under one path.
        val second = files.url + "?episode=2"
        // The addon key joins the series id, season and episode with colons, so this entry answers
        // only for season 1 episode 2.
        addon.streams["series/tt0944947:1:2"] = JSONArray().put(JSONObject().put("name", "1080p").put("title", "GoT.S01E02").put("url", second))
        val addons = JSONArray().put(JSONObject().put("id", "addon.a").put("name", "Addon A").put("baseUrl", addon.manifestUrl))
        // Stored under the active profile's addon key, which is where NextEpisodeSource reads the
        // profile's addons from.
        runBlocking { context.dataStore.edit { it[graph.streams.addonsKey(graph.profiles.activeProfileId())] = addons.toString() } }
        val source = NextEpisodeSource(context, graph.details, graph.streams, graph.profiles)
        // S1E2 is the next episode, released, with the addon's source (the route plays it as the details screen would).
        val queued = runBlocking { source.queue(PlayingEpisode(1399, "tt0944947", 1, 1)) }!!
        // From S1E1 the stubbed listing's next entry is S1E2, and its air date is carried into the
        // target as listed.
        assertEquals(AdjacentEpisodeTarget(1, 2, "2011-04-24"), queued.target)
        assertEquals(null, queued.notice)
        // A null notice with the addon's URL as the stream shows the episode was queued with a
        // playable source.
        assertEquals(second, queued.stream?.url)
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().also { screen = it }.get()
        activity.setContent {
            val navController = rememberNavController().also { nav = it }
            // The empty start destination keeps the player off screen until the test navigates,
            // and it is the entry expected below the player at the end.
            NavHost(navController, startDestination = "blank") {
                composable("blank") {}
                composable(
                    MainNavHost.PLAYER_ROUTE,
                    arguments = Regex("\\{(\\w+)\\}").findAll(MainNavHost.PLAYER_ROUTE.substringAfter('?')).map {
                        navArgument(it.groupValues[1]) { type = NavType.StringType; nullable = true; defaultValue = null }
                    }.toList(),
                ) { entry ->
                    PlayerRoute(entry.arguments, onBack = {}, continueWatching = null, nextEpisodes = source, onPlayNext = { route ->
                        navController.navigate(route) { popUpTo(MainNavHost.PLAYER_ROUTE) { inclusive = true } }
                    })
                }
            }
        }
        // navigate() needs the graph to be set, which happens only once the NavHost has composed.
        waitFor("the navigation graph") { nav?.currentDestination != null }
        // The stream URL is encoded because it carries its own query string inside this route's
        // query.
        nav!!.navigate("player/tv/1399?seasonNumber=1&episodeNumber=1&imdbId=tt0944947&streamUrl=" + Uri.encode(files.url + "?episode=1"))

        var player: Player? = null
        // STATE_ENDED also ends the wait because the two-second stream can finish between two
        // polls.
        waitFor("S1E1 to play") {
            player = playerView(activity.window.decorView)?.player
            player?.playbackState == Player.STATE_READY || player?.playbackState == Player.STATE_ENDED
        }
        // Confirms the first route loaded episode 1's URL before its end is awaited.
        assertEquals(files.url + "?episode=1", player!!.currentMediaItem?.localConfiguration?.uri.toString())
        // S1E2 and its source are queued while S1E1 plays.
        waitFor("S1E2's sources") { addon.calls.count { it == "stream/series/tt0944947:1:2.json" } == 2 }
        // Near its end, from where it plays out.
        if (player!!.playbackState != Player.STATE_ENDED) player!!.seekTo(1_500L)
        // After a seek to 1,500 ms of 2,000 ms, half a second is left to play out.
        waitFor("S1E1's end") { player?.playbackState == Player.STATE_ENDED }
        // The ten-second countdown, then S1E2's player route replaces S1E1's.
        waitFor("S1E2 to play") {
            // p !== player requires a different player instance, so the replacement route built
            // its own player rather than the old one switching media.
            val p = playerView(activity.window.decorView)?.player
            p != null && p !== player && p.currentMediaItem?.localConfiguration?.uri.toString() == second &&
                (p.playbackState == Player.STATE_READY || p.playbackState == Player.STATE_ENDED)
        }
        // The top back stack entry holds the query arguments of the route onPlayNext navigated to.
        val arguments = nav!!.currentBackStackEntry!!.arguments!!
        assertEquals("2", arguments.getString("episodeNumber"))
        assertEquals("tt0944947", arguments.getString("imdbId"))
        // At least two fetches of the shared file path: one for each episode.
        assertTrue(files.calls.count { it == "/stream/movie.wav" } >= 2)
        // popUpTo with inclusive removed S1E1's player entry, so blank sits directly under S1E2's.
        assertEquals("blank", nav!!.previousBackStackEntry?.destination?.route)
    }

    @Test
    fun aPlayingSeasonTmdbDoesNotAnswerQueuesNothing() {
        // No screen or composition is needed here: queue is a suspend call that takes only the
        // context and the graph's repositories.
        val source = NextEpisodeSource(context, graph.details, graph.streams, graph.profiles)
        // S1 fails (500) while S2 is listed: S2E1 is not known to follow S1E1, so nothing is queued.
        assertEquals(null, runBlocking { source.queue(PlayingEpisode(1400, "tt1", 1, 1)) })
    }
}
