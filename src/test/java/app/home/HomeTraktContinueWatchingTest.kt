/*
 * Checks that a paused episode from the list service's playback endpoint becomes the first home
 * row, tagged with that episode. Two local servers stand in: a TMDB route table that knows only
 * show 1399, and a TraktSyncServer whose playback list the test fills. Setup order matters:
 * WorkManager is initialized if needed and the account keys are written before AppGraph is built.
 * The test then seeds playback, saves Trakt tokens and a watched S1E1, wires the repositories and
 * view model, renders HomeRoute, and pumps the main looper until continue_watching is the first
 * category. The after-hook stops both servers, clears the data store, and undoes any WorkManager
 * the test created.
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
import org.junit.Assert.assertEquals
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
 * The home's continue-watching row from the list service: a Trakt-linked profile whose
 * Trakt account has paused S1E2 of a show whose S1E1 the profile watched gets that show in the
 * "Continuar assistindo" row (app/home/ContinueWatchingLoader over the repository's
 * ContinueWatchingLoader: Trakt's sync/playback, the profile's watched episodes, the title's TMDB
 * details for its art), on its episode.
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi-notouch-dpad")
class HomeTraktContinueWatchingTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val store = UserSyncStore(context)
    /**
     * Only the details path for show 1399 answers; every other TMDB request gets a 404. The row's
     * art can therefore only come from this response.
     */
    private val tmdb = JsonRoutes { call ->
        if (call.path == "tv/1399") {
            200 to """{"id":1399,"name":"A Guerra dos Tronos","overview":"Nobres disputam o trono.","first_air_date":"2011-04-17","poster_path":"/got.jpg","backdrop_path":"/got-b.jpg"}"""
        } else {
            404 to """{"status_code":34}"""
        }
    }.start()
    /**
     * Constructed with the same string that the test later saves as the Trakt access token.
     */
    private val traktServer = TraktSyncServer("trakt-1").start()
    private val graph: AppGraph
    /**
     * True when no WorkManager instance exists yet. In that case this test creates one in init and
     * tears it down in close; an instance made elsewhere is left alone.
     */
    private val ownWorkManager = runCatching { WorkManager.getInstance(context) }.isFailure

    init {
        if (ownWorkManager) {
            // One daemon thread serves as both executor and task executor, so queued work cannot
            // keep the JVM alive after the run.
            val worker = Executors.newSingleThreadExecutor { Thread(it).apply { isDaemon = true } }
            WorkManager.initialize(context, Configuration.Builder().setExecutor(worker).setTaskExecutor(worker).build())
        }
        // Written before AppGraph is built, so the graph starts with a stored user id and access
        // token.
        runBlocking { context.dataStore.edit { it[AccountKeys.userId()] = "primehub:user-7"; it[AccountKeys.accessToken()] = "token-7" } }
        // Assigned here rather than at declaration so that it runs after the WorkManager and
        // account setup above. Kotlin runs property initializers and init blocks in textual order.
        graph = AppGraph(context, tmdbBase = tmdb.baseUrl)
    }

    @After
    fun close() {
        tmdb.stop(); traktServer.stop(); store.close(); graph.close()
        runBlocking { context.dataStore.edit { it.clear() } }
        if (ownWorkManager) {
            // Clears WorkManagerImpl's delegate, then uses reflection to clear its private static
            // default instance. Without this, a later test's WorkManager.initialize would find
            // this instance already set.
            WorkManagerImpl.setDelegate(null)
            WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
        }
    }

    @Test
    fun traktPausedEpisodeIsInTheContinueWatchingRow() = runEmptyComposeUiTest {
        // Progress 40 on season 1 episode 2. The show is keyed by TMDB id 1399, the only id the
        // TMDB route table answers.
        traktServer.playback += JSONObject(
            """{"id":7,"progress":40.0,"paused_at":"2024-05-01T20:00:00.000Z","type":"episode",
               "episode":{"season":1,"number":2,"title":"A Estrada do Rei","ids":{"tmdb":63057}},
               "show":{"title":"A Guerra dos Tronos","year":2011,"ids":{"tmdb":1399}}}"""
        )
        val sync = UserSyncManager(context, store, CatalogResponseMapper(graph.primeHub), graph.auth, graph.profiles)
        val continueWatching = ContinueWatchingRepository({ graph.auth }, graph.profiles, sync)
        // A separate Retrofit TraktApi aimed at the TraktSyncServer, used instead of
        // graph.traktApi. It shares the graph's HTTP client.
        val traktApi = Retrofit.Builder().baseUrl(traktServer.baseUrl).client(graph.client)
            .addConverterFactory(GsonConverterFactory.create()).build().create(TraktApi::class.java)
        val trakt = TraktRepository(context, traktApi, graph.tmdb, graph.client, graph.profiles, GuardedEventStream(), sync) { graph.details }
        runBlocking {
            // Saved before the view model is built, so its first load sees a linked Trakt account.
            trakt.saveTraktTokens(TraktToken(accessToken = "trakt-1", refreshToken = "r-1"))
            // Marks season 1 episode 1 of show 1399 watched for the profile, one episode before
            // the paused S1E2 in the playback entry.
            sync.saveWatchedEpisode(1399, 1, 1, true, null, null)
        }
        val profileRepository = ProfileRepository2(context, graph.auth, { sync }, GuardedEventStream())
        val catalogRepository = CatalogRepository(context, graph.profiles, profileRepository, graph.traktApi, graph.client, GuardedEventStream())
        val watchlist = WatchlistRepository(context, graph.profiles, graph.tmdb, GuardedEventStream(), sync)
        val kids = KidsContentRepository(context, { graph.auth }, profileRepository, graph.profiles, catalogRepository, graph.primeHub)
        // Combines watchlist, continue watching, Trakt, sync, details, kids content and profiles.
        // The view model below receives it as its last argument.
        val library = WatchSyncRepository(watchlist, continueWatching, trakt, sync, graph.details, kids, graph.profiles)
        val viewModel = HomeViewModel(
            graph.details, catalogRepository, graph.streams, trakt, graph.iptv, continueWatching, watchlist,
            SyncRepository(LinkedHashMap<Any, Any>()), LauncherRepository(context, graph.profiles, trakt, continueWatching, graph.details),
            graph.profiles, UpdatePreferences(context), context, library,
        )
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { HomeRoute(viewModel, onOpenDetails = {}) }
        val main = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + 10_000
        // Polls for up to ten seconds until the first category's id is continue_watching, idling
        // the main looper and sleeping 20 ms between checks.
        while (System.currentTimeMillis() < end &&
            viewModel.uiState.value.categories.firstOrNull()?.id != "continue_watching") {
            main.idle()
            Thread.sleep(20)
        }
        // One more idle lets composition catch up with the state the loop just saw, before the
        // screen is queried.
        main.idle()

        // Shows that the row was built from a request to the playback endpoint.
        assertTrue(traktServer.calls.contains("sync/playback"))
        val row = viewModel.uiState.value.categories.first()
        assertEquals("continue_watching", row.id)
        assertEquals(listOf(1399 to MediaType.TV), row.items.map { it.id to it.mediaType })
        // The subtitle is T, the season, a colon, E, then the episode: season 1 episode 2 gives
        // "T1:E2".
        assertEquals("T1:E2", row.items[0].subtitle)
        // Exactly one node carries the row header, so the row is rendered once and not duplicated.
        assertEquals(1, onAllNodes(hasText("Continuar assistindo")).fetchSemanticsNodes().size)
    }
}
