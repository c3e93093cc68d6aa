/*
 * Builds the app's repositories by hand over an AppGraph pointed at a local JSON server, renders
 * CollectionScreen in a TV-sized Robolectric activity and moves focus through semantics. The view
 * model lives in a ViewModelStore the test owns, and close() ends the activity before clearing it
 * and stopping the server, the store and the graph. idleUntil advances the main looper's clock in
 * small steps while letting background work run. The checks read the composed tree, the view
 * model's state and the server's call log for the images request.
 */
package com.zenvaria.tv.ui.screens.collections

import android.content.Context
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.runEmptyComposeUiTest
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.test.core.app.ApplicationProvider
import androidx.test.platform.app.InstrumentationRegistry
import app.sync2.UserSyncManager
import app.sync2.UserSyncStore
import app.sync3.CatalogResponseMapper
import com.zenvaria.tv.data.repository.CatalogRepository
import com.zenvaria.tv.data.repository.ContinueWatchingRepository
import com.zenvaria.tv.data.repository.GuardedEventStream
import com.zenvaria.tv.data.repository.KidsContentRepository
import com.zenvaria.tv.data.repository.ProfileRepository2
import com.zenvaria.tv.data.repository.TraktRepository
import com.zenvaria.tv.data.repository.WatchSyncRepository
import com.zenvaria.tv.data.repository.WatchlistRepository
import java.time.Duration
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
import testsupport.AppGraph
import testsupport.JsonRoutes

/**
 * The collection hero's logo: focusing a card selects its title after the delay
 * (DelayedSelectCoroutine), and with no logo known TrailerLoader fetches it (TMDB's
 * movie/603/images from a stub on 127.0.0.1, ranked by LogoLanguageMatcher for the pt-BR
 * profile): the hero shows the Brazilian logo, not the English or the SVG one.
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi-notouch-dpad")
class CollectionsHeroLogoTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val store = UserSyncStore(context)
    /**
     * Only the collection and images paths answer; any other path gets a 404 body. The expected
     * logo, matrix-pt.png, has the lowest vote_average and vote_count of the three, so the ranking
     * puts the profile's language and the PNG file ahead of votes.
     */
    private val tmdb = JsonRoutes { call ->
        when (call.path) {
            "collection/10" -> 200 to """{"id":10,"name":"Matrix: Coleção","parts":[
                {"id":604,"title":"Matrix Reloaded","release_date":"2003-05-15","popularity":40.0},
                {"id":603,"title":"Matrix","release_date":"1999-03-30","popularity":80.0}]}"""
            "movie/603/images" -> 200 to """{"id":603,"logos":[
                {"file_path":"/matrix-en.png","iso_639_1":"en","vote_average":5.5,"vote_count":9},
                {"file_path":"/matrix.svg","iso_639_1":"pt","iso_3166_1":"BR","vote_average":9.0,"vote_count":20},
                {"file_path":"/matrix-pt.png","iso_639_1":"pt","iso_3166_1":"BR","vote_average":3.0,"vote_count":2}]}"""
            else -> 404 to """{"status_code":34}"""
        }
    }.start()
    /**
     * Every TMDB request from the graph goes to the local server.
     */
    private val graph = AppGraph(context, tmdbBase = tmdb.baseUrl)
    /**
     * Uses the test's store, which close() closes.
     */
    private val sync = UserSyncManager(context, store, CatalogResponseMapper(graph.primeHub), graph.auth, graph.profiles)
    private val viewModels = ViewModelStore()
    /**
     * Only the controller: the test sets it up, and close() pauses, stops and destroys it.
     */
    private val screen = Robolectric.buildActivity(ComponentActivity::class.java)

    @After
    fun close() {
        // The activity ends first and the looper is drained, so its pending work runs before the
        // view model is cleared and the servers stop.
        screen.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
        viewModels.clear()
        tmdb.stop(); store.close(); graph.close()
    }

    private fun viewModel(): CollectionsViewModel {
        // Dependencies passed as lambdas are read when first used; the Trakt lambda fails the test
        // if it is ever called.
        val profileRepository = ProfileRepository2(context, graph.auth, { sync }, GuardedEventStream())
        val catalogs = CatalogRepository(context, graph.profiles, profileRepository, graph.traktApi, graph.client, GuardedEventStream())
        val watchlist = WatchlistRepository(context, graph.profiles, graph.tmdb, GuardedEventStream(), sync)
        val kids = KidsContentRepository(context, { graph.auth }, profileRepository, graph.profiles, catalogs, graph.primeHub)
        val trakt = TraktRepository(context, graph.traktApi, graph.tmdb, graph.client, graph.profiles, GuardedEventStream(), sync) { error("not used") }
        val library = WatchSyncRepository(
            watchlist, ContinueWatchingRepository({ graph.auth }, graph.profiles, sync), trakt, sync, graph.details, kids, graph.profiles,
        )
        val factory = viewModelFactory { initializer { CollectionsViewModel(catalogs, library, graph.details, graph.profiles, context) } }
        // Obtained through the test's ViewModelStore, so close() clears it.
        return ViewModelProvider.create(viewModels, factory)[CollectionsViewModel::class]
    }

    /**
     * Polls done() for at most 10 s of wall time; each pass moves the looper's clock 20 ms and
     * sleeps 20 ms so network threads can answer, and a last idle runs whatever is due.
     */
    private fun idleUntil(done: () -> Boolean) {
        val main = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            main.idleFor(Duration.ofMillis(20)) // the selection's delay runs on the main looper's clock
            Thread.sleep(20)
        }
        main.idle()
    }

    @Test
    fun focusingACardShowsItsLogoInTheHero() = runEmptyComposeUiTest {
        val viewModel = viewModel()
        // a TV: not in touch mode, and the window has the focus, so a card can take the focus
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
        // The id's middle part, 10, is the collection the server answers at collection/10.
        screen.setup().get().setContent { CollectionScreen("tmdb_collection:10:Trilogia", viewModel, onOpenDetails = {}, onBack = {}) }
        screen.windowFocusChanged(true)
        // Waits for the second card, then checks that no logo shows before any focus.
        idleUntil { onAllNodes(hasText("Matrix Reloaded")).fetchSemanticsNodes().isNotEmpty() }
        assertTrue(onAllNodes(hasTestTag("collection_hero_logo")).fetchSemanticsNodes().isEmpty())

        // Picks the card whose text is exactly Matrix and that has a click action, and requests
        // focus through semantics.
        onNode(hasText("Matrix") and hasClickAction()).performSemanticsAction(SemanticsActions.RequestFocus)
        idleUntil { onAllNodes(hasTestTag("collection_hero_logo")).fetchSemanticsNodes().isNotEmpty() }

        // The w500 image base plus the chosen file_path; 603 is the focused title.
        assertEquals("https://image.tmdb.org/t/p/w500/matrix-pt.png", viewModel.state.value.logoUrl)
        assertEquals(603, viewModel.state.value.item?.id)
        assertTrue(onAllNodes(hasTestTag("collection_hero_logo")).fetchSemanticsNodes().isNotEmpty())
        // Exactly one images request was made, asking for the profile's language, then en, then
        // null for logos with no language.
        assertEquals("pt,en,null", tmdb.calls.single { it.path == "movie/603/images" }.query["include_image_language"])
    }
}
