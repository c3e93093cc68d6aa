/*
 * Drives the settings screen's sources section under Robolectric against two local stubs: a sync
 * server started with token "token-7" and a JsonRoutes IPTV server. The IPTV server serves a
 * playlist the test can change, and it can hold a request on a latch. The constructor seeds the
 * account keys in DataStore before AppGraph is built. The test then stores a playlist entry,
 * refreshes the catalog, builds a SettingsViewModel from the graph's repositories and renders
 * ProfileSettingsContent on the "sources" section. The playlist and hold fields are shared between
 * the test thread and the stub's request thread. close() releases the latch before cancelling the
 * model, destroying the activity and stopping the servers.
 */
package app.settings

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
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.cancel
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
import testsupport.JsonRoutes

/**
 * "Sincronizar todas" in settings: the sources section's row fetches the profile's
 * IPTV playlist again from its server and builds its channels; the row reads "Sincronizando" while
 * the fetch runs, and the stored channels then hold the channel the playlist gained.
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi-notouch-dpad")
class SettingsSyncAllTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val server = PrimeHubSyncServer(token = "token-7").start()
    private val store = UserSyncStore(context)
    private val graph: AppGraph
    /**
     * Kept as nullable fields so close() can tear them down even if the test fails before or after
     * creating them.
     */
    private var activity: ActivityController<ComponentActivity>? = null
    private var viewModel: SettingsViewModel? = null
    @Volatile private var playlist = "#EXTM3U\n#EXTINF:-1 group-title=\"Notícias\",Canal A\nhttp://127.0.0.1:9/a.ts\n"
    /**
     * While non-null, each playlist request waits on it before replying. Null means the stub
     * answers at once.
     */
    @Volatile private var hold: CountDownLatch? = null
    /**
     * Only the path "lista.m3u" is served; any other path gets 404 with an empty body.
     */
    private val iptv = JsonRoutes { call ->
        if (call.path != "lista.m3u") 404 to "" else {
            // The 10-second timeout means a latch that is never counted down still lets the
            // request finish.
            hold?.await(10, TimeUnit.SECONDS)
            200 to playlist
        }
    }.start()

    init {
        // Clears every key first, then stores a user id and an access token that matches the
        // server's token. This runs before AppGraph is constructed on the next line.
        runBlocking { context.dataStore.edit { it.clear(); it[AccountKeys.userId()] = "primehub:user-7"; it[AccountKeys.accessToken()] = "token-7" } }
        graph = AppGraph(context, server.baseUrl)
    }

    @After
    fun close() {
        // Releases a request still parked on the latch before the stubs are stopped below.
        hold?.countDown()
        // Cancels the model's coroutines so none outlive the test.
        viewModel?.viewModelScope?.cancel()
        activity?.pause()?.stop()?.destroy()
        // Runs the main-looper tasks that the activity teardown posted.
        shadowOf(Looper.getMainLooper()).idle()
        iptv.stop(); server.stop(); store.close(); graph.close()
        // DataStore is process-wide, so its keys are cleared to keep them out of later tests.
        runBlocking { context.dataStore.edit { it.clear() } }
    }

    /**
     * Polls done for up to 10 seconds. Each round advances the Compose clock one frame, runs
     * main-looper work due within 20 ms and sleeps 20 ms of real time so the stub and background
     * threads can progress. A timeout does not fail; the asserts that follow decide.
     */
    private fun ComposeUiTest.idleUntil(done: () -> Boolean) {
        val main = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            mainClock.advanceTimeByFrame()
            main.idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
        // A last frame and idle pass bring the final state change into composition.
        mainClock.advanceTimeByFrame()
        main.idle()
    }

    @Test
    fun syncAllFetchesThePlaylistAgain() = runEmptyComposeUiTest {
        runBlocking {
            context.dataStore.edit {
                // Stores a one-entry playlist list for the "default" profile, pointing at the
                // stub's lista.m3u.
                it[graph.iptv.playlistKey("default")] =
                    """[{"id":"pl1","name":"Minha lista","m3uUrl":"${iptv.baseUrl}lista.m3u","enabled":true}]"""
            }
            // This refresh is the stub's first request, which is why iptv.calls has size 1 at the
            // assertion below.
            graph.iptv.refreshCatalog()
        }
        // Builds the collaborators SettingsViewModel needs from the graph. SyncRepository gets an
        // empty LinkedHashMap.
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
        idleUntil { model.uiState.value.sources.isNotEmpty() }
        assertTrue(onAllNodes(hasText("Sincronizar")).fetchSemanticsNodes().isNotEmpty())
        // Opening the screen did not fetch the playlist again: only the refresh above reached the
        // stub.
        assertEquals(1, iptv.calls.size)

        // The playlist now has two channels; "Canal B" is the one the sync must add.
        playlist += "#EXTINF:-1 group-title=\"Esportes\",Canal B\nhttp://127.0.0.1:9/b.ts\n"
        hold = CountDownLatch(1)
        onAllNodes(hasText("Sincronizar todas"))[0].performClick()
        idleUntil { onAllNodes(hasText("Sincronizando")).fetchSemanticsNodes().isNotEmpty() }
        assertTrue(onAllNodes(hasText("Sincronizando")).fetchSemanticsNodes().isNotEmpty())
        hold?.countDown()
        // loadingSources turning false marks the end of the sync.
        idleUntil { !model.uiState.value.loadingSources }

        // The second call is the sync's own fetch.
        assertEquals(2, iptv.calls.size)
        assertEquals("Fontes sincronizadas", model.uiState.value.sourceProgress)
        assertTrue(onAllNodes(hasText("Sincronizar")).fetchSemanticsNodes().isNotEmpty())
        assertEquals(2, model.uiState.value.sources.single().channelCount)
        // The stored snapshot lists the channels in playlist order.
        assertEquals(listOf("Canal A", "Canal B"), runBlocking { graph.iptv.loadSnapshot(false) }!!.channels.map { it.name })
    }
}
