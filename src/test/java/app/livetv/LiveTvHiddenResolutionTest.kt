/*
 * Checks that live TV drops channel variants whose resolution is hidden. The backend-level rule
 * hides FHD but keeps channels found only in FHD, and the profile hides 4K, which the backend
 * lists as editable. The test writes the playlist and the three HiddenResolutionPrefs keys,
 * composes LiveTvScreen with no stream, and waits until the variant index is built and Cine Max is
 * shown. It then asserts the visible list, clicks Cine Max and waits for its stream request.
 * Teardown destroys the activity, idles the looper, cancels the view model's scope, then removes
 * every key the test wrote.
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
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import androidx.test.platform.app.InstrumentationRegistry
import app.core.dataStore
import app.epg.HiddenResolutionPrefs
import java.time.Duration
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import livetv.LiveTvScreen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
 * Live TV under hidden resolutions: the backend hides FHD keeping a channel that
 * exists only there, and the profile hides 4K where the backend lists it editable. The FHD
 * variant of a channel also in HD is not offered, an FHD-only channel stays, a 4K-only one goes.
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi-notouch-dpad")
class LiveTvHiddenResolutionTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val graph = AppGraph(context)
    private lateinit var base: String
    /**
     * Nullable fields let close() tear down only what the test got to create; the safe calls skip
     * anything never built.
     */
    private var controller: ActivityController<ComponentActivity>? = null
    private var viewModel: LiveTvViewModel? = null
    /**
     * Cine Max appears in both HD and FHD, Doc Mundo only in FHD, and Arena only in 4K. Stream
     * paths get 404 but are still recorded.
     */
    private val server = JsonRoutes { call ->
        if (call.path == "lista.m3u") 200 to "#EXTM3U\n" +
            "#EXTINF:-1 group-title=\"Notícias\",Canal A\n${base}a.ts\n" +
            "#EXTINF:-1 group-title=\"Filmes\",Cine Max HD\n${base}hd.ts\n" +
            "#EXTINF:-1 group-title=\"Filmes\",Cine Max FHD\n${base}fhd.ts\n" +
            "#EXTINF:-1 group-title=\"Documentários\",Doc Mundo FHD\n${base}doc.ts\n" +
            "#EXTINF:-1 group-title=\"Esportes\",Arena 4K\n${base}arena.ts\n"
        else 404 to ""
    }.start().also { base = it.baseUrl }

    @After
    fun close() {
        // The activity is destroyed and the looper idled before the scope is cancelled, so the
        // composition is disposed first.
        controller?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idle()
        // A view model built directly is never cleared by a ViewModelStore, so its scope is
        // cancelled here to stop its coroutines.
        viewModel?.viewModelScope?.cancel()
        runBlocking {
            context.dataStore.edit {
                it.remove(graph.iptv.playlistKey("default"))
                it.remove(HiddenResolutionPrefs.hiddenResolutionsKey)
                it.remove(HiddenResolutionPrefs.hiddenResolutionsEditableKey)
                it.remove(HiddenResolutionPrefs.hiddenResolutionsClientKey)
            }
        }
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

    private fun ComposeUiTest.shows(text: String) =
        onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun hiddenResolutionsAreNotOffered() = runEmptyComposeUiTest {
        runBlocking {
            context.dataStore.edit {
                it[graph.iptv.playlistKey("default")] =
                    """[{"id":"pl-res","name":"Minha lista","m3uUrl":"${server.baseUrl}lista.m3u","enabled":true}]"""
                // FHD is hidden but a channel that exists only in FHD is kept.
                it[HiddenResolutionPrefs.hiddenResolutionsKey] = "full_hd=hide_keep"
                it[HiddenResolutionPrefs.hiddenResolutionsEditableKey] = "uhd"
                // The profile's own rule hides 4K; it counts because the editable key above lists
                // uhd.
                it[HiddenResolutionPrefs.hiddenResolutionsClientKey] = "uhd=hide"
            }
        }
        val viewModel = LiveTvViewModel(graph.iptv).also { viewModel = it }
        // Non-touch mode, as on a remote, set before the activity is created.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
        controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        controller!!.get().setContent {
            LiveTvScreen(viewModel, null, channelId = null, streamUrl = null, quickZap = false,
                footballProviderId = null, footballGameId = null, onBack = {})
        }
        // Gives the window focus so the screen can take key focus.
        controller!!.windowFocusChanged(true)
        // Both must hold: the variant index is built and the list is rendered, so the assertions
        // below do not see a half-loaded state.
        idleUntil { viewModel.uiState.value.variantIndex.groupsByKey.isNotEmpty() && shows("Cine Max") }
        // Playlist order with hidden items removed. Cine Max FHD folds away because an HD variant
        // exists, Doc Mundo FHD stays as its only variant, and Arena 4K is gone.
        assertEquals(listOf("Canal A", "Cine Max HD", "Doc Mundo FHD"), viewModel.uiState.value.visibleChannels.map { it.name })
        assertFalse(shows("Arena"))

        // Cine Max plays its HD variant, the only one offered: no variant picker.
        onAllNodes(hasText("Cine Max", substring = true))[0].performClick()
        // The 404 answer does not matter: the recorded request shows the HD stream was chosen.
        idleUntil { server.calls.any { it.path == "hd.ts" } }
        val state = viewModel.uiState.value
        assertEquals("${base}hd.ts", state.currentStreamUrl)
        // Only one variant remains, so no picker is needed.
        assertEquals(listOf("Cine Max HD"), state.variantsOf(state.playingChannel!!).map { it.name })
        assertFalse(shows("Variantes"))
    }
}
