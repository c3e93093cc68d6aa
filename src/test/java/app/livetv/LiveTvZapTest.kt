package app.livetv

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.KeyEvent
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.ComposeUiTest
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.runEmptyComposeUiTest
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import androidx.test.platform.app.InstrumentationRegistry
import app.core.dataStore
import java.io.File
import java.time.Duration
import kotlinx.coroutines.runBlocking
import livetv.LiveTvScreen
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
 * Live TV: the screen opens on the profile's playlist served from 127.0.0.1, lists its
 * groups and channels, plays the route's channel, a click plays another and the remote's channel
 * keys zap on and back (wrapping around). target/livetv.png is the screen.
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi-notouch-dpad")
class LiveTvZapTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val graph = AppGraph(context)
    // The playlist, and its channels' streams answered 404 (off the air).
    private lateinit var base: String
    private val server = JsonRoutes { call ->
        if (call.path == "lista.m3u") 200 to "#EXTM3U\n" +
            "#EXTINF:-1 tvg-id=\"a.br\" group-title=\"Notícias\",Canal A\n${base}a.ts\n" +
            "#EXTINF:-1 group-title=\"Esportes\",Canal B\n${base}b.ts\n" +
            "#EXTINF:-1 group-title=\"Esportes\",Canal C\n${base}c.ts\n"
        else 404 to ""
    }.start().also { base = it.baseUrl }

    @After
    fun close() {
        // The app's DataStore outlives the test in this sandbox: the playlist goes again.
        runBlocking { context.dataStore.edit { it.remove(graph.iptv.playlistKey("default")) } }
        graph.close(); server.stop()
    }

    /** Runs the main looper (viewModelScope) and Compose's frames until [done] holds, for at most 10 s. */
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
    fun listsThePlaylistsChannelsAndZaps() = runEmptyComposeUiTest {
        runBlocking {
            context.dataStore.edit {
                it[graph.iptv.playlistKey("default")] =
                    """[{"id":"pl1","name":"Minha lista","m3uUrl":"${server.baseUrl}lista.m3u","enabled":true}]"""
            }
        }
        val viewModel = LiveTvViewModel(graph.iptv)
        // a TV: not in touch mode, and the window has the focus, so the remote's keys reach the screen
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
        val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        val activity = controller.get()
        val playlistChannelId = { name: String -> viewModel.uiState.value.channels.first { it.name == name }.id }
        var left = false
        activity.setContent {
            LiveTvScreen(viewModel, null, channelId = null, streamUrl = "${base}b.ts", quickZap = false,
                footballProviderId = null, footballGameId = null, onBack = { left = true })
        }
        controller.windowFocusChanged(true)
        // The route's stream is Canal B's: once the channels are in, Canal B plays.
        idleUntil { viewModel.playingChannelId.value != null && onAllNodes(hasText("Canal C", substring = true)).fetchSemanticsNodes().isNotEmpty() }
        assertEquals(listOf("Canal A", "Canal B", "Canal C"), viewModel.uiState.value.channels.map { it.name })
        assertEquals(listOf("Notícias", "Esportes"), viewModel.uiState.value.groups)
        assertEquals(playlistChannelId("Canal B"), viewModel.playingChannelId.value)
        assertTrue(onAllNodes(hasText("Esportes")).fetchSemanticsNodes().isNotEmpty())
        // The player asked the server for Canal B's stream and shows why it does not play.
        idleUntil { onAllNodes(hasText("Canal indisponível", substring = true)).fetchSemanticsNodes().isNotEmpty() }
        assertTrue(server.calls.any { it.path == "b.ts" })
        assertTrue(onAllNodes(hasText("Canal indisponível", substring = true)).fetchSemanticsNodes().isNotEmpty())

        // A click on Canal A plays it; channel up zaps to B, channel down twice wraps round to C.
        onAllNodes(hasText("Canal A", substring = true))[0].performClick()
        idleUntil { viewModel.playingChannelId.value == playlistChannelId("Canal A") && server.calls.any { it.path == "a.ts" } }
        assertEquals("${base}a.ts", viewModel.uiState.value.currentStreamUrl)
        fun press(code: Int) {
            activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, code))
            activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, code))
            idleUntil { true }
        }
        press(KeyEvent.KEYCODE_CHANNEL_UP)
        assertEquals(playlistChannelId("Canal B"), viewModel.playingChannelId.value)
        press(KeyEvent.KEYCODE_CHANNEL_DOWN)
        press(KeyEvent.KEYCODE_CHANNEL_DOWN)
        assertEquals(playlistChannelId("Canal C"), viewModel.playingChannelId.value)
        // Each zap hands the player the new channel's stream.
        idleUntil { server.calls.any { it.path == "c.ts" } }
        assertTrue(server.calls.any { it.path == "a.ts" } && server.calls.any { it.path == "c.ts" })

        // The Esportes group lists its two channels; zapping stays within them.
        onAllNodes(hasText("Esportes"))[0].performClick()
        idleUntil { viewModel.uiState.value.selectedGroup == "Esportes" }
        press(KeyEvent.KEYCODE_CHANNEL_UP)
        assertEquals(playlistChannelId("Canal B"), viewModel.playingChannelId.value)
        idleUntil { onAllNodes(hasText("Canal A", substring = true)).fetchSemanticsNodes().isEmpty() }
        assertTrue(onAllNodes(hasText("Canal A", substring = true)).fetchSemanticsNodes().isEmpty())

        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/livetv.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }

        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(left)
    }
}
