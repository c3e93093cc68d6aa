/*
 * Walks a show's season flow on the details screen against a local TMDB stub and a local Trakt
 * sync server. The test saves Trakt tokens to sign in and builds a DetailsViewModel directly, with
 * a TraktApi pointed at the local server. It then clicks season tabs and the season-watched
 * control by test tag. After each click, idleUntil waits for text that only the next state shows,
 * and the assertions read the rendered nodes, viewModel.uiState and the server's recorded history.
 * The settings store is cleared both before signing in and in close(), because it outlives the
 * test.
 */
package app.details

import android.content.Context
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.runEmptyComposeUiTest
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import app.core.dataStore
import app.sync2.UserSyncManager
import app.sync2.UserSyncStore
import app.sync3.CatalogResponseMapper
import com.zenvaria.tv.data.api.TraktApi
import com.zenvaria.tv.data.api.TraktSyncServer
import com.zenvaria.tv.data.api.TraktToken
import com.zenvaria.tv.data.repository.CatalogRepository
import com.zenvaria.tv.data.repository.ContinueWatchingRepository
import com.zenvaria.tv.data.repository.GuardedEventStream
import com.zenvaria.tv.data.repository.LauncherRepository
import com.zenvaria.tv.data.repository.ProfileRepository2
import com.zenvaria.tv.data.repository.SyncRepository
import com.zenvaria.tv.data.repository.TraktRepository
import com.zenvaria.tv.data.repository.WatchlistRepository
import kotlinx.coroutines.runBlocking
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
 * A show's seasons on details: "details/tv/1399" (a TMDB stub with two seasons) opens on
 * season 1; picking "Temporada 2" loads and lists season 2's episodes; back on season 1, marking the
 * season watched sends both its episodes to Trakt's history (TraktSyncServer) and marks them watched,
 * and marking it again takes them off.
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi-notouch-dpad")
class DetailsSeasonsTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Closed in close() together with the servers.
     */
    private val store = UserSyncStore(context)
    /**
     * Started with the same access token that the test later saves through saveTraktTokens.
     */
    private val traktServer = TraktSyncServer(token = "trakt-1").start()
    /**
     * A show with two seasons of two episodes each, with every season served on its own path. Any
     * other path gets a 404 body.
     */
    private val tmdb = JsonRoutes { call ->
        when (call.path) {
            "tv/1399" -> 200 to """{"id":1399,"name":"A Guerra dos Tronos","first_air_date":"2011-04-17","overview":"Famílias nobres disputam o trono.","number_of_seasons":2,"seasons":[{"season_number":1,"episode_count":2},{"season_number":2,"episode_count":2}]}"""
            "tv/1399/season/1" -> 200 to """{"season_number":1,"episodes":[{"id":63056,"name":"O Inverno Está Chegando","season_number":1,"episode_number":1},{"id":63057,"name":"A Estrada do Rei","season_number":1,"episode_number":2}]}"""
            "tv/1399/season/2" -> 200 to """{"season_number":2,"episodes":[{"id":974430,"name":"O Norte Não Esquece","season_number":2,"episode_number":1},{"id":63067,"name":"As Terras da Noite","season_number":2,"episode_number":2}]}"""
            else -> 404 to """{"status_code":34}"""
        }
    }.start()
    /**
     * Built after tmdb so the graph's TMDB base is the started stub.
     */
    private val graph = AppGraph(context, tmdbBase = tmdb.baseUrl)

    @After
    fun close() {
        // Stops the local servers and releases the sync store and graph before the settings are
        // wiped.
        tmdb.stop(); traktServer.stop(); store.close(); graph.close()
        // The Trakt sign-in stays in the process's settings store: the next tests start signed out.
        runBlocking { context.dataStore.edit { it.clear() } }
    }

    /**
     * Unlike a virtual-clock step, idle() runs only the tasks that are already due. The 20 ms real
     * sleep gives the local servers' answers time to arrive.
     */
    private fun idleUntil(done: () -> Boolean) {
        val main = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + 10_000
        // Stops on success or after 10 s of real time. A timeout is not an error here; the
        // caller's next assertion reports it.
        while (!done() && System.currentTimeMillis() < end) {
            main.idle()
            Thread.sleep(20)
        }
        // A last pass so work posted by the final answer is applied before the caller asserts.
        main.idle()
    }

    @Test
    fun aPickedSeasonListsItsEpisodesAndASeasonMarkedWatchedGoesToTraktHistory() = runEmptyComposeUiTest {
        // A separate TraktApi on the local sync server, reusing the graph's HTTP client. The
        // history writes therefore reach traktServer instead of graph.traktApi's base.
        val traktApi = Retrofit.Builder().baseUrl(traktServer.baseUrl).client(graph.client)
            .addConverterFactory(GsonConverterFactory.create()).build().create(TraktApi::class.java)
        val sync = UserSyncManager(context, store, CatalogResponseMapper(graph.primeHub), graph.auth, graph.profiles)
        // This repository both stores the tokens below and sends the watched episodes, so it must
        // use the local TraktApi.
        val trakt = TraktRepository(context, traktApi, graph.tmdb, graph.client, graph.profiles, GuardedEventStream(), sync) { graph.details }
        runBlocking {
            // Cleared first so settings left by another test cannot change the sign-in state
            // before the tokens are saved.
            context.dataStore.edit { it.clear() }
            trakt.saveTraktTokens(TraktToken(accessToken = "trakt-1", refreshToken = "r-1"))
        }
        val profileRepository = ProfileRepository2(context, graph.auth, { sync }, GuardedEventStream())
        val continueWatching = ContinueWatchingRepository({ graph.auth }, graph.profiles, sync)
        val viewModel = DetailsViewModel(
            context, graph.details, graph.profiles, trakt, graph.streams, graph.tmdb, continueWatching,
            WatchlistRepository(context, graph.profiles, graph.tmdb, GuardedEventStream(), sync),
            SyncRepository(LinkedHashMap<Any, Any>()), LauncherRepository(context, graph.profiles, trakt, continueWatching, graph.details),
            graph.kids, CatalogRepository(context, graph.profiles, profileRepository, traktApi, graph.client, GuardedEventStream()),
        )
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // Composed straight into the activity, with no ViewModelStore owning the view model.
        activity.setContent { DetailsRoute("tv", 1399, null, null, onBack = {}, viewModel = viewModel) }
        // Waits for season 1's counter, which needs both the show and season 1's episodes to have
        // loaded.
        idleUntil { onAllNodes(hasText("0 de 2 assistidos")).fetchSemanticsNodes().isNotEmpty() }
        assertTrue(onAllNodes(hasText("1. O Inverno Está Chegando")).fetchSemanticsNodes().isNotEmpty())

        // The tag's number is the season number; picking it triggers the tv/1399/season/2 fetch.
        onNodeWithTag("season_2").performClick()
        idleUntil { onAllNodes(hasText("1. O Norte Não Esquece")).fetchSemanticsNodes().isNotEmpty() }
        assertTrue(onAllNodes(hasText("2. As Terras da Noite")).fetchSemanticsNodes().isNotEmpty())
        // Both entries carry season 2, so the picked season's episodes replace season 1's in the
        // state rather than being appended.
        assertEquals(listOf(2, 2), viewModel.uiState.value.episodes.map { it.seasonNumber })

        onNodeWithTag("season_1").performClick()
        // Going back reloads or restores season 1's list before the season is marked.
        idleUntil { onAllNodes(hasText("1. O Inverno Está Chegando")).fetchSemanticsNodes().isNotEmpty() }
        // The same control marks the whole visible season, here the two season 1 episodes.
        onNodeWithTag("season_watched").performClick()
        idleUntil { onAllNodes(hasText("Temporada 1 marcada como assistida")).fetchSemanticsNodes().isNotEmpty() }
        // Entries follow the pattern episode:show:season:episode. containsAll ignores order and
        // any other entries the server holds.
        assertTrue(traktServer.history.containsAll(listOf("episode:1399:1:1", "episode:1399:1:2")))
        assertEquals(listOf(true, true), viewModel.uiState.value.episodes.map { it.isWatched })
        // With season 1 fully watched, the next-episode action moves on to season 2, episode 1.
        assertTrue(onAllNodes(hasText("Começar T2E1")).fetchSemanticsNodes().isNotEmpty())

        // A second click on the same control reverses the first, now that every episode is
        // watched.
        onNodeWithTag("season_watched").performClick()
        idleUntil { onAllNodes(hasText("Temporada 1 marcada como não assistida")).fetchSemanticsNodes().isNotEmpty() }
        // No season 1 entry may remain, whatever else the history contains.
        assertTrue(traktServer.history.none { it.startsWith("episode:1399:1:") })
        assertEquals(listOf(false, false), viewModel.uiState.value.episodes.map { it.isWatched })
    }
}
