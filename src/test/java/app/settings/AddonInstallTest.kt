/*
 * Runs the install-by-url flow inside a Robolectric activity sized as a TV screen, with a local
 * addon stub that starts when the test instance is built. The settings view model is built from
 * AppGraph's repositories plus new sync, Trakt and profile objects. The test passes it
 * graph.streams, the same instance it later queries directly, so what the screen saved is what the
 * stream lookup reads back. After the screen confirms the install, the test checks three things:
 * the stored addon's fields, the requests the stub recorded, and a screenshot of the window.
 */
package app.settings

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.runEmptyComposeUiTest
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import app.core.dataStore
import app.sync2.UserSyncManager
import app.sync2.UserSyncStore
import app.sync3.CatalogResponseMapper
import app.update.UpdatePreferences
import com.zenvaria.tv.data.api.AddonCatalogServer
import com.zenvaria.tv.data.model.AddonType
import com.zenvaria.tv.data.repository.CloudSyncRepository
import com.zenvaria.tv.data.repository.GuardedEventStream
import com.zenvaria.tv.data.repository.LegacyPairingRepository
import com.zenvaria.tv.data.repository.ProfileRepository2
import com.zenvaria.tv.data.repository.SyncRepository
import com.zenvaria.tv.data.repository.TraktRepository
import com.zenvaria.tv.data.repository.loadInstalledAddons
import com.zenvaria.tv.data.repository.requestAddonStreams
import java.io.File
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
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
 * Installing an addon by url: in the settings' sources section the url of an addon's
 * manifest (AddonCatalogServer on 127.0.0.1) is typed and "Adicionar addon" pressed; the app
 * fetches the manifest (fetchCustomAddon), stores the addon in the profile's list (saveAddons) and
 * lists it; the details' source search (loadInstalledAddons, requestAddonStreams) then asks that
 * addon for a title's streams. target/settings-addons.png is the screen.
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi-notouch-dpad")
class AddonInstallTest {
    /**
     * Application context from Robolectric; the DataStore reached through context.dataStore is
     * shared by every object built here and is wiped only in close.
     */
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val graph = AppGraph(context)
    private val store = UserSyncStore(context)
    /**
     * The stub records each path it is asked for in calls, which the assertions read; because it
     * starts at construction, each test instance gets its own running server.
     */
    private val addon = AddonCatalogServer().start()

    /**
     * Stops the stub, closes the store and graph, then clears every preference. runBlocking is
     * needed because edit suspends and this JUnit method is not a coroutine.
     */
    @After
    fun close() {
        addon.stop(); store.close(); graph.close()
        runBlocking { context.dataStore.edit { it.clear() } }
    }

    /**
     * Polls done, running due main-looper tasks each round and sleeping 20 ms so work on other
     * threads can post back. It gives up after 10 s without failing, which leaves the next
     * assertion to fail. The final idle drains tasks posted after done turned true.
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
    fun anAddonInstalledByUrlIsStoredAndAsked() = runEmptyComposeUiTest {
        // Puts an empty item array under "movie/top" on the stub before the install, so the
        // manifest fetch happens with that catalog in place.
        addon.catalogs["movie/top"] = JSONArray()
        // One UserSyncManager is shared by TraktRepository and by ProfileRepository2, which
        // receives it through the { sync } lambda.
        val sync = UserSyncManager(context, store, CatalogResponseMapper(graph.primeHub), graph.auth, graph.profiles)
        val trakt = TraktRepository(context, graph.traktApi, graph.tmdb, graph.client, graph.profiles,
            GuardedEventStream(), sync) { graph.details }
        // The view model gets graph.streams, the same repository that the install must write to
        // for the reads below to see the addon.
        val viewModel = SettingsViewModel(
            context, graph.profiles, trakt, graph.streams, graph.details, graph.catalogs, graph.iptv, graph.auth,
            ProfileRepository2(context, graph.auth, { sync }, GuardedEventStream()), LegacyPairingRepository(graph.client),
            SyncRepository(LinkedHashMap<Any, Any>()), CloudSyncRepository(context, graph.auth, AppGraph.UNUSED),
            UpdatePreferences(context), { graph.primeHub },
        )
        // setup() takes the activity through create, start and resume, so setContent composes into
        // a live window.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            // Opens ProfileSettingsContent directly on the "sources" section; the seven empty
            // lambdas make its callbacks no-ops.
            ProfileSettingsContent(viewModel, null, false, "sources", {}, {}, {}, {}, {}, {}, {})
        }
        // The url field may compose only after the view model's state arrives, so the test waits
        // before typing into it.
        idleUntil { onAllNodes(hasTestTag("addon_url")).fetchSemanticsNodes().isNotEmpty() }
        onNode(hasTestTag("addon_url")).performTextInput(addon.manifestUrl)
        onNode(hasText("Adicionar addon")).performClick()
        // The confirmation text appears only after the manifest has been fetched and the addon
        // saved, so it is the signal that both steps are done.
        idleUntil { onAllNodes(hasText("Test addon adicionado")).fetchSemanticsNodes().isNotEmpty() }
        assertTrue(onAllNodes(hasText("Test addon")).fetchSemanticsNodes().isNotEmpty())
        assertTrue(addon.calls.contains("manifest.json"))

        // Reads the saved addons back through the repository; the call suspends, hence
        // runBlocking.
        val installed = runBlocking { graph.streams.loadInstalledAddons() }
        assertEquals(listOf("Test addon"), installed.map { it.name })
        assertEquals(AddonType.CUSTOM, installed[0].type)
        // trimEnd removes every trailing slash, so a base url ending in "/" must be stored without
        // it.
        assertEquals(addon.baseUrl.trimEnd('/'), installed[0].baseUrl)
        // The !! makes the test fail with an exception if the stored addon has no metadata at all.
        assertEquals(listOf("catalog"), installed[0].metadata!!.entries.map { it.type })

        // The source search asks the installed addon (this stub serves no streams: 404, an unavailable addon).
        runCatching { runBlocking { graph.streams.requestAddonStreams(installed[0], "movie", "tt0133093", 5_000L) } }
        // Because runCatching swallowed the 404 failure, only the recorded path is checked;
        // "stream/movie/tt0133093.json" shows the request was built from the type and id passed.
        assertTrue(addon.calls.contains("stream/movie/tt0133093.json"))

        // The decor view is drawn into a bitmap of its own measured size; NATIVE graphics mode
        // makes the drawing render real pixels.
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path is relative to the working directory, so the "target" folder must already exist
        // or outputStream throws. The quality value 100 has no effect for lossless PNG.
        File("target/settings-addons.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
