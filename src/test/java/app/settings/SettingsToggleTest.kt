/*
 * Renders the settings screen's "appearance" section with a settings policy stored under the
 * DataStore key "accountSyncPayload". The policy is written before the view model is built.
 * UserSyncManager, TraktRepository and the other collaborators are built from an AppGraph with no
 * server URL, and idleUntil steps the main looper until a screen or DataStore condition holds.
 * After the assertions, the window's decor view is drawn into a bitmap and written as a PNG.
 * close() clears the shared DataStore.
 */
package app.settings

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.runEmptyComposeUiTest
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.test.core.app.ApplicationProvider
import app.core.dataStore
import app.sync2.UserSyncManager
import app.sync2.UserSyncStore
import app.sync3.CatalogResponseMapper
import app.update.UpdatePreferences
import java.io.File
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import testsupport.AppGraph

/**
 * The settings screen: with the panel's settings policy active (the account-sync
 * payload lets only "Mostrar calendário" be edited), only that setting's section and row are
 * shown, the locked ones not; a click on the row turns it on and stores it under the profile's
 * DataStore key "calendar_enabled". target/settings.png is the screen.
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi-notouch-dpad")
class SettingsToggleTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val graph = AppGraph(context)
    private val store = UserSyncStore(context)

    @After
    fun close() {
        // The DataStore outlives the test in this process, so its keys are cleared here.
        store.close(); graph.close()
        runBlocking { context.dataStore.edit { it.clear() } }
    }

    /**
     * Unlike the Compose-clock variant, this idles only the main looper and sleeps 20 ms per round
     * for up to 10 seconds. A timeout does not fail; the asserts after each call do.
     */
    private fun idleUntil(done: () -> Boolean) {
        val main = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            main.idle()
            Thread.sleep(20)
        }
        main.idle()
    }

    @Test
    fun aSettingChangedOnTheScreenIsStoredAndLockedOnesAreNotShown() = runEmptyComposeUiTest {
        // Revision 3 with three items addressed by path. All three are visible, and only item "a"
        // is editable. The test expects items b and c to be hidden despite "visible": true.
        val policy = """{"primeHubSettingsPolicy":{"revision":3,"items":{
            "a":{"path":"aplicativo.exibir_calendario","editable":true,"visible":true},
            "b":{"path":"interface.exibir_avaliacoes","editable":false,"visible":true},
            "c":{"path":"reproducao.auto_play_proximo","editable":false,"visible":true}}}}"""
        // Cleared first so that only the policy shapes what the screen shows.
        runBlocking { context.dataStore.edit { it.clear(); it[stringPreferencesKey("accountSyncPayload")] = policy } }
        val sync = UserSyncManager(context, store, CatalogResponseMapper(graph.primeHub), graph.auth, graph.profiles)
        val trakt = TraktRepository(context, graph.traktApi, graph.tmdb, graph.client, graph.profiles,
            GuardedEventStream(), sync) { graph.details }
        val viewModel = SettingsViewModel(
            context, graph.profiles, trakt, graph.streams, graph.details, graph.catalogs, graph.iptv, graph.auth,
            ProfileRepository2(context, graph.auth, { sync }, GuardedEventStream()), LegacyPairingRepository(graph.client),
            SyncRepository(LinkedHashMap<Any, Any>()), CloudSyncRepository(context, graph.auth, AppGraph.UNUSED),
            UpdatePreferences(context), { graph.primeHub },
        )
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            ProfileSettingsContent(viewModel, null, false, "appearance", {}, {}, {}, {}, {}, {}, {})
        }
        // Waits until the editable row is drawn, meaning the policy was read and the section
        // composed.
        idleUntil { onAllNodes(hasText("Mostrar calendário")).fetchSemanticsNodes().isNotEmpty() }
        // The calendar setting starts off.
        assertTrue(onAllNodes(hasText("Inativo")).fetchSemanticsNodes().isNotEmpty())
        // Locked by the policy: the reviews row and the playback section (none of its settings editable).
        assertTrue(onAllNodes(hasText("Mostrar avaliações")).fetchSemanticsNodes().isEmpty())
        // The playback section's only listed item, "c", is not editable, so the whole section is
        // absent.
        assertTrue(onAllNodes(hasText("Reprodução")).fetchSemanticsNodes().isEmpty())

        onNode(hasText("Mostrar calendário")).performClick()
        // The profile-scoped DataStore key for "calendar_enabled", built by the profile
        // repository.
        val key = graph.profiles.booleanKey("calendar_enabled")
        // The click's write is asynchronous, so DataStore is polled until the key reads true.
        idleUntil { runBlocking { context.dataStore.data.first()[key] } == true }
        assertEquals(true, runBlocking { context.dataStore.data.first()[key] })
        // The row's state label follows the stored value.
        assertTrue(onAllNodes(hasText("Ativo")).fetchSemanticsNodes().isNotEmpty())
        val root = activity.window.decorView
        // Sized to the decor view after layout. ARGB_8888 keeps full colour for the saved image.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path is relative to the working directory. PNG is lossless, so the quality argument
        // has no effect.
        File("target/settings.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
