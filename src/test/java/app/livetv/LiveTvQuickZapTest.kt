/*
 * Checks quick-zap mode. With quickZap=true and no channel or stream given, the first channel
 * plays at once without the group list. OK opens a compact overlay listing the channels, and Down
 * then OK plays the next channel and closes the overlay. Key events are dispatched straight to the
 * activity, and idleUntil drives the Compose clock and the main looper so the view model's state
 * and the rendered text can be checked after each step.
 */
package app.livetv

import android.content.Context
import android.os.Looper
import android.view.KeyEvent
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.ComposeUiTest
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.runEmptyComposeUiTest
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import androidx.test.platform.app.InstrumentationRegistry
import app.core.dataStore
import java.time.Duration
import kotlinx.coroutines.runBlocking
import livetv.LiveTvScreen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
 * Quick zap: route tv?quickZap=true plays the first channel full screen (no lists), OK
 * opens the compact channel list, Down and OK play the next channel and close it.
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi-notouch-dpad")
class LiveTvQuickZapTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val graph = AppGraph(context)
    private lateinit var base: String
    /**
     * Three channels, with Canal B and Canal C sharing a group. Stream paths get 404, but their
     * requests are recorded, which is what the waits look for.
     */
    private val server = JsonRoutes { call ->
        if (call.path == "lista.m3u") 200 to "#EXTM3U\n" +
            "#EXTINF:-1 group-title=\"Notícias\",Canal A\n${base}a.ts\n" +
            "#EXTINF:-1 group-title=\"Esportes\",Canal B\n${base}b.ts\n" +
            "#EXTINF:-1 group-title=\"Esportes\",Canal C\n${base}c.ts\n"
        else 404 to ""
    }.start().also { base = it.baseUrl }

    @After
    fun close() {
        // Removes the playlist entry so it does not leak into other tests sharing the DataStore.
        runBlocking { context.dataStore.edit { it.remove(graph.iptv.playlistKey("default")) } }
        graph.close(); server.stop()
    }

    /**
     * Up to 10 s of wall time, one frame plus 20 ms of looper time and a 20 ms sleep per turn; it
     * always finishes with a frame and a full idle.
     */
    private fun ComposeUiTest.idleUntil(done: () -> Boolean) {
        val main = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            mainClock.advanceTimeByFrame()
            main.idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
        mainClock.advanceTimeByFrame()
        main.idle()
    }

    @Test
    fun quickZapPlaysFullScreenAndTheOverlayZaps() = runEmptyComposeUiTest {
        runBlocking {
            context.dataStore.edit {
                it[graph.iptv.playlistKey("default")] =
                    """[{"id":"pl1","name":"Minha lista","m3uUrl":"${server.baseUrl}lista.m3u","enabled":true}]"""
            }
        }
        val viewModel = LiveTvViewModel(graph.iptv)
        // Non-touch mode, as on a remote, before the activity and key events exist.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
        val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        val activity = controller.get()
        // Looks the id up at call time, because channels exist only after the playlist has been
        // fetched. first() throws if the name is absent.
        val channelId = { name: String -> viewModel.uiState.value.channels.first { it.name == name }.id }
        activity.setContent {
            LiveTvScreen(viewModel, null, channelId = null, streamUrl = null, quickZap = true,
                footballProviderId = null, footballGameId = null, onBack = {})
        }
        // Window focus lets the screen take key focus for the dispatched keys.
        controller.windowFocusChanged(true)
        // No channel named by the route: the first plays at once, full screen (no group list).
        idleUntil { viewModel.playingChannelId.value != null && server.calls.any { it.path == "a.ts" } }
        assertEquals(channelId("Canal A"), viewModel.playingChannelId.value)
        // Neither a group name nor another channel is rendered, so no list is on screen.
        assertTrue(onAllNodes(hasText("Esportes")).fetchSemanticsNodes().isEmpty())
        assertTrue(onAllNodes(hasText("Canal B", substring = true)).fetchSemanticsNodes().isEmpty())

        // Sends down then up, as a remote does. idleUntil { true } skips the loop and runs one
        // frame and a full idle.
        fun press(code: Int) {
            activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, code))
            activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, code))
            idleUntil { true }
        }
        // OK opens the overlay listing the channels.
        press(KeyEvent.KEYCODE_DPAD_CENTER)
        // The state flips on the key press itself; the overlay's rendering is waited for on the
        // next line.
        assertTrue(viewModel.uiState.value.quickZapOverlayVisible)
        idleUntil { onAllNodes(hasText("Canal B", substring = true)).fetchSemanticsNodes().isNotEmpty() }
        assertTrue(onAllNodes(hasText("Canal C", substring = true)).fetchSemanticsNodes().isNotEmpty())
        // Down moves to the next channel, OK plays it and closes the overlay.
        press(KeyEvent.KEYCODE_DPAD_DOWN)
        press(KeyEvent.KEYCODE_DPAD_CENTER)
        // Waits for the request to Canal B's stream, since the switch is only certain once it is
        // fetched.
        idleUntil { server.calls.any { it.path == "b.ts" } }
        assertEquals(channelId("Canal B"), viewModel.playingChannelId.value)
        assertEquals("${base}b.ts", viewModel.uiState.value.currentStreamUrl)
        assertFalse(viewModel.uiState.value.quickZapOverlayVisible)
        // Canal C is gone from the screen, so the overlay is closed in the UI too, not only in
        // state.
        assertTrue(onAllNodes(hasText("Canal C", substring = true)).fetchSemanticsNodes().isEmpty())
    }
}
