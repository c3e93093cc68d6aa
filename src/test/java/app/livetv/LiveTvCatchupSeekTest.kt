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
import app.core.dataStore
import com.zenvaria.tv.data.model.EpgProgram
import java.time.Duration
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.runBlocking
import livetv.LiveTvScreen
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.cancel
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
 * Seeking in a catch-up: a programme of an hour plays from the panel's timeshift path
 * (CatchupArchiveServer); two presses of the remote's fast-forward (30 s each) move it a minute
 * on, so the archive is opened again at the programme's start plus a minute, for the 59 minutes
 * left, and the player asks the server for that URL while the programme goes on (the stub's archive
 * is not playable media: the player stops on each stream it opens, so the test waits for that first).
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi-notouch-dpad")
class LiveTvCatchupSeekTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val graph = AppGraph(context)
    private val server = CatchupArchiveServer().start()
    private val now = System.currentTimeMillis() / 60_000 * 60_000
    private var controller: ActivityController<ComponentActivity>? = null
    private var viewModel: LiveTvViewModel? = null

    @After
    fun close() {
        controller?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idle()
        viewModel?.viewModelScope?.cancel()
        runBlocking { context.dataStore.edit { it.remove(graph.iptv.playlistKey("default")) } }
        graph.close(); server.stop()
    }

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

    /** The player's own request of [path]: a GET that is not the ranged probe. */
    private fun played(path: String) = server.calls.any { it.method == "GET" && it.path == path && it.range == null }

    @Test
    fun fastForwardReopensTheArchiveAtTheNewStart() = runEmptyComposeUiTest {
        runBlocking {
            context.dataStore.edit {
                it[graph.iptv.playlistKey("default")] =
                    """[{"id":"pl1","name":"Minha lista","m3uUrl":"${server.baseUrl}lista.m3u","enabled":true}]"""
            }
        }
        val viewModel = LiveTvViewModel(graph.iptv).also { viewModel = it }
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().also { controller = it }.get()
        activity.setContent {
            LiveTvScreen(viewModel, null, channelId = null, streamUrl = "${server.baseUrl}live/u1/p1/101.ts", quickZap = false,
                footballProviderId = null, footballGameId = null, onBack = {})
        }
        idleUntil { viewModel.uiState.value.playingChannel != null }
        val programme = EpgProgram("Jornal da Manhã", null, now - 120 * 60_000, now - 60 * 60_000)
        viewModel.playCatchup(programme)
        val time = DateTimeFormatter.ofPattern("yyyy-MM-dd:HH-mm").withZone(ZoneOffset.UTC)
        val first = "timeshift/u1/p1/60/${time.format(Instant.ofEpochMilli(programme.startTime))}/101.ts"
        idleUntil { played(first) }
        // The stub's archive is a few MPEG-TS null packets: the player stops on them before the seek.
        val stopped = hasText("Canal indisponível", substring = true)
        idleUntil { onAllNodes(stopped).fetchSemanticsNodes().isNotEmpty() }

        repeat(2) {
            activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_FAST_FORWARD))
            activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_FAST_FORWARD))
        }
        val moved = "timeshift/u1/p1/59/${time.format(Instant.ofEpochMilli(programme.startTime + 60_000))}/101.ts"
        idleUntil { played(moved) }

        val state = viewModel.uiState.value
        assertEquals(state.toString(), "${server.baseUrl}$moved", state.currentStreamUrl)
        assertTrue(server.calls.map { "${it.method} ${it.path}" }.toString(), played(moved))
        assertEquals(programme, state.catchupProgram)
        assertEquals(60_000L, state.catchupAnchorMs)
        assertNull(state.catchupError)
        assertTrue(onAllNodes(hasText("Reprise", substring = true)).fetchSemanticsNodes().isNotEmpty())
    }
}
