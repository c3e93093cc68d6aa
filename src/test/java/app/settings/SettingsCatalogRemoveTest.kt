/*
 * Seeds the active profile's catalog list straight into the DataStore as Gson JSON, then opens the
 * "catalogs" section. The view model's CloudSyncRepository points at the local PrimeHubSyncServer.
 * After "Remover" is pressed on the first row, the result is read from three places: the screen's
 * nodes, the stored JSON decoded back into MediaItem2, and the server's recorded calls and
 * account-sync map. The init block writes the account keys before AppGraph is built, so every
 * object sees a signed-in user from its start. close cancels the view model scope and destroys the
 * activity before it stops the server and wipes the store.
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
import com.google.gson.Gson
import com.zenvaria.tv.data.model.MediaItem2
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
import org.junit.Assert.assertFalse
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
 * Removing a catalog in settings: the "Catálogos" section lists the active profile's
 * stored catalog rows; "Remover" on one takes it out of the stored list (the section follows the
 * store) and pushes the settings to the account's cloud record (PrimeHubSyncServer's account-sync).
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi-notouch-dpad")
class SettingsCatalogRemoveTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Started with "token-7", the same value that init stores as the account's access token.
     */
    private val server = PrimeHubSyncServer(token = "token-7").start()
    private val store = UserSyncStore(context)
    private val graph: AppGraph
    /**
     * Both fields are nullable and set through also, so close can tear down only what the test
     * actually created, even when an assertion failed midway.
     */
    private var activity: ActivityController<ComponentActivity>? = null
    private var viewModel: SettingsViewModel? = null

    init {
        // Clearing and signing in happen in one edit, so no preference left by an earlier run
        // survives into graph construction.
        runBlocking { context.dataStore.edit { it.clear(); it[AccountKeys.userId()] = "primehub:user-7"; it[AccountKeys.accessToken()] = "token-7" } }
        // AppGraph is built only after the keys exist and receives the server's base url.
        graph = AppGraph(context, server.baseUrl)
    }

    @After
    fun close() {
        // The view model's coroutines are cancelled first; the looper is then idled to run the
        // callbacks posted by the lifecycle teardown, and only after that do the server and store
        // close.
        viewModel?.viewModelScope?.cancel()
        activity?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idle()
        server.stop(); store.close(); graph.close()
        runBlocking { context.dataStore.edit { it.clear() } }
    }

    /**
     * Unlike a plain idle, idleFor advances the paused looper's clock by 50 ms each round, so
     * tasks posted with a delay also come due. A condition met on the third round returns after
     * about 150 ms of looper time.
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

    /** The push has ended on the app's side too: its store write after the upload is in. */
    private fun pushDone() = runBlocking { context.dataStore.data.first() }[CloudSyncRepository.KEY_CLOUD_UPDATED_AT] != null

    @Test
    fun aRemovedCatalogLeavesTheListAndTheStoreAndIsPushed() = runEmptyComposeUiTest {
        // The order is the stored order: "top" first. The click on the first "Remover" below is
        // expected to remove "Em alta" only if the rows keep this order.
        val catalogs = listOf(MediaItem2(id = "top", title = "Em alta"), MediaItem2(id = "novos", title = "Lançamentos"))
        val profileId = graph.profiles.activeProfileId()
        // The list is stored under the per-profile key for the active profile, as a JSON array of
        // MediaItem2.
        runBlocking { context.dataStore.edit { it[graph.catalogs.catalogKey(profileId)] = Gson().toJson(catalogs) } }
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
            ProfileSettingsContent(model, null, false, "catalogs", {}, {}, {}, {}, {}, {}, {})
        }
        // Waiting for the second title shows that the whole list has rendered, not only its first
        // row.
        idleUntil { onAllNodes(hasText("Lançamentos")).fetchSemanticsNodes().isNotEmpty() }
        assertTrue(onAllNodes(hasText("Em alta")).fetchSemanticsNodes().isNotEmpty())
        // Opening the screen must not push anything by itself; the only account-sync call should
        // come from the removal.
        assertFalse("account-sync" in server.calls)

        onAllNodes(hasText("Remover"))[0].performClick()
        // Both conditions are needed: the row can vanish before the push's store write lands, and
        // the assertions below read both.
        idleUntil { onAllNodes(hasText("Em alta")).fetchSemanticsNodes().isEmpty() && pushDone() }

        assertTrue(onAllNodes(hasText("Em alta")).fetchSemanticsNodes().isEmpty())
        assertTrue(onAllNodes(hasText("Lançamentos")).fetchSemanticsNodes().isNotEmpty())
        val kept = runBlocking { context.dataStore.data.first() }[graph.catalogs.catalogKey(profileId)]
        // Decodes the kept JSON back into items; after removing "top", exactly ["novos"] must
        // remain.
        assertEquals(listOf("novos"), Gson().fromJson(kept, Array<MediaItem2>::class.java).map { it.id })
        assertTrue("account-sync" in server.calls)
        // The pushed record is stored under "default" and must carry a "revision" string of
        // exactly 64 characters.
        assertTrue(server.accountSync.getValue("default").optString("revision").length == 64)
    }
}
