/*
 * Checks that a past guide programme on a channel with an archive can be played back from that
 * archive. A local server serves a one-channel playlist, an XMLTV guide built around the current
 * time, and empty answers for timeshift paths. The test stores the playlist, shows the live TV
 * screen and waits until the past programme can be clicked. It then clicks it and waits for both
 * the catch-up state and a timeshift request. Finally it compares the built URL with one worked
 * out from the same clock, and saves a screenshot.
 */
package app.livetv

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.ComposeUiTest
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.runEmptyComposeUiTest
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import app.core.dataStore
import java.io.File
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
import testsupport.JsonRoutes

/**
 * Live TV catch-up: an Xtream-style channel with an archive (catchup="xc",
 * catchup-days) in a playlist served from 127.0.0.1; a programme of its XMLTV guide that aired an
 * hour ago is listed under "Já exibidos", and choosing it plays the panel's timeshift URL.
 * target/livetv-catchup.png is the screen.
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi-notouch-dpad")
class LiveTvCatchupTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val graph = AppGraph(context)
    /**
     * Cut to whole seconds (for example 1234567 ms becomes 1234000), so times written to the guide
     * with second precision read back as exact offsets from this value.
     */
    private val now = System.currentTimeMillis() / 1000 * 1000
    /**
     * Gives guide times such as "20xx… +0000": always UTC, so the expected timeshift start can
     * also be worked out in UTC.
     */
    private val xmltv = DateTimeFormatter.ofPattern("yyyyMMddHHmmss Z").withZone(ZoneOffset.UTC)
    /**
     * at(-120) is two hours before now; offsets are in minutes.
     */
    private fun at(minutes: Long) = xmltv.format(Instant.ofEpochMilli(now + minutes * 60_000))
    /**
     * The channel attribute "a.br" matches the playlist's tvg-id, which is how the guide links to
     * the channel.
     */
    private fun programme(from: Long, to: Long, title: String) =
        "<programme channel=\"a.br\" start=\"${at(from)}\" stop=\"${at(to)}\"><title>$title</title></programme>\n"

    /**
     * Set right after start() by the also block, because the route lambda builds URLs from the
     * server's own address.
     */
    private lateinit var base: String
    /**
     * The stream URL's path parts u1, p1 and 101 come back in the expected timeshift URL. The
     * guide has one finished programme (-120 to -60 minutes) and one on now (-60 to +60). Any
     * timeshift path answers 200 with an empty body; anything else is 404.
     */
    private val server = JsonRoutes { call ->
        when (call.path) {
            "lista.m3u" -> 200 to "#EXTM3U url-tvg=\"${base}guia.xml\"\n" +
                "#EXTINF:-1 tvg-id=\"a.br\" catchup=\"xc\" catchup-days=\"2\" group-title=\"Notícias\",Canal A\n" +
                "${base}live/u1/p1/101.ts\n"
            "guia.xml" -> 200 to "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<tv>\n" +
                "<channel id=\"a.br\"><display-name>Canal A</display-name></channel>\n" +
                programme(-120, -60, "Jornal da Manhã") +
                programme(-60, 60, "Jornal da Tarde") +
                "</tv>\n"
            else -> if (call.path.startsWith("timeshift/")) 200 to "" else 404 to ""
        }
    }.start().also { base = it.baseUrl }

    @After
    fun close() {
        // Removes the stored playlist so the next test starts without it.
        runBlocking { context.dataStore.edit { it.remove(graph.iptv.playlistKey("default")) } }
        graph.close(); server.stop()
    }

    /**
     * Pumps the UI for up to 10 seconds of wall time until done() holds. Each round moves the
     * Compose clock one frame, runs 20 ms of main-looper tasks and sleeps 20 ms, so network work
     * on other threads can finish. It does not fail on timeout; the assertions after each call do.
     * The final frame and idle() flush what the last round queued.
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
    fun aPastProgrammeChosenInTheGuidePlaysFromTheArchive() = runEmptyComposeUiTest {
        // Written before the view model is built, so the playlist is there when it first loads.
        runBlocking {
            context.dataStore.edit {
                it[graph.iptv.playlistKey("default")] =
                    """[{"id":"pl1","name":"Minha lista","m3uUrl":"${server.baseUrl}lista.m3u","enabled":true}]"""
            }
        }
        val viewModel = LiveTvViewModel(graph.iptv)
        val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        controller.get().setContent {
            // Starts on the live URL of Canal A, so the player is on this channel's feed when the
            // guide is shown.
            LiveTvScreen(viewModel, null, channelId = null, streamUrl = "${base}live/u1/p1/101.ts", quickZap = false,
                footballProviderId = null, footballGameId = null, onBack = {})
        }
        // Requires a click action, so only a clickable guide entry counts, not plain text with
        // that title.
        val past = hasText("Jornal da Manhã", substring = true) and hasClickAction()
        idleUntil { onAllNodes(past).fetchSemanticsNodes().isNotEmpty() }
        // If this fails, the message shows the now/next data and any guide error.
        assertTrue(viewModel.uiState.value.let { "${it.nowNext} ${it.guideError}" }, onAllNodes(past).fetchSemanticsNodes().isNotEmpty())

        onNode(past).performClick()
        // Waits for both the view-model state and the server actually seeing a request for the
        // archive stream.
        idleUntil { viewModel.uiState.value.catchupProgram != null && server.calls.any { it.path.startsWith("timeshift/") } }

        // Programme start at now - 120 minutes, written as date:HH-mm, so the seconds are dropped.
        val start = DateTimeFormatter.ofPattern("yyyy-MM-dd:HH-mm").withZone(ZoneOffset.UTC)
            .format(Instant.ofEpochMilli(now - 120 * 60_000))
        // The 60 is the programme's length in minutes (from -120 to -60). The layout is
        // timeshift/user/password/length/start/stream id.
        val expected = "${base}timeshift/u1/p1/60/$start/101.ts"
        assertEquals(expected, viewModel.uiState.value.currentStreamUrl)
        assertEquals("Jornal da Manhã", viewModel.uiState.value.catchupProgram?.title)
        assertTrue(server.calls.map { it.path }.toString(), server.calls.any { it.path == "timeshift/u1/p1/60/$start/101.ts" })
        // The screen labels the playback as a rerun.
        assertTrue(onAllNodes(hasText("Reprise", substring = true)).fetchSemanticsNodes().isNotEmpty())

        // Draws the whole window into an ARGB bitmap. The file path is relative to the working
        // directory, and the PNG is written at full quality (100).
        val root = controller.get().window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/livetv-catchup.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
