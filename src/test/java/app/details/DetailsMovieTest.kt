/*
 * Checks what DetailsRoute shows from TMDB data in four cases: a released movie, a show opened at
 * a season, an unreleased movie, and the My list button. One TMDB stub answers all the paths used.
 * Each test builds a fresh DetailsViewModel with viewModel(), sets DetailsRoute on a new activity,
 * and uses idleUntil to poll the main looper until a text or tag appears. It then asserts on the
 * screen and on the view model's state. The release-notice tests go on to open the notice's
 * prompt, and one also closes it.
 */
package app.details

import android.content.Context
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import com.zenvaria.tv.data.model.MediaType
import kotlinx.coroutines.runBlocking
import androidx.compose.ui.test.runEmptyComposeUiTest
import androidx.test.core.app.ApplicationProvider
import app.sync2.UserSyncManager
import app.sync2.UserSyncStore
import app.sync3.CatalogResponseMapper
import com.zenvaria.tv.data.repository.CatalogRepository
import com.zenvaria.tv.data.repository.ContinueWatchingRepository
import com.zenvaria.tv.data.repository.GuardedEventStream
import com.zenvaria.tv.data.repository.LauncherRepository
import com.zenvaria.tv.data.repository.ProfileRepository2
import com.zenvaria.tv.data.repository.SyncRepository
import com.zenvaria.tv.data.repository.TraktRepository
import com.zenvaria.tv.data.repository.WatchlistRepository
import org.junit.After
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
import testsupport.AppGraph
import testsupport.JsonRoutes

/**
 * The details route: a movie opened as "details/movie/550" loads its TMDB details from
 * a stub on 127.0.0.1 and the screen shows its title, year and overview; a show opened at season
 * 2 also lists that season's episodes. "Adicionar à Minha lista" puts the movie on the profile's
 * My list; a title not yet released shows the release notice.
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi-notouch-dpad")
class DetailsMovieTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val store = UserSyncStore(context)
    /**
     * Routes: 550 is a released movie with a runtime. 777 has a release date far ahead, a
     * post-production status and a Brazilian release entry. 1399 is a show with eight seasons, of
     * which only season 2's episodes are served. Any other path gets 404.
     */
    private val tmdb = JsonRoutes { call ->
        if (call.path == "movie/550") {
            200 to """{"id":550,"title":"Clube da Luta","release_date":"1999-10-15","runtime":139,"overview":"Um homem insone funda um clube de luta."}"""
        } else if (call.path == "movie/777") {
            200 to """{"id":777,"title":"Filme Futuro","release_date":"2099-05-01","status":"Post Production","overview":"Ainda em produção.","release_dates":{"results":[{"iso_3166_1":"BR","release_dates":[{"type":3,"release_date":"2099-05-01T00:00:00.000Z"}]}]}}"""
        } else if (call.path == "tv/1399") {
            200 to """{"id":1399,"name":"A Guerra dos Tronos","first_air_date":"2011-04-17","overview":"Famílias nobres disputam o trono.","number_of_seasons":8}"""
        } else if (call.path == "tv/1399/season/2") {
            200 to """{"season_number":2,"episodes":[{"id":1,"name":"O Norte Lembra","season_number":2,"episode_number":1},{"id":2,"name":"As Terras da Noite","season_number":2,"episode_number":2}]}"""
        } else {
            404 to """{"status_code":34}"""
        }
    }.start()
    /**
     * Only the TMDB base is overridden here; no Trakt base is passed.
     */
    private val graph = AppGraph(context, tmdbBase = tmdb.baseUrl)

    @After
    fun close() {
        // No activity controller is kept as a field, so only the stub, the sync store and the
        // graph are closed.
        tmdb.stop(); store.close(); graph.close()
    }

    /**
     * Builds the view model directly from one shared sync manager. Without a ViewModelStore
     * nothing calls onCleared, and LauncherRepository gets its own ContinueWatchingRepository
     * instance over the same sync manager.
     */
    private fun viewModel(): DetailsViewModel {
        val sync = UserSyncManager(context, store, CatalogResponseMapper(graph.primeHub), graph.auth, graph.profiles)
        val profileRepository = ProfileRepository2(context, graph.auth, { sync }, GuardedEventStream())
        val catalogRepository = CatalogRepository(context, graph.profiles, profileRepository, graph.traktApi, graph.client, GuardedEventStream())
        val trakt = TraktRepository(context, graph.traktApi, graph.tmdb, graph.client, graph.profiles, GuardedEventStream(), sync) { graph.details }
        return DetailsViewModel(
            context, graph.details, graph.profiles, trakt, graph.streams, graph.tmdb,
            ContinueWatchingRepository({ graph.auth }, graph.profiles, sync),
            WatchlistRepository(context, graph.profiles, graph.tmdb, GuardedEventStream(), sync),
            SyncRepository(LinkedHashMap<Any, Any>()), LauncherRepository(context, graph.profiles, trakt, ContinueWatchingRepository({ graph.auth }, graph.profiles, sync), graph.details),
            graph.kids, catalogRepository,
        )
    }

    /**
     * Polls for up to ten seconds. Each pass runs the main looper's queue and sleeps 20 ms so the
     * stub's responses on other threads can arrive; on time-out it returns without failing, and
     * the asserts that follow catch it.
     */
    private fun idleUntil(done: () -> Boolean) {
        val main = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            main.idle()
            Thread.sleep(20)
        }
        main.idle()
    }

    @Test
    fun aMoviesTitleYearAndOverviewComeFromTmdb() = runEmptyComposeUiTest {
        val viewModel = viewModel()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { DetailsRoute("movie", 550, null, null, onBack = {}, viewModel = viewModel) }
        // The title appearing is the sign that the details load has reached the screen.
        idleUntil { onAllNodes(hasText("Clube da Luta")).fetchSemanticsNodes().isNotEmpty() }
        assertEquals(550, viewModel.uiState.value.item?.id)
        // The year is shown on its own, taken from the first part of the release date.
        assertTrue(onAllNodes(hasText("1999")).fetchSemanticsNodes().isNotEmpty())
        assertTrue(onAllNodes(hasText("Um homem insone funda um clube de luta.")).fetchSemanticsNodes().isNotEmpty())
    }

    @Test
    fun aShowOpensAtItsSeasonWithTheEpisodes() = runEmptyComposeUiTest {
        val viewModel = viewModel()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // The third argument, 2, is the season to open; no episode is given.
        activity.setContent { DetailsRoute("tv", 1399, 2, null, onBack = {}, viewModel = viewModel) }
        // Waits for season 2's second episode, which is shown as its episode number followed by
        // its name.
        idleUntil { onAllNodes(hasText("2. As Terras da Noite")).fetchSemanticsNodes().isNotEmpty() }
        assertTrue(onAllNodes(hasText("A Guerra dos Tronos")).fetchSemanticsNodes().isNotEmpty())
        // The season label shows the season asked for, not the show's count of eight.
        assertTrue(onAllNodes(hasText("Temporada 2")).fetchSemanticsNodes().isNotEmpty())
        // The episodes come from the season 2 route, in the order served.
        assertEquals(listOf(1, 2), viewModel.uiState.value.episodes.map { it.episodeNumber })
    }

    @Test
    fun myListFromDetailsHoldsTheMovie() = runEmptyComposeUiTest {
        val viewModel = viewModel()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { DetailsRoute("movie", 550, null, null, onBack = {}, viewModel = viewModel) }
        // The add label shows once the movie has loaded while it is not yet on the list.
        idleUntil { onAllNodes(hasText("Adicionar à Minha lista")).fetchSemanticsNodes().isNotEmpty() }
        onNodeWithTag("details_watchlist").performClick()
        // The toggle's message, not the button alone: the load's own watchlist read may turn the button first.
        idleUntil { onAllNodes(hasText("Adicionado à Minha lista")).fetchSemanticsNodes().isNotEmpty() }
        // After the toggle, the button offers removal instead.
        assertTrue(onAllNodes(hasText("Remover da Minha lista")).fetchSemanticsNodes().isNotEmpty())
        // The repository is asked directly, so the stored list is checked beyond what the screen
        // shows.
        assertTrue(runBlocking { viewModel.watchlistRepository.isInWatchlist(550, MediaType.MOVIE) })
        assertEquals(listOf("Clube da Luta"), runBlocking { viewModel.watchlistRepository.getWatchlist() }.map { it.title })
        // A movie released long ago gets no release notice card.
        assertFalse(onAllNodes(hasTestTag("release-notice-card")).fetchSemanticsNodes().isNotEmpty())
    }

    @Test
    fun anUnreleasedMovieShowsTheReleaseNotice() = runEmptyComposeUiTest {
        val viewModel = viewModel()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { DetailsRoute("movie", 777, null, null, onBack = {}, viewModel = viewModel) }
        // 777's release date lies ahead, so the notice card is shown.
        idleUntil { onAllNodes(hasTestTag("release-notice-card")).fetchSemanticsNodes().isNotEmpty() }
        // The notice formats the release date in Portuguese with a shortened month name.
        assertTrue(onAllNodes(hasText("Estreia prevista para 1 de mai. de 2099")).fetchSemanticsNodes().isNotEmpty())
    }

    @Test
    fun theReleaseNoticeCardOpensItsPromptAndFecharDismissesIt() = runEmptyComposeUiTest {
        val viewModel = viewModel()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { DetailsRoute("movie", 777, null, null, onBack = {}, viewModel = viewModel) }
        idleUntil { onAllNodes(hasTestTag("release-notice-card")).fetchSemanticsNodes().isNotEmpty() }
        onNodeWithTag("release-notice-card").performClick()
        // Clicking the card opens a dialog tagged as the notice's prompt.
        idleUntil { onAllNodes(hasTestTag("release-notice-dialog")).fetchSemanticsNodes().isNotEmpty() }
        // The escape in the text is the accented "á"; substring matching lets the prompt hold more
        // text around this sentence.
        assertTrue(onAllNodes(hasText("A estreia est\u00e1 prevista para 1 de mai. de 2099.", substring = true)).fetchSemanticsNodes().isNotEmpty())
        // Presses within 500 ms of the prompt opening are ignored, as the prompt has it.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600))
        // The first node with "Fechar" is clicked in case more than one matches.
        onAllNodes(hasText("Fechar"))[0].performClick()
        // Waits for the dialog to leave the semantics tree.
        idleUntil { onAllNodes(hasTestTag("release-notice-dialog")).fetchSemanticsNodes().isEmpty() }
        assertTrue(onAllNodes(hasTestTag("release-notice-dialog")).fetchSemanticsNodes().isEmpty())
        // Closing the prompt leaves the card itself on the screen.
        assertTrue(onAllNodes(hasTestTag("release-notice-card")).fetchSemanticsNodes().isNotEmpty())
    }
}
