/*
 * Checks that the live TV screen fetches the XMLTV guide named by the playlist's url-tvg header
 * and shows the playing channel's programme on now and the next one. A local JsonRoutes server
 * builds the playlist and the guide from times relative to a single `now`. The test writes the
 * playlist under the default profile key, then composes LiveTvScreen over a LiveTvViewModel on
 * graph.iptv. It polls until the programme on now is rendered, then checks both the view model's
 * nowNext map and the screen, and saves a bitmap of the window. The @After removes the playlist
 * key and closes the graph and the server.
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
import androidx.compose.ui.test.hasText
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
 * The live TV guide: the playlist served from 127.0.0.1 names its XMLTV guide in its
 * header (url-tvg); the screen shows the playing channel's programme on now and the next one, and
 * a programme four days ahead (outside the three days the guide keeps) is dropped.
 * target/livetv-guide.png is the screen.
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi-notouch-dpad")
class LiveTvGuideTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val graph = AppGraph(context)
    /**
     * Read once, so every programme time in the served guide is placed against the same instant
     * and "on now" stays true while the test runs.
     */
    private val now = System.currentTimeMillis()
    private val xmltv = DateTimeFormatter.ofPattern("yyyyMMddHHmmss Z").withZone(ZoneOffset.UTC)
    /**
     * Turns a minute offset from `now` into an XMLTV time in UTC; at(90) is now + 5,400,000 ms.
     */
    private fun at(minutes: Long) = xmltv.format(Instant.ofEpochMilli(now + minutes * 60_000))
    private fun programme(channel: String, from: Long, to: Long, title: String) =
        "<programme channel=\"$channel\" start=\"${at(from)}\" stop=\"${at(to)}\"><title>$title</title></programme>\n"

    /**
     * Set by `also` right after start(). The route lambda reads it only when a request arrives,
     * which is after it has been set.
     */
    private lateinit var base: String
    /**
     * Canal A carries tvg-id a.br and Canal B has none. Any other path, including the a.ts stream,
     * gets 404, but the request is still recorded in `calls`.
     */
    private val server = JsonRoutes { call ->
        when (call.path) {
            "lista.m3u" -> 200 to "#EXTM3U url-tvg=\"${base}guia.xml\"\n" +
                "#EXTINF:-1 tvg-id=\"a.br\" group-title=\"Notícias\",Canal A\n${base}a.ts\n" +
                "#EXTINF:-1 group-title=\"Esportes\",Canal B\n${base}b.ts\n"
            "guia.xml" -> 200 to "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<tv>\n" +
                "<channel id=\"a.br\"><display-name>Canal A</display-name></channel>\n" +
                "<channel id=\"b.br\"><display-name>Canal B</display-name></channel>\n" +
                programme("a.br", -30, 30, "Jornal da Tarde") +
                programme("a.br", 30, 90, "Novela das Seis") +
                programme("a.br", 4 * 24 * 60, 4 * 24 * 60 + 60, "Especial Distante") +
                programme("b.br", -10, 50, "Futebol ao Vivo") +
                "</tv>\n"
            else -> 404 to ""
        }
    }.start().also { base = it.baseUrl }

    @After
    fun close() {
        // Takes out the playlist entry the test wrote, so the shared DataStore does not carry it
        // into another test.
        runBlocking { context.dataStore.edit { it.remove(graph.iptv.playlistKey("default")) } }
        graph.close(); server.stop()
    }

    /**
     * Polls for at most 10 s of wall time. Each turn advances the Compose clock one frame, runs
     * main-looper tasks due in the next 20 ms, and sleeps 20 ms so background work such as the
     * HTTP fetches can progress. It always ends with one more frame and a full idle, even on
     * timeout, so a failing `done` surfaces in the caller's assertions.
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
    fun showsTheProgrammeOnNowAndDropsOneOutsideTheWindow() = runEmptyComposeUiTest {
        runBlocking {
            context.dataStore.edit {
                it[graph.iptv.playlistKey("default")] =
                    """[{"id":"pl1","name":"Minha lista","m3uUrl":"${server.baseUrl}lista.m3u","enabled":true}]"""
            }
        }
        val viewModel = LiveTvViewModel(graph.iptv)
        val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        controller.get().setContent {
            // streamUrl is Canal A's stream and channelId is null, so the stream is what makes
            // Canal A the playing channel whose guide is shown.
            LiveTvScreen(viewModel, null, channelId = null, streamUrl = "${base}a.ts", quickZap = false,
                footballProviderId = null, footballGameId = null, onBack = {})
        }
        idleUntil { onAllNodes(hasText("Jornal da Tarde")).fetchSemanticsNodes().isNotEmpty() }
        // The message holds nowNext, guideError and playingChannelId, so a failure shows whether
        // the guide failed or simply was not matched.
        assertTrue(viewModel.uiState.value.let { "${it.nowNext} ${it.guideError} ${it.playingChannelId}" },
            server.calls.any { it.path == "guia.xml" })
        assertTrue(viewModel.uiState.value.let { "${it.nowNext} ${it.guideError} ${it.playingChannelId}" },
            onAllNodes(hasText("Jornal da Tarde")).fetchSemanticsNodes().isNotEmpty())
        assertTrue(onAllNodes(hasText("Novela das Seis", substring = true)).fetchSemanticsNodes().isNotEmpty())

        val state = viewModel.uiState.value
        val channelA = state.channels.first { it.name == "Canal A" }.id
        // getValue throws if Canal A has no guide entry, so a missing match fails here rather than
        // as a null title.
        val guideA = state.nowNext.getValue(channelA)
        assertEquals("Jornal da Tarde", guideA.now?.title)
        assertEquals("Novela das Seis", guideA.next?.title)
        // Four days ahead is outside the guide's window: dropped, on screen too.
        assertNull(guideA.later)
        // Canal A's only other programme starts 4 × 24 × 60 = 5,760 minutes ahead, so no third or
        // later item is left.
        assertTrue(guideA.upcoming.isEmpty())
        assertTrue(onAllNodes(hasText("Especial Distante", substring = true)).fetchSemanticsNodes().isEmpty())
        // Canal B has no tvg-id: its guide channel is found by its name.
        val channelB = state.channels.first { it.name == "Canal B" }.id
        assertEquals("Futebol ao Vivo", state.nowNext.getValue(channelB).now?.title)

        // NATIVE graphics mode makes draw() produce real pixels. The bitmap takes the decor view's
        // laid-out size.
        val root = controller.get().window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // outputStream() does not create directories, so target/ must already exist in the working
        // directory.
        File("target/livetv-guide.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
