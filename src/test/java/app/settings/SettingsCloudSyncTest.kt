/*
 * Covers the pull direction. A record is planted in the server before any app object exists,
 * RealtimeSyncManager is started with the CloudSyncRepository, and the test waits until the
 * profile's "default_subtitle" key shows up in the DataStore. Only after the stored values are
 * checked is a SettingsViewModel built and the "subtitles" section opened. The view model shares
 * the same CloudSyncRepository and UserSyncManager, so the screen reads values that are already
 * stored. close stops the realtime manager first, then the view model scope, then every activity.
 */
package app.settings

import android.content.Context
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.runEmptyComposeUiTest
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import app.core.dataStore
import app.sync2.UserSyncManager
import app.sync2.UserSyncStore
import app.sync3.CatalogResponseMapper
import app.sync3.PrimeHubSyncServer
import app.sync3.SourceFetcher
import app.update.UpdatePreferences
import com.zenvaria.tv.data.repository.AccountKeys
import com.zenvaria.tv.data.repository.CloudSyncRepository
import com.zenvaria.tv.data.repository.GuardedEventStream
import com.zenvaria.tv.data.repository.LegacyPairingRepository
import com.zenvaria.tv.data.repository.ProfileRepository2
import com.zenvaria.tv.data.repository.RealtimeSyncManager
import com.zenvaria.tv.data.repository.SyncRepository
import com.zenvaria.tv.data.repository.TraktRepository
import java.time.Duration
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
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
 * Cloud sync of a profile's settings: for a signed-in `primehub:` account, the
 * realtime sync's account refresh pulls the account-sync record the backend keeps
 * (PrimeHubSyncServer) and applies its settings to the active profile: the default subtitle
 * "en" and the default audio "es" are stored under the profile's keys and the settings screen
 * shows them ("Inglês" on "Legenda padrão").
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi-notouch-dpad")
class SettingsCloudSyncTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val server = PrimeHubSyncServer(token = "token-7").start()
    private val store = UserSyncStore(context)
    private val graph: AppGraph
    /**
     * Every built activity is added here so close can pause, stop and destroy each one.
     */
    private val activities = mutableListOf<ActivityController<ComponentActivity>>()
    /**
     * Kept in a field so close can stop the realtime manager even if an assertion fails.
     */
    private var realtime: RealtimeSyncManager? = null
    private var viewModel: SettingsViewModel? = null

    init {
        // The account is signed in with a "primehub:" user id before AppGraph is built, so the
        // realtime manager sees that account when it starts.
        runBlocking { context.dataStore.edit { it.clear(); it[AccountKeys.userId()] = "primehub:user-7"; it[AccountKeys.accessToken()] = "token-7" } }
        graph = AppGraph(context, server.baseUrl)
    }

    @After
    fun close() {
        realtime?.stop()
        viewModel?.viewModelScope?.cancel()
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

    @Test
    fun theBackendsKeptSettingsAreAppliedAndShown() = runEmptyComposeUiTest {
        // subtitleSettingsUpdatedAt is a number here and is expected back as the text "1700" under
        // a string key.
        val payload = JSONObject().put("defaultSubtitle", "en").put("subtitleSettingsUpdatedAt", 1_700L)
            .put("defaultAudioLanguage", "es")
        // The record carries "profile_id" and the payload serialized as a string, keyed "default"
        // in the server's map.
        server.accountSync["default"] = JSONObject().put("profile_id", "default").put("payload", payload.toString())
        val cloud = CloudSyncRepository(context, graph.auth, server.baseUrl)
        val sync = UserSyncManager(context, store, CatalogResponseMapper(graph.primeHub), graph.auth, graph.profiles)
        // dagger.Lazy is built from a lambda that returns the existing cloud instance, so the
        // manager and the view model below use the same repository. start() begins the refresh
        // that performs the pull.
        realtime = RealtimeSyncManager(context, graph.auth, graph.profiles, SourceFetcher(graph.primeHub), sync, store,
            dagger.Lazy { cloud }).also { it.start() }

        val subtitle = graph.profiles.stringKey("default_subtitle")
        // "default_subtitle" is the key the test polls for; once it appears, the other keys are
        // read from one snapshot.
        idleUntil { runBlocking { context.dataStore.data.first()[subtitle] } != null }
        val prefs = runBlocking { context.dataStore.data.first() }
        assertEquals("en", prefs[subtitle])
        // Traced: the payload's 1_700L is stored as the string "1700" under the profile key
        // "subtitle_settings_updated_at".
        assertEquals("1700", prefs[graph.profiles.stringKey("subtitle_settings_updated_at")])
        assertEquals("es", prefs[graph.profiles.stringKey("default_audio_language")])
        // The pull must have reached the server's account-sync route, not only written the keys
        // locally.
        assertTrue("account-sync" in server.calls)

        val trakt = TraktRepository(context, graph.traktApi, graph.tmdb, graph.client, graph.profiles,
            GuardedEventStream(), sync) { graph.details }
        // This local val shadows the field of the same name, so the also block uses
        // this@SettingsCloudSyncTest to set the field that close cancels.
        val viewModel = SettingsViewModel(
            context, graph.profiles, trakt, graph.streams, graph.details, graph.catalogs, graph.iptv, graph.auth,
            ProfileRepository2(context, graph.auth, { sync }, GuardedEventStream()), LegacyPairingRepository(graph.client),
            SyncRepository(LinkedHashMap<Any, Any>()), cloud, UpdatePreferences(context), { graph.primeHub },
        ).also { this@SettingsCloudSyncTest.viewModel = it }
        val settings = Robolectric.buildActivity(ComponentActivity::class.java).also { activities += it }.setup().get()
        settings.setContent {
            ProfileSettingsContent(viewModel, null, false, "subtitles", {}, {}, {}, {}, {}, {}, {})
        }
        idleUntil { onAllNodes(hasText("Legenda padrão")).fetchSemanticsNodes().isNotEmpty() }
        // "en" from the record must be displayed as "Inglês" on the screen.
        assertTrue(onAllNodes(hasText("Inglês")).fetchSemanticsNodes().isNotEmpty())
    }
}
