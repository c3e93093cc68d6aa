/*
 * Starts a fake PrimeHubSyncServer and seeds sign-in keys before AppGraph is built against it. It
 * saves three installed addons and points CloudSyncRepository at the same server. One "Descer"
 * click must then change three things: the row order on screen, the stored addon order, and the
 * server's call log. Teardown has an order. It cancels the view model's coroutines and destroys
 * the activity before stopping the server and closing the store and graph.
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
import com.zenvaria.tv.data.model.Addon
import com.zenvaria.tv.data.repository.AccountKeys
import com.zenvaria.tv.data.repository.CloudSyncRepository
import com.zenvaria.tv.data.repository.GuardedEventStream
import com.zenvaria.tv.data.repository.LegacyPairingRepository
import com.zenvaria.tv.data.repository.ProfileRepository2
import com.zenvaria.tv.data.repository.SyncRepository
import com.zenvaria.tv.data.repository.TraktRepository
import com.zenvaria.tv.data.repository.loadInstalledAddons
import com.zenvaria.tv.data.repository.saveAddons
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
 * Moving a source in settings: the sources section lists the active profile's installed
 * addons in their stored order; "Descer" on the first moves it one place down: the list shown
 * changes, the store keeps the new order (the order the source search asks the addons in) and the
 * settings are pushed to the account's cloud record (PrimeHubSyncServer's account-sync).
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi-notouch-dpad")
class SettingsSourceMoveTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Started in the property initializer, which runs before the init block below, so baseUrl is
     * ready when the graph is built.
     */
    private val server = PrimeHubSyncServer(token = "token-7").start()
    private val store = UserSyncStore(context)
    private val graph: AppGraph
    private var activity: ActivityController<ComponentActivity>? = null
    private var viewModel: SettingsViewModel? = null

    /**
     * The user id and token are in the store before AppGraph is built, and the token matches the
     * one the server was started with.
     */
    init {
        runBlocking { context.dataStore.edit { it.clear(); it[AccountKeys.userId()] = "primehub:user-7"; it[AccountKeys.accessToken()] = "token-7" } }
        graph = AppGraph(context, server.baseUrl)
    }

    @After
    fun close() {
        // Cancels any pending coroutines before the server they may call is stopped; the looper is
        // drained after the activity is destroyed.
        viewModel?.viewModelScope?.cancel()
        activity?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idle()
        server.stop(); store.close(); graph.close()
        runBlocking { context.dataStore.edit { it.clear() } }
    }

    /**
     * idleFor moves the paused looper's clock forward by 50 ms, so delayed tasks also run, not
     * only tasks that are already due.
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
    fun aSourceMovedDownChangesTheListAndTheStoreAndIsPushed() = runEmptyComposeUiTest {
        // Three installed, enabled addons with ids a, b and c, stored in that order.
        val sources = listOf("a" to "Fonte A", "b" to "Fonte B", "c" to "Fonte C").map { (id, name) ->
            Addon(id = id, name = name, isInstalled = true, isEnabled = true, baseUrl = "http://127.0.0.1:9/$id")
        }
        runBlocking { graph.streams.saveAddons(sources) }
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
            ProfileSettingsContent(model, null, false, "sources", {}, {}, {}, {}, {}, {}, {})
        }
        idleUntil { onAllNodes(hasText("Fonte C")).fetchSemanticsNodes().isNotEmpty() }
        // Sorts the three names by vertical position on screen. single() fails if a name is shown
        // twice or not at all.
        fun shown() = listOf("Fonte A", "Fonte B", "Fonte C")
            .sortedBy { onAllNodes(hasText(it)).fetchSemanticsNodes().single().positionInRoot.y }
        assertEquals(listOf("Fonte A", "Fonte B", "Fonte C"), shown())
        // Opening the screen alone must not reach account-sync.
        assertFalse("account-sync" in server.calls)

        // Index 0 relies on the "Descer" nodes coming in row order, which makes it Fonte A's
        // button.
        onAllNodes(hasText("Descer"))[0].performClick()
        // The redraw and the push finish independently, so the test waits for both.
        idleUntil { shown()[0] == "Fonte B" && pushDone() }

        assertEquals(listOf("Fonte B", "Fonte A", "Fonte C"), shown())
        // The stored order has to change as well as the displayed one.
        assertEquals(listOf("b", "a", "c"), runBlocking { graph.streams.loadInstalledAddons() }.map { it.id })
        // The view model's availability list has to follow the same new order.
        assertEquals(listOf("b", "a", "c"), model.uiState.value.availability.map { it.id })
        assertTrue("account-sync" in server.calls)
    }
}
