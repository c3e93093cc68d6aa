/*
 * Drives the home card's long-press menu against a local Trakt stub and a TMDB stub that knows one
 * show, with a signed-in account stored in DataStore. The class initializes WorkManager itself
 * when none exists, builds a Trakt-linked TraktRepository and the library repositories, and
 * renders HomeRoute in a Robolectric activity. The test fires semantics actions directly and polls
 * the main looper between steps. It then checks the stub's watchlist and history, the watchlist
 * repository and the view model's state. The activity, view model and servers are kept in fields
 * so @After can tear them down in order and reset WorkManager's static instance.
 */
package app.home

import android.content.Context
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.runEmptyComposeUiTest
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import app.core.dataStore
import app.sync2.UserSyncManager
import app.sync2.UserSyncStore
import app.sync3.CatalogResponseMapper
import app.update.UpdatePreferences
import com.zenvaria.tv.data.api.TraktApi
import com.zenvaria.tv.data.api.TraktSyncServer
import com.zenvaria.tv.data.api.TraktToken
import com.zenvaria.tv.data.model.MediaType
import com.zenvaria.tv.data.repository.AccountKeys
import com.zenvaria.tv.data.repository.CatalogRepository
import com.zenvaria.tv.data.repository.ContinueWatchingRepository
import com.zenvaria.tv.data.repository.GuardedEventStream
import com.zenvaria.tv.data.repository.KidsContentRepository
import com.zenvaria.tv.data.repository.LauncherRepository
import com.zenvaria.tv.data.repository.ProfileRepository2
import com.zenvaria.tv.data.repository.SyncRepository
import com.zenvaria.tv.data.repository.TraktRepository
import com.zenvaria.tv.data.repository.WatchSyncRepository
import com.zenvaria.tv.data.repository.WatchlistRepository
import java.util.concurrent.Executors
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.cancel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import testsupport.AppGraph
import testsupport.JsonRoutes

/**
 * A home card's menu: a long press on a card opens it (HomeRoute's card menu, the
 * entries LaunchAction runs). On a Trakt-linked profile's paused episode in "Continuar assistindo",
 * "Adicionar à Minha lista" runs WatchlistToggle (Trakt's stub gets the show on its watchlist, the
 * profile's list keeps it, "Adicionado à Minha lista"); opened again, the menu offers "Remover da
 * Minha lista" (LoadingFlagUpdater), and "Marcar como assistido" runs markWatchedAction's episode
 * branch: the episode goes to Trakt's history and the show leaves the row ("T1E2 marcado como assistido").
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi-notouch-dpad")
class HomeCardMenuTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val store = UserSyncStore(context)
    // No art: the card is its title's tile (no image loads left running after the test).
    private val tmdb = JsonRoutes { call ->
        if (call.path == "tv/1399") {
            200 to """{"id":1399,"name":"A Guerra dos Tronos","overview":"Nobres disputam o trono.","first_air_date":"2011-04-17"}"""
        } else {
            // Any other TMDB path answers 404 with a status body, so only show 1399 has details.
            404 to """{"status_code":34}"""
        }
    }.start()
    /**
     * The stub is started with trakt-1, the same access token later saved for the profile.
     */
    private val traktServer = TraktSyncServer("trakt-1").start()
    private val graph: AppGraph
    /**
     * This is true when WorkManager.getInstance throws because no instance exists. In that case
     * this class initializes one and removes it again in close.
     */
    private val ownWorkManager = runCatching { WorkManager.getInstance(context) }.isFailure
    /**
     * These are nullable so close can skip teardown for anything the test never created.
     */
    private var activity: org.robolectric.android.controller.ActivityController<ComponentActivity>? = null
    private var viewModel: HomeViewModel? = null

    /**
     * Property initializers run in declaration order before this block, so tmdb is already started
     * when its baseUrl goes into the AppGraph. The graph is declared without a value and is
     * assigned here, after the account keys are written.
     */
    init {
        if (ownWorkManager) {
            // One daemon thread serves as both the executor and the task executor, so queued work
            // cannot keep the JVM alive.
            val worker = Executors.newSingleThreadExecutor { Thread(it).apply { isDaemon = true } }
            WorkManager.initialize(context, Configuration.Builder().setExecutor(worker).setTaskExecutor(worker).build())
        }
        runBlocking { context.dataStore.edit { it[AccountKeys.userId()] = "primehub:user-7"; it[AccountKeys.accessToken()] = "token-7" } }
        graph = AppGraph(context, tmdbBase = tmdb.baseUrl)
    }

    @After
    fun close() {
        // The activity is destroyed and the looper idled first, so the composition is disposed
        // before the scope is cancelled and the servers stop.
        activity?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idle()
        viewModel?.viewModelScope?.cancel()
        tmdb.stop(); traktServer.stop(); store.close(); graph.close()
        runBlocking { context.dataStore.edit { it.clear() } }
        if (ownWorkManager) {
            // Resets the delegate and, by reflection, the private static default instance. A later
            // test's getInstance then fails again, and that test can initialize its own
            // WorkManager.
            WorkManagerImpl.setDelegate(null)
            WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
        }
    }

    @Test
    fun cardMenuAddsToMyListAndMarksWatched() = runEmptyComposeUiTest {
        // Adds a paused Trakt playback entry: id 7, 40% into season 1, episode 2 of show 1399. The
        // later history key and the T1E2 message use these season and episode numbers.
        traktServer.playback += JSONObject(
            """{"id":7,"progress":40.0,"paused_at":"2024-05-01T20:00:00.000Z","type":"episode",
               "episode":{"season":1,"number":2,"title":"A Estrada do Rei","ids":{"tmdb":63057}},
               "show":{"title":"A Guerra dos Tronos","year":2011,"ids":{"tmdb":1399}}}"""
        )
        val sync = UserSyncManager(context, store, CatalogResponseMapper(graph.primeHub), graph.auth, graph.profiles)
        val continueWatching = ContinueWatchingRepository({ graph.auth }, graph.profiles, sync)
        // Unlike graph.traktApi, this client targets the Trakt stub, while reusing the graph's
        // HTTP client and Gson conversion.
        val traktApi = Retrofit.Builder().baseUrl(traktServer.baseUrl).client(graph.client)
            .addConverterFactory(GsonConverterFactory.create()).build().create(TraktApi::class.java)
        val trakt = TraktRepository(context, traktApi, graph.tmdb, graph.client, graph.profiles, GuardedEventStream(), sync) { graph.details }
        runBlocking {
            // Links the profile to Trakt with the stub's token before the view model is built.
            trakt.saveTraktTokens(TraktToken(accessToken = "trakt-1", refreshToken = "r-1"))
            // Seeds the user sync with a watched-episode record for show 1399 before the home
            // loads.
            sync.saveWatchedEpisode(1399, 1, 1, true, null, null)
        }
        val profileRepository = ProfileRepository2(context, graph.auth, { sync }, GuardedEventStream())
        val catalogRepository = CatalogRepository(context, graph.profiles, profileRepository, graph.traktApi, graph.client, GuardedEventStream())
        val watchlist = WatchlistRepository(context, graph.profiles, graph.tmdb, GuardedEventStream(), sync)
        val kids = KidsContentRepository(context, { graph.auth }, profileRepository, graph.profiles, catalogRepository, graph.primeHub)
        val library = WatchSyncRepository(watchlist, continueWatching, trakt, sync, graph.details, kids, graph.profiles)
        // Unlike the addon-rows test, this view model also receives the WatchSyncRepository as its
        // last argument.
        val home = HomeViewModel(
            graph.details, catalogRepository, graph.streams, trakt, graph.iptv, continueWatching, watchlist,
            SyncRepository(LinkedHashMap<Any, Any>()), LauncherRepository(context, graph.profiles, trakt, continueWatching, graph.details),
            graph.profiles, UpdatePreferences(context), context, library,
        )
        // Kept in a field so close can cancel this view model's scope.
        viewModel = home
        val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        activity = controller
        controller.get().setContent { HomeRoute(home, onOpenDetails = {}) }
        val main = shadowOf(Looper.getMainLooper())
        // Returns after ten seconds even if done never holds, leaving the report to the
        // assertions.
        fun idleUntil(done: () -> Boolean) {
            val end = System.currentTimeMillis() + 10_000
            while (System.currentTimeMillis() < end && !done()) {
                main.idle()
                Thread.sleep(20)
            }
            main.idle()
        }
        // Invokes the node's OnClick semantics action directly, so no touch input is injected.
        // fetchSemanticsNode fails unless exactly one node has the label.
        fun click(label: String) =
            onNode(hasText(label)).fetchSemanticsNode().config[SemanticsActions.OnClick].action!!.invoke()
        // The single() call requires the card to be the screen's one node with a long-click
        // action. Invoking that action opens the card menu.
        fun openMenu() = onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsActions.OnLongClick)).fetchSemanticsNodes()
            .single().config[SemanticsActions.OnLongClick].action!!.invoke()
        // The menu is opened only after the continue-watching row is first, so the long-click node
        // is the paused episode's card.
        idleUntil { home.uiState.value.categories.firstOrNull()?.id == "continue_watching" }

        openMenu()
        // Idles so the menu composes before its entry is looked up.
        main.idle()
        click("Adicionar à Minha lista")
        // actionStatus stays null until the toggle reports, so waiting on it waits for the whole
        // add to finish.
        idleUntil { home.uiState.value.actionStatus != null }
        assertEquals("Adicionado à Minha lista", home.uiState.value.actionStatus)
        // The stub records the show under show:1399, and the local watchlist agrees with it.
        assertTrue("show:1399" in traktServer.watchlist)
        assertTrue(runBlocking { watchlist.isInWatchlist(1399, MediaType.TV) })

        openMenu()
        // The reopened menu shows the remove label, which shows that it reads the updated
        // watchlist state.
        idleUntil { onAllNodes(hasText("Remover da Minha lista")).fetchSemanticsNodes().isNotEmpty() }
        click("Marcar como assistido")
        // The row and the message go first; Trakt's history is asked after them.
        idleUntil { home.uiState.value.toastMessage != null && "episode:1399:1:2" in traktServer.history }
        // T1E2 is built from season 1 and episode number 2 of the playback entry.
        assertEquals("T1E2 marcado como assistido", home.uiState.value.toastMessage)
        assertTrue("episode:1399:1:2" in traktServer.history)
        // Once its show is marked, no continue-watching row remains at all.
        assertFalse(home.uiState.value.categories.any { it.id == "continue_watching" })
    }
}
