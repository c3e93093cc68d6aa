/*
 * Checks that a playlist's adult group stays hidden in Live TV until the profile's adult password
 * is entered. A local JsonRoutes server serves an M3U with one ordinary and one adult channel, and
 * the data store holds the playlist entry and the hash of the password. The test composes
 * LiveTvScreen, opens the adult prompt, enters a wrong password and expects a refusal, then saves
 * a screenshot. Finally it enters the right password, expects the adult channel to show, and plays
 * it. Teardown removes both preference keys, clears ProfileCooldown and stops the graph and the
 * server.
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
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.runEmptyComposeUiTest
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import androidx.test.platform.app.InstrumentationRegistry
import app.core.AdultPinUtils
import app.core.ProfileCooldown
import app.core.dataStore
import app.holder.PinHashing
import java.io.File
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
 * Live TV's adult channels: a playlist served from 127.0.0.1 with an adult group; its
 * channel stays out of the lists until the profile's adult password is entered; a wrong one is
 * refused. target/livetv-adult.png is the prompt with the refusal.
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi-notouch-dpad")
class LiveTvAdultUnlockTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val graph = AppGraph(context)
    private lateinit var base: String
    /**
     * The playlist body uses base, which is assigned in also right after start; it is read only
     * when a request arrives, so it is already set. Any other path gets 404.
     */
    private val server = JsonRoutes { call ->
        if (call.path == "lista.m3u") 200 to "#EXTM3U\n" +
            "#EXTINF:-1 group-title=\"Notícias\",Canal A\n${base}a.ts\n" +
            "#EXTINF:-1 group-title=\"XXX Adultos\",Canal X\n${base}x.ts\n"
        else 404 to ""
    }.start().also { base = it.baseUrl }

    @After
    fun close() {
        runBlocking {
            context.dataStore.edit {
                it.remove(graph.iptv.playlistKey("default"))
                it.remove(AdultPinUtils.adultPinHashPref("default"))
            }
        }
        ProfileCooldown.clear()
        graph.close(); server.stop()
    }

    /**
     * Advances the Compose clock one frame and the main looper 20 ms per pass, for up to 10 s, and
     * ends with a frame and a full idle even after a timeout.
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

    /**
     * A substring match, so the text can be part of a longer label.
     */
    private fun ComposeUiTest.shows(text: String) = onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun adultChannelsHiddenUntilThePasswordIsEntered() = runEmptyComposeUiTest {
        // The test begins from an empty ProfileCooldown and clears it again in teardown.
        ProfileCooldown.clear()
        runBlocking {
            context.dataStore.edit {
                it[graph.iptv.playlistKey("default")] =
                    """[{"id":"pl1","name":"Minha lista","m3uUrl":"${server.baseUrl}lista.m3u","enabled":true}]"""
                // Only the hash of "12345" is stored; the prompt's input is expected to be checked
                // against it.
                it[AdultPinUtils.adultPinHashPref("default")] = PinHashing.hashPin("12345")
            }
        }
        val viewModel = LiveTvViewModel(graph.iptv)
        // Leaves touch mode, matching the notouch-dpad qualifier, so focus behaves as it does with
        // a remote.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
        val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        controller.get().setContent {
            LiveTvScreen(viewModel, null, channelId = null, streamUrl = null, quickZap = false,
                footballProviderId = null, footballGameId = null, onBack = {})
        }
        // Gives the window focus before the screen is expected to draw and take input.
        controller.windowFocusChanged(true)
        idleUntil { shows("Canal A") }
        // The adult group and its channel are not listed; the lock entry is.
        assertEquals(2, viewModel.uiState.value.channels.size)
        assertFalse(shows("Canal X") || shows("XXX Adultos"))
        assertEquals(listOf("Canal A"), viewModel.uiState.value.visibleChannels.map { it.name })

        // A wrong password is refused; the channel stays hidden.
        onAllNodes(hasText("Adulto", substring = true))[0].performClick()
        idleUntil { shows("Informe a senha adulto") }
        onNode(androidx.compose.ui.test.hasTestTag("adult_pin")).performTextInput("54321")
        onAllNodes(hasText("Confirmar"))[0].performClick()
        idleUntil { shows("Senha adulto incorreta") }
        assertTrue(shows("Senha adulto incorreta"))
        assertFalse(viewModel.uiState.value.adultUnlocked || shows("Canal X"))
        // The decor view is drawn into a bitmap of its own size and written as a PNG, showing the
        // prompt with the refusal message.
        val root = controller.get().window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/livetv-adult.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }

        // The profile's password shows the adult channels; a click plays one.
        onNode(androidx.compose.ui.test.hasTestTag("adult_pin")).performTextClearance()
        onNode(androidx.compose.ui.test.hasTestTag("adult_pin")).performTextInput("12345")
        onAllNodes(hasText("Confirmar"))[0].performClick()
        idleUntil { shows("Canal X") }
        assertTrue(viewModel.uiState.value.adultUnlocked && shows("XXX Adultos"))
        assertFalse(shows("Informe a senha adulto"))
        onAllNodes(hasText("Canal X", substring = true))[0].performClick()
        // Clicking the adult channel should set the current stream to its URL, x.ts on the local
        // server.
        idleUntil { viewModel.uiState.value.currentStreamUrl == "${base}x.ts" }
        assertEquals("${base}x.ts", viewModel.uiState.value.currentStreamUrl)
    }
}
