/*
 * Signs in with a plain user id and opens the "network" section with a view model whose
 * CloudSyncRepository gets AppGraph.UNUSED. Each click on a picker row advances it to its next
 * value, and the test waits on the DataStore for the result. The DNS row writes both a per-profile
 * key and the global key. The stored text is then fed to OkHttpProvider.parseDnsProvider, which
 * ties the settings value to the CacheKey it must produce. The same screen then switches to
 * "Legendas" and checks the secondary subtitle picker the same way.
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
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import app.core.dataStore
import app.dns.CacheKey
import app.dns.OkHttpProvider
import app.sync2.UserSyncManager
import app.sync2.UserSyncStore
import app.sync3.CatalogResponseMapper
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
 * The settings' DNS picker row: signed in, the "Rede" section's "Provedor de DNS" row
 * shows the system DNS while none is stored; a click stores the next provider, "cloudflare", under
 * the profile key "dns_provider" and the global "dns_provider_global" (DnsProviderSettingJob) and
 * shows "Cloudflare". The start-up's network setup reads that global key (DnsChoiceTest runs it).
 * The secondary subtitle picker ("Legendas") likewise: "pt-BR" under "secondary_subtitle".
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi-notouch-dpad")
class SettingsDnsProviderTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * AppGraph is built without a sync server url; this test needs no backend.
     */
    private val graph = AppGraph(context)
    private val store = UserSyncStore(context)
    private val activities = mutableListOf<ActivityController<ComponentActivity>>()
    private var viewModel: SettingsViewModel? = null

    @After
    fun close() {
        // Activities are torn down and the looper idled before the view model scope is cancelled
        // and the graph closed.
        activities.forEach { it.pause().stop().destroy() }
        shadowOf(Looper.getMainLooper()).idle()
        viewModel?.viewModelScope?.cancel()
        store.close(); graph.close()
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
    fun aPickedDnsProviderIsStoredWhereTheStartReadsIt() = runEmptyComposeUiTest {
        runBlocking {
            context.dataStore.edit {
                // Clears first so no provider from an earlier run is stored, which the "DNS do
                // sistema" check depends on.
                it.clear()
                it[AccountKeys.userId()] = "user-7"; it[AccountKeys.accessToken()] = "token-7"
            }
        }
        val sync = UserSyncManager(context, store, CatalogResponseMapper(graph.primeHub), graph.auth, graph.profiles)
        val trakt = TraktRepository(context, graph.traktApi, graph.tmdb, graph.client, graph.profiles,
            GuardedEventStream(), sync) { graph.details }
        // CloudSyncRepository gets AppGraph.UNUSED where the push tests pass a server url.
        val model = SettingsViewModel(
            context, graph.profiles, trakt, graph.streams, graph.details, graph.catalogs, graph.iptv, graph.auth,
            ProfileRepository2(context, graph.auth, { sync }, GuardedEventStream()), LegacyPairingRepository(graph.client),
            SyncRepository(LinkedHashMap<Any, Any>()), CloudSyncRepository(context, graph.auth, AppGraph.UNUSED),
            UpdatePreferences(context), { graph.primeHub },
        ).also { viewModel = it }
        val settings = Robolectric.buildActivity(ComponentActivity::class.java).also { activities += it }.setup().get()
        settings.setContent {
            ProfileSettingsContent(model, null, false, "network", {}, {}, {}, {}, {}, {}, {})
        }
        val row = "Provedor de DNS"
        // The click waits until the view model reports cloud sync enabled and the row is composed.
        idleUntil { model.uiState.value.isCloudSyncEnabled && onAllNodes(hasText(row)).fetchSemanticsNodes().isNotEmpty() }
        // "DNS do sistema" is the label while no provider is stored.
        assertTrue(onAllNodes(hasText("DNS do sistema")).fetchSemanticsNodes().isNotEmpty())

        onNode(hasText(row)).performClick()
        // Built with stringPreferencesKey directly rather than through profiles.stringKey, so the
        // key is shared by all profiles rather than kept per profile.
        val global = stringPreferencesKey("dns_provider_global")
        idleUntil { runBlocking { context.dataStore.data.first()[global] } != null }
        val prefs = runBlocking { context.dataStore.data.first() }
        // Traced: one click from no stored value gives "cloudflare" under both keys.
        assertEquals("cloudflare", prefs[global])
        assertEquals("cloudflare", prefs[graph.profiles.stringKey("dns_provider")])
        // The stored text must parse to CacheKey.CLOUDFLARE, so a change to either the stored
        // string or the parser breaks this check.
        assertEquals(CacheKey.CLOUDFLARE, OkHttpProvider.parseDnsProvider(prefs[global]))
        idleUntil { onAllNodes(hasText("Cloudflare")).fetchSemanticsNodes().isNotEmpty() }
        assertTrue(onAllNodes(hasText("Cloudflare")).fetchSemanticsNodes().isNotEmpty())

        // Moves to the "Legendas" section within the same screen; the row is awaited before it is
        // clicked.
        onNode(hasText("Legendas")).performClick()
        idleUntil { onAllNodes(hasText("Legenda secundária")).fetchSemanticsNodes().isNotEmpty() }
        onNode(hasText("Legenda secundária")).performClick()
        val secondary = graph.profiles.stringKey("secondary_subtitle")
        idleUntil { runBlocking { context.dataStore.data.first()[secondary] } != null }
        // One click from nothing stored gives "pt-BR" under the per-profile "secondary_subtitle"
        // key.
        assertEquals("pt-BR", runBlocking { context.dataStore.data.first()[secondary] })
    }
}
