/*
 * Runs in two phases. First, pickTheNextSize runs its own Compose UI test on the subtitles section
 * and clicks the size, colour and default-subtitle rows, storing "Large", "Yellow" and "pt-BR".
 * Then a second activity hosts PlayerRoute with a stream from a local StreamFileServer. The test
 * walks the view tree to find its SubtitleView and reads the applied size and colour through
 * reflection. Every activity built goes into one list, so close() can destroy all of them before
 * the server and store are shut.
 */
package app.settings

import android.content.Context
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.runEmptyComposeUiTest
import androidx.core.os.bundleOf
import androidx.datastore.preferences.core.edit
import androidx.media3.ui.CaptionStyleCompat
import androidx.media3.ui.SubtitleView
import androidx.test.core.app.ApplicationProvider
import java.time.Duration
import app.core.dataStore
import app.playback2.PlayerRoute
import app.playback2.StreamFileServer
import app.sync2.UserSyncManager
import app.sync2.UserSyncStore
import app.sync3.CatalogResponseMapper
import app.update.UpdatePreferences
import com.zenvaria.tv.data.repository.CloudSyncRepository
import com.zenvaria.tv.data.repository.GuardedEventStream
import com.zenvaria.tv.data.repository.LegacyPairingRepository
import com.zenvaria.tv.data.repository.ProfileRepository2
import com.zenvaria.tv.data.repository.SyncRepository
import com.zenvaria.tv.data.repository.TraktRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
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
 * The settings' subtitle size picker: the "Legendas" section's row shows the stored
 * size's label ("Médio" for the unset "Medium"); a click stores the next size's value ("Large")
 * under the profile key "subtitle_size" and shows its label ("Grande"); the player route then
 * styles its subtitle view with it (30 sp, PlayerViewFactory's "Large").
 * The colour row likewise: "Branco" for the unset "White", a click stores "Yellow" (shown
 * "Amarelo") under "subtitle_color" and the player's subtitle text is yellow.
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi-notouch-dpad")
class SettingsSubtitleSizeTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val graph = AppGraph(context)
    private val store = UserSyncStore(context)
    /**
     * Serves a two-second local stream, giving the player route a URL to open.
     */
    private val server = StreamFileServer(seconds = 2).start()
    /**
     * Holds both the settings activity and the player activity for teardown.
     */
    private val activities = mutableListOf<ActivityController<ComponentActivity>>()

    @After
    fun close() {
        // Each activity is paused, stopped and destroyed before the looper is drained and the
        // server stopped.
        activities.forEach { it.pause().stop().destroy() }
        shadowOf(Looper.getMainLooper()).idle()
        server.stop(); store.close(); graph.close()
        runBlocking { context.dataStore.edit { it.clear() } }
    }

    private fun idleUntil(done: () -> Boolean) {
        val main = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            main.idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
        main.idle()
    }

    /**
     * Depth-first search that returns the first SubtitleView in child order, or null if there is
     * none.
     */
    private fun subtitleView(view: View): SubtitleView? = when (view) {
        is SubtitleView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { subtitleView(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun aPickedSubtitleSizeIsStoredAndStylesThePlayersSubtitles() {
        // Must run first. Its UI test returns only after all three values are stored, and the
        // player route reads them before the stream starts.
        pickTheNextSize()
        // The player route reads the stored look before the stream starts.
        val player = Robolectric.buildActivity(ComponentActivity::class.java).also { activities += it }.setup().get()
        player.setContent {
            PlayerRoute(bundleOf("streamUrl" to server.url), {}, null, addonSubtitles = graph.streams)
        }
        // The SubtitleView appears only after PlayerRoute has composed, so the test polls for it.
        idleUntil { subtitleView(player.window.decorView) != null }
        val view = subtitleView(player.window.decorView)!!
        // Reads SubtitleView's private field by name through reflection; 30 within 0.01 is the
        // size expected for "Large".
        val size = SubtitleView::class.java.getDeclaredField("defaultTextSize").apply { isAccessible = true }
        assertEquals(30f, size.getFloat(view), 0.01f)
        val style = SubtitleView::class.java.getDeclaredField("style").apply { isAccessible = true }
        // The private "style" field holds the applied CaptionStyleCompat, and its foreground must
        // be Color.YELLOW.
        assertEquals(Color.YELLOW, (style.get(view) as CaptionStyleCompat).foregroundColor)
    }

    private fun pickTheNextSize() = runEmptyComposeUiTest {
        // Cleared so size, colour and language all start unset and show their default labels.
        runBlocking { context.dataStore.edit { it.clear() } }
        val sync = UserSyncManager(context, store, CatalogResponseMapper(graph.primeHub), graph.auth, graph.profiles)
        val trakt = TraktRepository(context, graph.traktApi, graph.tmdb, graph.client, graph.profiles,
            GuardedEventStream(), sync) { graph.details }
        val viewModel = SettingsViewModel(
            context, graph.profiles, trakt, graph.streams, graph.details, graph.catalogs, graph.iptv, graph.auth,
            ProfileRepository2(context, graph.auth, { sync }, GuardedEventStream()), LegacyPairingRepository(graph.client),
            SyncRepository(LinkedHashMap<Any, Any>()), CloudSyncRepository(context, graph.auth, AppGraph.UNUSED),
            UpdatePreferences(context), { graph.primeHub },
        )
        val settings = Robolectric.buildActivity(ComponentActivity::class.java).also { activities += it }.setup().get()
        settings.setContent {
            ProfileSettingsContent(viewModel, null, false, "subtitles", {}, {}, {}, {}, {}, {}, {})
        }
        idleUntil { onAllNodes(hasText("Tamanho da legenda")).fetchSemanticsNodes().isNotEmpty() }
        // The unset size shows "Médio".
        assertTrue(onAllNodes(hasText("Médio")).fetchSemanticsNodes().isNotEmpty())

        onNode(hasText("Tamanho da legenda")).performClick()
        val key = graph.profiles.stringKey("subtitle_size")
        // The write happens asynchronously after the click, so the test polls the store.
        idleUntil { runBlocking { context.dataStore.data.first()[key] } != null }
        assertEquals("Large", runBlocking { context.dataStore.data.first()[key] })
        assertTrue(onAllNodes(hasText("Grande")).fetchSemanticsNodes().isNotEmpty())

        // Before its click, the colour row shows "Branco" for the unset value.
        assertTrue(onAllNodes(hasText("Branco")).fetchSemanticsNodes().isNotEmpty())
        onNode(hasText("Cor da legenda")).performClick()
        val color = graph.profiles.stringKey("subtitle_color")
        idleUntil { runBlocking { context.dataStore.data.first()[color] } != null }
        assertEquals("Yellow", runBlocking { context.dataStore.data.first()[color] })
        assertTrue(onAllNodes(hasText("Amarelo")).fetchSemanticsNodes().isNotEmpty())

        // One click on the default subtitle row stores "pt-BR", which the screen shows as
        // "Português (Brasil)". The player checks above do not test this value.
        onNode(hasText("Legenda padrão")).performClick()
        val language = graph.profiles.stringKey("default_subtitle")
        idleUntil { runBlocking { context.dataStore.data.first()[language] } != null }
        assertEquals("pt-BR", runBlocking { context.dataStore.data.first()[language] })
        assertTrue(onAllNodes(hasText("Português (Brasil)")).fetchSemanticsNodes().isNotEmpty())
    }
}
