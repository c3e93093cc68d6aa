/*
 * Uses the same setup as the refused-source case, but the first source's path on the file server
 * sends its opening seconds and then nothing more. waitFor runs with a 60 s limit and lists the
 * file server's requests on timeout. While polling, the test records the last position seen on the
 * stalled item. After the player switches to the working file and loads it, the test checks three
 * things: the new item resumed at or past that position, at least LONG_STALL_MS passed since
 * navigation, and both files plus a single addon stream list were requested.
 */
package app.playback2

import android.content.Context
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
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
import org.junit.Assert.assertNull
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

/**
 * The player's source failover on a stall: a movie's route plays the source picked on
 * details, whose host sends its first seconds and then nothing more; once it has buffered for
 * LONG_STALL_MS the player gives way to the title's next source from the profile's addon
 * (AddonStreamServer), which plays from the file server.
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi-notouch-dpad")
class PlayerSourceStallTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Eight seconds of media: the position carried over from the stalled source has to lie within
     * the working file.
     */
    private val files = StreamFileServer(seconds = 8).start()
    private val addon = AddonStreamServer().start()
    private val graph = AppGraph(context)
    private var screen: ActivityController<ComponentActivity>? = null

    @After
    fun close() {
        screen?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idle()
        // Removes the addon entry written during the test from the shared data store.
        runBlocking { context.dataStore.edit { it.remove(graph.streams.addonsKey(graph.profiles.activeProfileId())) } }
        addon.stop(); files.stop(); graph.close()
    }

    /**
     * Finds the route's PlayerView anywhere in the view tree, or returns null before it exists.
     */
    private fun playerView(view: View): PlayerView? = when (view) {
        is PlayerView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { playerView(view.getChildAt(it)) }
        else -> null
    }

    /**
     * Same pumping loop as the refused-source test, but with a 60 s limit because the switch only
     * comes after a long stall. The timeout message lists the file server's requests to show how
     * far loading got.
     */
    private fun ComposeUiTest.waitFor(what: String, condition: () -> Boolean) {
        val main = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + 60_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what: ${files.calls}" }
            mainClock.advanceTimeBy(100)
            main.idleFor(Duration.ofMillis(100))
            Thread.sleep(5)
        }
    }

    @Test
    fun aStalledSourceGivesWayToTheTitlesNextSource() = runEmptyComposeUiTest {
        // stall.wav is the path that sends its first seconds and then stops.
        val stall = files.url.replace("movie.wav", "stall.wav")
        // The stalling source comes first and the working file second, so the failover's next
        // source is the working file.
        addon.streams["movie/tt0133093"] = JSONArray()
            .put(JSONObject().put("name", "1080p").put("title", "Matrix.1999.1080p").put("url", stall))
            .put(JSONObject().put("name", "720p").put("title", "Matrix.1999.720p").put("url", files.url))
        val addons = JSONArray().put(JSONObject().put("id", "addon.a").put("name", "Addon A").put("baseUrl", addon.manifestUrl))
        runBlocking { context.dataStore.edit { it[graph.streams.addonsKey(graph.profiles.activeProfileId())] = addons.toString() } }
        // Built on the graph's stream repository and profiles, the same ones whose addon key was
        // written above.
        val failover = VodSourceFailover(context, graph.streams, graph.profiles)
        var nav: NavHostController? = null
        screen = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        val activity = screen!!.get()
        activity.setContent {
            val navController = rememberNavController().also { nav = it }
            NavHost(navController, startDestination = "blank") {
                composable("blank") {}
                composable(
                    MainNavHost.PLAYER_ROUTE,
                    arguments = Regex("\\{(\\w+)\\}").findAll(MainNavHost.PLAYER_ROUTE.substringAfter('?')).map {
                        navArgument(it.groupValues[1]) { type = NavType.StringType; nullable = true; defaultValue = null }
                    }.toList(),
                ) { entry ->
                    PlayerRoute(entry.arguments, onBack = {}, continueWatching = null, failover = failover)
                }
            }
        }
        waitFor("the navigation graph") { nav?.currentDestination != null }
        // The route of the first source, as the details screen opens it.
        nav!!.navigate("player/movie/603?imdbId=tt0133093&streamUrl=" + Uri.encode(stall) + "&preferredAddonId=addon.a")

        // Under Robolectric, SystemClock advances as waitFor idles the main looper, so this start
        // time measures the simulated time that passes before the switch.
        val openedAt = SystemClock.elapsedRealtime()
        var player: Player? = null
        // Stays 0 if the player never reported a position on the stalled item, which still
        // satisfies the >= check below.
        var stalledAt = 0L
        waitFor("the next source to play") {
            player = playerView(activity.window.decorView)?.player
            // Updated on every poll while the stalled URI is current, so it ends up holding the
            // last position seen before the switch.
            if (player?.currentMediaItem?.localConfiguration?.uri.toString() == stall) stalledAt = player!!.currentPosition
            player?.currentMediaItem?.localConfiguration?.uri.toString() == files.url &&
                (player?.playbackState == Player.STATE_READY || player?.playbackState == Player.STATE_ENDED)
        }
        assertNull(player!!.playerError)
        // The next one goes on from where the stalled source stood (its first seconds, as far as the
        // player played them: under Robolectric it at times stalls before its first frame), after
        // LONG_STALL_MS of buffering.
        assertTrue("$stalledAt", player!!.currentPosition >= stalledAt)
        // The switch must not come before LONG_STALL_MS of simulated time have passed since
        // navigation.
        assertTrue(SystemClock.elapsedRealtime() - openedAt >= LONG_STALL_MS)
        assertTrue(files.calls.contains("/stream/stall.wav"))
        assertTrue(files.calls.contains("/stream/movie.wav"))
        // Exactly one stream-list request to the addon, for this movie.
        assertEquals(listOf("stream/movie/tt0133093.json"), addon.calls.filter { it.startsWith("stream/") })
    }
}
