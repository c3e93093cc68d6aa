/*
 * Signs in through the DataStore, stores one profile setting, and opens the "network" section. The
 * view model's CloudSyncRepository points at the local PrimeHubSyncServer. A single click on the
 * DNS row must both change the setting and upload, and the test reads the outcome only from the
 * server's accountSync map. That map holds the payload as a string, which is parsed as a second
 * JSON object. The click is made only after the view model reports cloud sync enabled.
 */
package app.settings

import android.content.Context
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.runEmptyComposeUiTest
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import app.core.dataStore
import app.sync2.UserSyncManager
import app.sync2.UserSyncStore
import app.sync3.CatalogResponseMapper
import app.sync3.PrimeHubSyncServer
import app.update.UpdatePreferences
import com.zenvaria.tv.data.repository.AccountKeys
import com.zenvaria.tv.data.repository.CloudSyncRepository
import com.zenvaria.tv.data.repository.GuardedEventStream
import com.zenvaria.tv.data.repository.LegacyPairingRepository
import com.zenvaria.tv.data.repository.ProfileRepository2
import com.zenvaria.tv.data.repository.SyncRepository
import com.zenvaria.tv.data.repository.TraktRepository
import java.time.Duration
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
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
 * A settings change pushed to the account's cloud record: signed in, "Provedor de
 * DNS" in the "Rede" section stores "cloudflare" and pushes the settings (requestAuthCoroutine);
 * the backend stand-in's account-sync record then carries the profile's stored settings: the new
 * provider at the payload's root under "dnsProvider" (where the pull reads it) and in the
 * profile's entry of "profileSettingsById", beside the values the profile keeps (subtitle size).
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi-notouch-dpad")
class SettingsCloudPushTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * The token matches the access token that init stores, so the server and the signed-in account
     * use the same value.
     */
    private val server = PrimeHubSyncServer(token = "token-7").start()
    private val store = UserSyncStore(context)
    private val graph: AppGraph
    private var activity: ActivityController<ComponentActivity>? = null
    private var viewModel: SettingsViewModel? = null

    init {
        // Clear, user id and token are written in one edit before AppGraph exists, so the graph
        // starts signed in.
        runBlocking { context.dataStore.edit { it.clear(); it[AccountKeys.userId()] = "primehub:user-7"; it[AccountKeys.accessToken()] = "token-7" } }
        graph = AppGraph(context, server.baseUrl)
    }

    @After
    fun close() {
        // Scope cancel, activity teardown and a looper idle all run before the server stops, so no
        // view model work is still running when the server closes.
        viewModel?.viewModelScope?.cancel()
        activity?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idle()
        server.stop(); store.close(); graph.close()
        runBlocking { context.dataStore.edit { it.clear() } }
    }

    /**
     * Advances the looper clock by 50 ms per round so delayed tasks run, and gives up after 10 s;
     * the assertions then report the failure.
     */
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
    fun aChangedSettingReachesTheAccountRecord() = runEmptyComposeUiTest {
        val profileId = graph.profiles.activeProfileId()
        // Stored before any view model exists and never touched by the click. Finding it in the
        // pushed entry shows that the push sends the profile's stored settings, not only the
        // changed key.
        runBlocking { context.dataStore.edit { it[graph.profiles.stringKey("subtitle_size")] = "Large" } }
        val sync = UserSyncManager(context, store, CatalogResponseMapper(graph.primeHub), graph.auth, graph.profiles)
        val trakt = TraktRepository(context, graph.traktApi, graph.tmdb, graph.client, graph.profiles,
            GuardedEventStream(), sync) { graph.details }
        val model = SettingsViewModel(
            context, graph.profiles, trakt, graph.streams, graph.details, graph.catalogs, graph.iptv, graph.auth,
            ProfileRepository2(context, graph.auth, { sync }, GuardedEventStream()), LegacyPairingRepository(graph.client),
            SyncRepository(LinkedHashMap<Any, Any>()), CloudSyncRepository(context, graph.auth, server.baseUrl),
            UpdatePreferences(context), { graph.primeHub },
        ).also { viewModel = it }
        val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup().also { activity = it }
        controller.get().setContent {
            ProfileSettingsContent(model, null, false, "network", {}, {}, {}, {}, {}, {}, {})
        }
        val row = "Provedor de DNS"
        // Clicking before isCloudSyncEnabled is true would change the setting while the view
        // model's sign-in state is not yet loaded.
        idleUntil { model.uiState.value.isCloudSyncEnabled && onAllNodes(hasText(row)).fetchSemanticsNodes().isNotEmpty() }

        // One click moves to the next provider, which the assertions expect to be "cloudflare".
        onNode(hasText(row)).performClick()
        // Waits only for the server's record to exist; its contents are checked once it is there.
        idleUntil { server.accountSync["default"] != null }

        // The record's "payload" is a JSON string nested inside the record, so it is parsed
        // separately.
        val payload = JSONObject(server.accountSync.getValue("default").getString("payload"))
        assertEquals("cloudflare", payload.getString("dnsProvider"))
        // The profile entry is looked up by the active profile id read before setup, so it must be
        // the profile the click changed.
        val profile = payload.getJSONObject("profileSettingsById").getJSONObject(profileId)
        assertEquals("cloudflare", profile.getString("dnsProvider"))
        assertEquals("Large", profile.getString("subtitleSize"))
    }
}
