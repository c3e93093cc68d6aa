/*
 * Checks that catch-up plays from the first URL that answers: the channel's catch-up template URL
 * under archive/ answers 403 to both the HEAD probe and the ranged GET retry, and the timeshift
 * path answers 200. The test stores a playlist from CatchupArchiveServer, composes LiveTvScreen on
 * live channel 101, and waits for it to play. It then asks for a programme from two hours to one
 * hour ago and polls for the player's own GET of the timeshift URL. The assertions cover the
 * chosen URL, the programme, the order and headers of the archive probes, and the URL the IPTV
 * repository kept.
 */
package app.livetv

import android.content.Context
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.ComposeUiTest
import androidx.compose.ui.test.ExperimentalTestApi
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

/**
 * Catch-up probes: the channel's first catch-up URL (its catchup-source template)
 * answers 403 to the HEAD probe and to the ranged GET retry; the next (the Xtream panel's
 * timeshift path) answers 200, so the programme plays from it and the player asks for it.
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi-notouch-dpad")
class LiveTvCatchupProbeTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val graph = AppGraph(context)
    private val server = CatchupArchiveServer().start()
    /**
     * Rounded down to a whole minute, so the programme's start formats to an exact minute in the
     * timeshift path; for example 12:34:56.789 becomes 12:34:00.000.
     */
    private val now = System.currentTimeMillis() / 60_000 * 60_000

    @After
    fun close() {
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

    @Test
    fun theFirstPlayableCatchupUrlPlays() = runEmptyComposeUiTest {
        runBlocking {
            context.dataStore.edit {
                it[graph.iptv.playlistKey("default")] =
                    """[{"id":"pl1","name":"Minha lista","m3uUrl":"${server.baseUrl}lista.m3u","enabled":true}]"""
            }
        }
        val viewModel = LiveTvViewModel(graph.iptv)
        val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        controller.get().setContent {
            // The live stream URL selects channel 101 under the u1/p1 credentials that the
            // timeshift path reuses.
            LiveTvScreen(viewModel, null, channelId = null, streamUrl = "${server.baseUrl}live/u1/p1/101.ts", quickZap = false,
                footballProviderId = null, footballGameId = null, onBack = {})
        }
        // Catch-up is started only once a channel is playing.
        idleUntil { viewModel.uiState.value.playingChannel != null }

        // The programme runs from 120 to 60 minutes before now: 60 minutes long, which is the 60
        // in the timeshift path below.
        viewModel.playCatchup(EpgProgram("Jornal da Manhã", null, now - 120 * 60_000, now - 60 * 60_000))
        // The start is formatted in UTC, pattern yyyy-MM-dd:HH-mm, as it appears in the timeshift
        // path.
        val start = DateTimeFormatter.ofPattern("yyyy-MM-dd:HH-mm").withZone(ZoneOffset.UTC)
            .format(Instant.ofEpochMilli(now - 120 * 60_000))
        val playable = "timeshift/u1/p1/60/$start/101.ts"
        // The player's own request: a GET of the playable URL that is not the ranged probe.
        idleUntil { server.calls.any { it.method == "GET" && it.path == playable && it.range == null } }

        assertEquals("${server.baseUrl}$playable", viewModel.uiState.value.currentStreamUrl)
        assertEquals("Jornal da Manhã", viewModel.uiState.value.catchupProgram?.title)
        // Exactly two archive calls are expected: the HEAD probe, then a GET of the first 4096
        // bytes (bytes=0-4095), both with the server's expected user agent.
        val archive = server.calls.filter { it.path.startsWith("archive/") }
        assertEquals(listOf("HEAD", "GET"), archive.map { it.method })
        assertEquals("bytes=0-4095", archive[1].range)
        assertTrue(archive.all { it.userAgent == CatchupArchiveServer.USER_AGENT })
        // The playable URL was probed with HEAD too, before the player's own GET.
        assertTrue(server.calls.toString(), server.calls.any { it.method == "HEAD" && it.path == playable })
        // The IPTV repository keeps the URL that was finally chosen.
        assertEquals("${server.baseUrl}$playable", graph.iptv.lastCatchupUrl)
    }
}
