/*
 * Opens the player route through the app's own navigation graph and polls the main looper until
 * the player the route built is ready. It then checks the loaded URL, the duration and the
 * server's log, and presses Back. The player is found by walking the activity's view tree for a
 * PlayerView, since the route hands out no reference to it. The activity controller is kept in a
 * field so the teardown can destroy the screen before the file server stops.
 */
package app.playback2

import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.media3.common.Player
import androidx.media3.ui.PlayerView
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.startup.AppRoutes
import app.startup.appNavGraph
import com.zenvaria.tv.data.repository.SignedOutAuthState
import java.time.Duration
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

/**
 * The player route: "player/movie/550?streamUrl=..&startPositionMs=.." opened in the
 * app's graph builds the screen's ExoPlayer, which loads the stream from a file server on
 * 127.0.0.1 and reaches READY with the file's duration; Back leaves the screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi-notouch-dpad")
class PlayerRouteTest {
    /**
     * Two seconds of audio, which is why the duration assert expects 2000 ms.
     */
    private val server = StreamFileServer(seconds = 2).start()

    // The player's screen: closed after the test, so no player or composition outlives it.
    private var screen: ActivityController<ComponentActivity>? = null

    @After
    fun close() {
        screen?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idle()
        server.stop()
    }

    /**
     * Depth-first walk of the view tree that returns the first PlayerView, or null while the route
     * has not composed one.
     */
    private fun playerView(view: View): PlayerView? = when (view) {
        is PlayerView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { playerView(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun theRouteStreamLoadsFromTheServerAndGetsReady() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().also { screen = it }.get()
        var nav: NavHostController? = null
        activity.setContent {
            val navController = rememberNavController().also { nav = it }
            // A signed-out state, plain start-up route names and no-op callbacks; the test only
            // reaches the player destination.
            val routes = AppRoutes(navController, SignedOutAuthState, "profile_selection", "home", {}, {})
            NavHost(navController, startDestination = "blank") {
                composable("blank") {}
                appNavGraph(routes)
            }
        }
        val main = shadowOf(Looper.getMainLooper())
        // Lets the NavHost compose and set its graph before navigate is called.
        main.idle()
        // The stream URL is encoded because it becomes a query value inside the route.
        nav!!.navigate("player/movie/550?streamUrl=${Uri.encode(server.url)}&startPositionMs=0")
        var player: Player? = null
        val end = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < end) {
            main.idleFor(Duration.ofMillis(50))
            player = playerView(activity.window.decorView)?.player
            // Until a PlayerView exists, the loop goes straight back to idling without the sleep.
            val p = player ?: continue
            // A player error also ends the wait, so the asserts below report it instead of timing
            // out.
            if (p.playbackState == Player.STATE_READY || p.playbackState == Player.STATE_ENDED || p.playerError != null) break
            Thread.sleep(10)
        }
        val p = player!!
        assertNull(p.playerError)
        // ready, or already played through the short stream on a busy machine
        assertTrue(p.playbackState == Player.STATE_READY || p.playbackState == Player.STATE_ENDED)
        assertEquals(server.url, p.currentMediaItem?.localConfiguration?.uri.toString())
        assertEquals(2000L, p.duration)
        assertTrue(server.calls.contains("/stream/movie.wav"))

        // Back leaves the player for the screen it was opened from.
        activity.onBackPressedDispatcher.onBackPressed()
        // Half a second of looper time lets the back press pop the player entry before the
        // destination is read.
        main.idleFor(Duration.ofMillis(500))
        assertEquals("blank", nav!!.currentDestination?.route)
    }
}
