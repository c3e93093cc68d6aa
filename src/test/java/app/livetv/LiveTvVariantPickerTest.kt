/*
 * Serves a three-channel M3U playlist from a local route server, stores it as the default
 * profile's only playlist, and drives the live TV screen in a Robolectric activity with Compose.
 * The test waits until the view model has grouped the variants and the list shows the merged
 * channel, clicks it, then opens the variant picker and picks the HD entry. Each step is checked
 * both in the view model's state and in the paths the server was asked for. close destroys the
 * activity before it cancels the view model's scope and removes the stored playlist.
 */
package app.livetv

import android.content.Context
import android.os.Looper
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
import java.time.Duration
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
import testsupport.JsonRoutes

/**
 * Live TV's variant picker: a playlist with one channel in HD and FHD lists it once;
 * it plays its best variant, its picker lists both, best first, and the other one chosen plays.
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi-notouch-dpad")
class LiveTvVariantPickerTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val graph = AppGraph(context)
    /**
     * Set from the server's baseUrl in the also block right after start; the route lambda reads it
     * only while answering a request.
     */
    private lateinit var base: String
    private var controller: ActivityController<ComponentActivity>? = null
    private var viewModel: LiveTvViewModel? = null
    /**
     * Answers only lista.m3u. Every stream path, such as fhd.ts or hd.ts, gets 404, so the test
     * checks which URL the player requested, not whether anything plays.
     */
    private val server = JsonRoutes { call ->
        if (call.path == "lista.m3u") 200 to "#EXTM3U\n" +
            "#EXTINF:-1 group-title=\"Notícias\",Canal A\n${base}a.ts\n" +
            "#EXTINF:-1 group-title=\"Filmes\",Cine Max HD\n${base}hd.ts\n" +
            "#EXTINF:-1 group-title=\"Filmes\",Cine Max FHD\n${base}fhd.ts\n"
        else 404 to ""
    }.start().also { base = it.baseUrl }

    @After
    fun close() {
        // Destroying the activity and draining the main looper first lets the work the screen
        // queued run before the view model's scope is cancelled.
        controller?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idle()
        viewModel?.viewModelScope?.cancel()
        // Removes the playlist this test wrote, so the app's DataStore no longer holds it after
        // the test.
        runBlocking { context.dataStore.edit { it.remove(graph.iptv.playlistKey("default")) } }
        graph.close(); server.stop()
    }

    /**
     * Each pass runs one Compose frame, 20 ms of the main looper's clock and 20 ms of real sleep,
     * until done holds or 10 s of wall time pass. The last frame and idle also run after a
     * timeout, so the callers' asserts report the failure.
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
     * With substring true, a node counts when its text contains text; with false, its text must
     * equal it. The result is false when no such node is on screen.
     */
    private fun ComposeUiTest.shows(text: String, substring: Boolean = true) =
        onAllNodes(hasText(text, substring = substring)).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun oneChannelInTwoQualitiesIsPickedFromItsVariants() = runEmptyComposeUiTest {
        runBlocking {
            context.dataStore.edit {
                it[graph.iptv.playlistKey("default")] =
                    """[{"id":"pl1","name":"Minha lista","m3uUrl":"${server.baseUrl}lista.m3u","enabled":true}]"""
            }
        }
        val viewModel = LiveTvViewModel(graph.iptv).also { viewModel = it }
        // Leaves touch mode, as on a TV, before the activity is built.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
        controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        controller!!.get().setContent {
            LiveTvScreen(viewModel, null, channelId = null, streamUrl = null, quickZap = false,
                footballProviderId = null, footballGameId = null, onBack = {})
        }
        controller!!.windowFocusChanged(true)
        // The HD and FHD entries both contain "Cine Max", so this waits for the variant groups and
        // for the merged row to render.
        idleUntil { viewModel.uiState.value.variantIndex.groupsByKey.isNotEmpty() && shows("Cine Max") }
        // The channel is listed once, by its name without the quality, as its best variant.
        assertEquals(listOf("Canal A", "Cine Max FHD"), viewModel.uiState.value.visibleChannels.map { it.name })
        // Exactly one node contains "Cine Max", so HD and FHD became a single row.
        assertEquals(1, onAllNodes(hasText("Cine Max", substring = true)).fetchSemanticsNodes().size)
        onAllNodes(hasText("Cine Max", substring = true))[0].performClick()
        // Clicking the row plays FHD, the best variant. The label "Variantes (2)" counts both
        // entries.
        idleUntil { server.calls.any { it.path == "fhd.ts" } && shows("Variantes (2)") }
        assertEquals("${base}fhd.ts", viewModel.uiState.value.currentStreamUrl)

        // The picker lists both variants, best first; the HD one chosen plays its URL.
        onAllNodes(hasText("Variantes (2)"))[0].performClick()
        idleUntil { shows("Escolha a variante") }
        val state = viewModel.uiState.value
        assertEquals(listOf("Cine Max FHD", "Cine Max HD"), state.variantsOf(state.playingChannel!!).map { it.name })
        // Exact matching is needed here: "▶ FHD" marks the playing variant, and a substring match
        // for "HD" would also hit FHD's row.
        assertTrue(shows("▶ FHD", substring = false) && shows("HD", substring = false))
        // The first node whose text is exactly "HD" is the HD variant's row.
        onAllNodes(hasText("HD", substring = false))[0].performClick()
        idleUntil { server.calls.any { it.path == "hd.ts" } }
        assertEquals("${base}hd.ts", viewModel.uiState.value.currentStreamUrl)
        assertEquals("Cine Max HD", viewModel.uiState.value.playingChannel?.name)
        // Choosing a variant also closes the picker, so no picker channel id is left.
        assertNull(viewModel.uiState.value.variantPickerChannelId)
    }
}
