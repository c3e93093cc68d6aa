package app.livetv

import android.content.Context
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.ComposeUiTest
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.runEmptyComposeUiTest
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import app.core.dataStore
import com.zenvaria.tv.data.repository.AdultContentFilter
import java.time.Duration
import kotlinx.coroutines.cancel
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import testsupport.AppGraph

/**
 * Live source failover: the playlist lists one channel from two sources (the same
 * logical tvg-id); the first answers 404. The live player's recovery retries it within its budget,
 * then switches to the other source, which plays; the health store keeps the first one's failure
 * and the second one's confirmed play. A source that stalls (its answer stops after the header) is
 * left the same way once the buffer watchdog's wait is over.
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi-notouch-dpad")
class LiveTvSourceFailoverTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val graph = AppGraph(context)
    private val server = LiveSourcesServer(
        listOf("Canal Um" to "live/a.wav", "Canal Um (reserva)" to "live/b.wav"),
        failing = setOf("live/a.wav"),
    ).start()
    private val stallServer = LiveSourcesServer(
        listOf("Canal Dois" to "live/stall.wav", "Canal Dois (reserva)" to "live/b.wav"),
        failing = emptySet(),
        stalling = setOf("live/stall.wav"),
    ).start()

    private var screen: ActivityController<ComponentActivity>? = null
    private var viewModel: LiveTvViewModel? = null

    @After
    fun close() {
        // The screen and its view model go first: a store edit they started runs on the main thread,
        // which the edit below would otherwise block.
        screen?.pause()?.stop()?.destroy()
        viewModel?.viewModelScope?.cancel()
        shadowOf(Looper.getMainLooper()).idle()
        runBlocking { context.dataStore.edit { it.remove(graph.iptv.playlistKey("default")) } }
        context.getSharedPreferences("live_tv_health_v1", Context.MODE_PRIVATE).edit().clear().commit()
        graph.close(); server.stop(); stallServer.stop()
    }

    /** Moves the main clock on [stepMs] at a time (20 ms of real time each) until [done]. */
    private fun ComposeUiTest.idleUntil(seconds: Int = 20, stepMs: Long = 20, done: () -> Boolean) {
        val main = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + seconds * 1_000L
        while (!done() && System.currentTimeMillis() < end) {
            mainClock.advanceTimeByFrame()
            main.idleFor(Duration.ofMillis(stepMs))
            Thread.sleep(20)
        }
        mainClock.advanceTimeByFrame()
        main.idle()
    }

    private fun ComposeUiTest.play(server: LiveSourcesServer, path: String): LiveTvViewModel {
        runBlocking {
            context.dataStore.edit {
                it[graph.iptv.playlistKey("default")] =
                    """[{"id":"pl1","name":"Minha lista","m3uUrl":"${server.baseUrl}lista.m3u","enabled":true}]"""
            }
        }
        val viewModel = LiveTvViewModel(graph.iptv).also { this@LiveTvSourceFailoverTest.viewModel = it }
        val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup().also { screen = it }
        controller.get().setContent {
            LiveTvScreen(viewModel, null, channelId = null, streamUrl = "${server.baseUrl}$path", quickZap = false,
                footballProviderId = null, footballGameId = null, onBack = {})
        }
        return viewModel
    }

    @Test
    fun theChannelEndsOnItsWorkingSource() = runEmptyComposeUiTest {
        val viewModel = play(server, "live/a.wav")
        val working = "${server.baseUrl}live/b.wav"
        // Playing: the player asked for the working source and its notice went (ready).
        idleUntil {
            val state = viewModel.uiState.value
            state.currentStreamUrl == working && "live/b.wav" in server.calls && state.recoveryMessage == null
        }

        val state = viewModel.uiState.value
        assertEquals(working, state.currentStreamUrl)
        assertEquals("Canal Um (reserva)", state.playingChannel?.name)
        // Three prepares of the failing source (the first and the two retries of its budget), each
        // loaded four times by Media3's default load error policy (the app's own, RetryPolicy, is out).
        assertEquals(server.calls.toString(), 3 * 4, server.calls.count { it == "live/a.wav" })
        val (failed, played) = state.channels
        val health = StreamHealthStore(context)
        assertEquals(1, health.loadEntry(failed.playlistId, failed.id, AdultContentFilter.stableKey(failed))?.recentFailures)
        assertTrue(health.loadEntry(played.playlistId, played.id, AdultContentFilter.stableKey(played))?.stableConfirmed == true)
    }

    @Test
    fun aStalledSourceIsLeftForTheOther() = runEmptyComposeUiTest {
        val server = stallServer
        val viewModel = play(server, "live/stall.wav")
        val working = "${server.baseUrl}live/b.wav"
        // 12 s without ready, a retry, 12 s more (the clock runs five times faster than real time
        // here): then the channel's other source plays.
        idleUntil(60, stepMs = 100) {
            val state = viewModel.uiState.value
            state.currentStreamUrl == working && "live/b.wav" in server.calls && state.recoveryMessage == null
        }

        assertEquals(working, viewModel.uiState.value.currentStreamUrl)
        assertTrue(server.calls.toString(), server.calls.count { it == "live/stall.wav" } >= 2)
        val stalled = viewModel.uiState.value.channels.first { it.name == "Canal Dois" }
        assertEquals("initial_buffer_watchdog", StreamHealthStore(context)
            .loadEntry(stalled.playlistId, stalled.id, AdultContentFilter.stableKey(stalled))?.lastErrorCode)
    }
}
