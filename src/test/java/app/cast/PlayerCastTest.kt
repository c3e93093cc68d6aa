package app.cast

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.ComposeUiTest
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.runEmptyComposeUiTest
import androidx.core.os.bundleOf
import androidx.media3.common.Player
import androidx.media3.ui.PlayerView
import app.core.DeviceType
import app.core.LocalDeviceType
import app.playback2.PlayerRoute
import app.playback2.StreamFileServer
import java.time.Duration
import java.util.Collections
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/**
 * Casting from the player to a DLNA renderer: on a phone the player's cast entry
 * ("Transmitir para a TV") scans and lists the renderer found (RendererServer answering the
 * search), a pick hands it the stream through the app's relay (StreamProxy on 127.0.0.1: the
 * renderer gets the relay's URL and the origin's bytes through it) and it plays while the local
 * player pauses; when the renderer stops for good the player takes over again.
 * The layout is a phone's (LocalDeviceType PHONE, as MainActivity provides it on a touch phone) on
 * the TV qualifiers the other player tests use: a test on phone qualifiers leaves Robolectric's
 * display to the next test (PlayerAiSubtitlesTest then shows no cue).
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi-notouch-dpad")
class PlayerCastTest {
    private val stream = StreamFileServer(seconds = 10).start()
    private val renderer = RendererServer().start()
    private val notices: MutableList<String> = Collections.synchronizedList(mutableListOf())
    private val config = CastManager.config
    private val search = DlnaSearch.searchAddress
    private var screen: ActivityController<ComponentActivity>? = null
    private var player: Player? = null

    init {
        val listener = object : StateListener {
            override fun onStart(udn: String) { notices += udn }
            override fun onStop(udn: String) { notices += udn }
            override fun onDeviceAdded(udn: String) { notices += udn }
            override fun onDeviceRemoved(udn: String) { notices += udn }
        }
        CastManager.config = CastManager.Config(listener, listener)
        DlnaSearch.searchAddress = renderer.searchAddress
    }

    @After
    fun close() {
        // The player plays again at the end: let go of it with the screen.
        player?.release()
        screen?.pause()?.stop()?.destroy()
        CastManager.release()
        shadowOf(Looper.getMainLooper()).idle()
        CastManager.config = config
        DlnaSearch.searchAddress = search
        renderer.stop(); stream.stop()
    }

    private fun idleUntil(what: String, done: () -> Boolean) {
        val main = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + 30_000
        while (!done()) {
            assertTrue("waiting for $what; notices $notices", System.currentTimeMillis() < end)
            main.idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    private fun ComposeUiTest.shows(text: String) = onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    private fun playerView(view: View): PlayerView? = when (view) {
        is PlayerView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { playerView(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun aPickedRendererPlaysTheStreamThroughTheRelay() = runEmptyComposeUiTest {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).also { screen = it }.setup().get()
        activity.setContent {
            CompositionLocalProvider(LocalDeviceType provides DeviceType.PHONE) {
                PlayerRoute(bundleOf("mediaType" to "movie", "mediaId" to "550", "localizedTitle" to "Clube da Luta",
                    "streamUrl" to stream.url), onBack = {}, continueWatching = null)
            }
        }
        idleUntil("the cast entry") { shows("Transmitir para a TV") }
        onNode(hasText("Transmitir para a TV")).performClick()
        idleUntil("the renderer in the list") { shows("TV da sala") }
        onNode(hasText("TV da sala")).performClick()

        idleUntil("the renderer playing") { shows("Transmitindo para TV da sala") }
        val relayed = renderer.currentUri!!
        assertTrue(relayed, relayed.startsWith("http://127.0.0.1:") && relayed.endsWith("/media.wav") && relayed != stream.url)
        assertArrayEquals(stream.file, renderer.played)
        assertEquals("PLAYING", renderer.transportState)
        assertTrue(notices.toString(), "Tocando em TV da sala: Clube da Luta (pelo repetidor)" in notices)
        val player: Player = playerView(activity.window.decorView)!!.player!!.also { player = it }
        assertFalse(player.playWhenReady)

        // The renderer stops for good (five stopped polls): the player plays here again.
        renderer.transportState = "STOPPED"
        idleUntil("the player taking over") { shows("Transmitir para a TV") && player.playWhenReady }
        assertEquals(null, CastManager.activeDlnaDevice)
    }
}
