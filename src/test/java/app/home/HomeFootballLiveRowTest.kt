/*
 * Checks the home's football row against a local FootballGuideServer holding four games timed
 * around a clock ten minutes behind. A playlist with id "7" is written to the data store.
 * HomeViewModel is wired from AppGraph parts, and its football repository is swapped for one aimed
 * at the guide server. Once HomeRoute shows the live game's title, the test checks the single
 * guide request, the row's order and the live subtitle. It then checks that clicking a card hands
 * the live TV route to onOpenLiveTv. close tears down the activity and the view model's coroutines
 * before stopping the server.
 */
package app.home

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
import app.update.UpdatePreferences
import com.zenvaria.tv.data.repository.CatalogRepository
import com.zenvaria.tv.data.repository.ContinueWatchingRepository
import com.zenvaria.tv.data.repository.FootballGuideServer
import com.zenvaria.tv.data.repository.FootballRepository
import com.zenvaria.tv.data.repository.GuardedEventStream
import com.zenvaria.tv.data.repository.LauncherRepository
import com.zenvaria.tv.data.repository.ProfileRepository2
import com.zenvaria.tv.data.repository.SyncRepository
import com.zenvaria.tv.data.repository.TraktRepository
import com.zenvaria.tv.data.repository.WatchlistRepository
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

/**
 * The home's live football row: the profile's playlist "7" is asked for its football
 * guide on the backend stub (available games only); the row lists the live game first (its score
 * and minute), then the one to come, then the one over, and a card's click opens live TV on its
 * game ("tv?footballProviderId=7&footballGameId=g1", LiveTvFootballTest's route).
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi-notouch-dpad")
class HomeFootballLiveRowTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val graph = AppGraph(context)
    private val store = UserSyncStore(context)
    // The guide's clock (server_time_ms) is far behind: the row reads the games 10 minutes back.
    private val now = System.currentTimeMillis() - 600_000L
    /**
     * Times are relative to now: g0 started 5 h earlier and is finished; g1 started 30 min earlier
     * and is live at 1-0, minute 30; g2 starts in 2 h; g3 starts in 1 h but lists no broadcasters
     * and is not expected in the row.
     */
    private val guide = FootballGuideServer(token = "token-7", games = mapOf("7" to """[
        {"id":"g0","kickoff_at_ms":${now - 5 * 3_600_000L},"state":"finished","league":{"name":"Copa"},
         "home":{"name":"Grêmio"},"away":{"name":"Inter"},
         "broadcasters":[{"name":"Sport 1","available":true,"channel_id":"7:101"}]},
        {"id":"g1","kickoff_at_ms":${now - 1_800_000L},"state":"live","status_checked_at_ms":${now - 60_000L},
         "state_valid_until_ms":${now + 3_600_000L},"home_score":1,"away_score":0,"score_checked_at_ms":${now - 60_000L},
         "elapsed_minute":30,"clock_phase":"first_half","league":{"name":"Liga"},
         "home":{"name":"Santos"},"away":{"name":"Palmeiras"},
         "broadcasters":[{"name":"Sport 1","available":true,"channel_id":"7:101"}]},
        {"id":"g2","kickoff_at_ms":${now + 7_200_000L},"state":"scheduled","league":{"name":"Liga"},
         "home":{"name":"Porto"},"away":{"name":"Benfica"},
         "broadcasters":[{"name":"Sport 2","available":true,"channel_id":"7:102"}]},
        {"id":"g3","kickoff_at_ms":${now + 3_600_000L},"state":"scheduled",
         "home":{"name":"Bahia"},"away":{"name":"Vitória"}}
    ]""")).start()
    /**
     * Nullable so close can tear down only what the test got as far as creating.
     */
    private var activity: ActivityController<ComponentActivity>? = null
    private var viewModel: HomeViewModel? = null

    @After
    fun close() {
        // The activity is taken down through its lifecycle and the looper drained before the view
        // model's scope is cancelled, so no coroutine still calls the guide server after it stops.
        activity?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idle()
        viewModel?.viewModelScope?.cancel()
        guide.stop(); store.close(); graph.close()
        runBlocking { context.dataStore.edit { it.clear() } }
    }

    @Test
    fun rowListsTheGuidesGamesLiveFirstAndOpensOneOnLiveTv() = runEmptyComposeUiTest {
        runBlocking {
            context.dataStore.edit {
                // Playlist id "7" is what the guide request sends as playlist_id and what the
                // click route carries as footballProviderId.
                it[graph.iptv.playlistKey("default")] =
                    """[{"id":"7","name":"Minha lista","m3uUrl":"http://127.0.0.1:9/lista.m3u","enabled":true}]"""
            }
        }
        val sync = UserSyncManager(context, store, CatalogResponseMapper(graph.primeHub), graph.auth, graph.profiles)
        val profileRepository = ProfileRepository2(context, graph.auth, { sync }, GuardedEventStream())
        val catalogRepository = CatalogRepository(context, graph.profiles, profileRepository, graph.traktApi, graph.client, GuardedEventStream())
        val trakt = TraktRepository(context, graph.traktApi, graph.tmdb, graph.client, graph.profiles, GuardedEventStream(), sync) { graph.details }
        val continueWatching = ContinueWatchingRepository({ graph.auth }, graph.profiles, sync)
        val home = HomeViewModel(
            graph.details, catalogRepository, graph.streams, trakt, graph.iptv, continueWatching,
            WatchlistRepository(context, graph.profiles, graph.tmdb, GuardedEventStream(), sync),
            SyncRepository(LinkedHashMap<Any, Any>()), LauncherRepository(context, graph.profiles, trakt, continueWatching, graph.details),
            graph.profiles, UpdatePreferences(context), context,
        )
        viewModel = home
        // The repository gets the token the guide server was started with and prefixes each
        // request path with the server's base URL.
        home.football = FootballRepository(tokenProvider = { "token-7" }, endpoint = { guide.baseUrl + it })
        val opened = mutableListOf<String>()
        val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        activity = controller
        controller.get().setContent { HomeRoute(home, onOpenDetails = {}, onOpenLiveTv = { opened += it }) }
        val main = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + 10_000
        // Polls up to 10 seconds, idling every 20 ms, until the live game's card text is on
        // screen; a timeout falls through to the assertions.
        while (onAllNodes(hasText("Santos x Palmeiras")).fetchSemanticsNodes().isEmpty() && System.currentTimeMillis() < end) {
            main.idle(); Thread.sleep(20)
        }

        // single() fails unless the guide was requested exactly once; the query names playlist 7
        // and asks for available games only.
        assertTrue(guide.calls.single().startsWith("/api/v1/football/guide?playlist_id=7&available_only=1"))
        val row = home.uiState.value.categories.single { it.id == "football_live_home" }
        assertEquals("Jogos de futebol", row.title)
        // Live first (g1), then scheduled (g2), then finished (g0); g3 is not listed.
        assertEquals(listOf("Santos x Palmeiras", "Porto x Benfica", "Grêmio x Inter"), row.items.map { it.title })
        // The subtitle combines the live state, the score 1 x 0 and elapsed minute 30.
        assertEquals("AO VIVO 1 x 0 (30')", row.items.first().subtitle)
        assertTrue(onAllNodes(hasText("AO VIVO 1 x 0 (30')")).fetchSemanticsNodes().isNotEmpty())

        onAllNodes(hasText("Santos x Palmeiras"))[0].performClick()
        main.idle()
        // The click must produce exactly this one route, naming the playlist and game g1.
        assertEquals(listOf("tv?footballProviderId=7&footballGameId=g1"), opened)
    }
}
