/*
 * Checks that home shows progress saved after it loaded only once a full Trakt sync completes.
 * WorkManager is started when absent, and the account is stored before AppGraph is built with its
 * Trakt base at a local TraktSyncServer. The test saves Trakt tokens, wires HomeViewModel and
 * shows HomeRoute. It confirms no continue-watching row exists, saves progress and confirms the
 * row is still absent. It then runs the full sync on the IO dispatcher and polls until the row
 * lists the saved movie. close mirrors setup, undoing WorkManager only when this test initialized
 * it.
 */
package app.home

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
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import app.core.dataStore
import app.sync2.UserSyncManager
import app.sync2.UserSyncStore
import app.sync3.CatalogResponseMapper
import app.update.UpdatePreferences
import com.zenvaria.tv.data.api.TraktSyncServer
import com.zenvaria.tv.data.api.TraktToken
import com.zenvaria.tv.data.model.MediaType
import com.zenvaria.tv.data.repository.AccountKeys
import com.zenvaria.tv.data.repository.CatalogRepository
import com.zenvaria.tv.data.repository.ContinueWatchingRepository
import com.zenvaria.tv.data.repository.FullSyncCoroutine
import com.zenvaria.tv.data.repository.GuardedEventStream
import com.zenvaria.tv.data.repository.LauncherRepository
import com.zenvaria.tv.data.repository.ProfileRepository2
import com.zenvaria.tv.data.repository.SyncRepository
import com.zenvaria.tv.data.repository.SyncState
import com.zenvaria.tv.data.repository.SyncSuccess
import com.zenvaria.tv.data.repository.TraktRepository
import com.zenvaria.tv.data.repository.WatchlistRepository
import java.util.concurrent.Executors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
 * A completed sync refreshes home (HeroActions' event 2): home is up with no title in
 * progress; a title saved meanwhile in the profile's progress mirror (as another device's sync
 * brings it) shows in no row until the profile's Trakt sync (its full sync, against the Trakt stand-in)
 * completes: then the continue-watching row is refreshed and shows it.
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi-notouch-dpad")
class HomeSyncCompletedRefreshTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val store = UserSyncStore(context)
    private val traktServer = TraktSyncServer("trakt-1").start()
    private val graph: AppGraph
    /**
     * getInstance throws while WorkManager is uninitialized, so true means this test initializes
     * it in init and must clear it in close.
     */
    private val ownWorkManager = runCatching { WorkManager.getInstance(context) }.isFailure
    private var controller: ActivityController<ComponentActivity>? = null
    private var homeViewModel: HomeViewModel? = null

    init {
        if (ownWorkManager) {
            val worker = Executors.newSingleThreadExecutor { Thread(it).apply { isDaemon = true } }
            WorkManager.initialize(context, Configuration.Builder().setExecutor(worker).setTaskExecutor(worker).build())
        }
        runBlocking { context.dataStore.edit { it[AccountKeys.userId()] = "primehub:user-7"; it[AccountKeys.accessToken()] = "token-7" } }
        // Trakt requests from the graph go to the local sync server; the account written just
        // before is in the data store by the time the graph is built.
        graph = AppGraph(context, traktBase = traktServer.baseUrl)
    }

    @After
    fun close() {
        controller?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idle()
        homeViewModel?.viewModelScope?.cancel()
        traktServer.stop(); store.close(); graph.close()
        runBlocking { context.dataStore.edit { it.clear() } }
        if (ownWorkManager) {
            WorkManagerImpl.setDelegate(null)
            WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
        }
    }

    @Test
    fun completedTraktSyncRefreshesTheContinueWatchingRow() = runEmptyComposeUiTest {
        val sync = UserSyncManager(context, store, CatalogResponseMapper(graph.primeHub), graph.auth, graph.profiles)
        val continueWatching = ContinueWatchingRepository({ graph.auth }, graph.profiles, sync)
        val trakt = TraktRepository(context, graph.traktApi, graph.tmdb, graph.client, graph.profiles, GuardedEventStream(), sync) { graph.details }
        // Saves the access token the Trakt server was started with, so the full sync below
        // authenticates against it.
        runBlocking { trakt.saveTraktTokens(TraktToken(accessToken = "trakt-1", refreshToken = "r-1")) }
        val profileRepository = ProfileRepository2(context, graph.auth, { sync }, GuardedEventStream())
        val catalogRepository = CatalogRepository(context, graph.profiles, profileRepository, graph.traktApi, graph.client, GuardedEventStream())
        val viewModel = HomeViewModel(
            graph.details, catalogRepository, graph.streams, trakt, graph.iptv, continueWatching,
            WatchlistRepository(context, graph.profiles, graph.tmdb, GuardedEventStream(), sync),
            SyncRepository(LinkedHashMap<Any, Any>()), LauncherRepository(context, graph.profiles, trakt, continueWatching, graph.details),
            graph.profiles, UpdatePreferences(context), context,
        ).also { homeViewModel = it }
        val started = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        controller = started
        started.get().setContent { HomeRoute(viewModel, onOpenDetails = {}) }
        val main = shadowOf(Looper.getMainLooper())
        // Null while home has no continue-watching category.
        fun row() = viewModel.uiState.value.categories.firstOrNull { it.id == "continue_watching" }
        // Idles the main looper every 20 ms for up to ms milliseconds, or until until() is true,
        // then idles once more so the final check sees drained work.
        fun idleFor(ms: Long, until: () -> Boolean = { false }) {
            val end = System.currentTimeMillis() + ms
            while (System.currentTimeMillis() < end && !until()) {
                main.idle()
                Thread.sleep(20)
            }
            main.idle()
        }

        // After 1.5 s home has settled with nothing saved, so no row exists.
        idleFor(1_500)
        assertNull(row())
        runBlocking {
            // Saved straight into the progress mirror, as another device's sync would bring it,
            // without going through home.
            continueWatching.saveWatchProgress(MediaType.MOVIE, 550, "Clube da Luta", null, null, null, null, null, 0.6f, 20_000L, 12_000L)
        }
        idleFor(1_000)
        // A second of idling does not make the row appear; only the sync completion below may
        // refresh it.
        assertNull(row())

        // Runs the full sync on the IO dispatcher and blocks for its result, keeping the network
        // work off the main looper that idleFor drives.
        val result = runBlocking { withContext(Dispatchers.IO, FullSyncCoroutine(trakt)) }
        // The result's text is the failure message if the sync did not succeed.
        assertTrue(result.toString(), result is SyncSuccess)
        assertEquals(SyncState.COMPLETED, trakt.syncStateStore.state.value)
        // Waits up to 10 seconds for both the state's row to contain 550 and the header to be on
        // screen.
        idleFor(10_000) { row()?.items?.any { it.id == 550 } == true && onAllNodes(hasText("Continuar assistindo")).fetchSemanticsNodes().isNotEmpty() }

        // Only the saved movie is listed, so the refreshed row holds exactly the mirror's one
        // entry.
        assertEquals(listOf(550 to MediaType.MOVIE), row()?.items?.map { it.id to it.mediaType })
        assertEquals(1, onAllNodes(hasText("Continuar assistindo")).fetchSemanticsNodes().size)
    }
}
