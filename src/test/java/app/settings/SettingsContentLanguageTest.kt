/*
 * Drives two screens on one activity. First the settings view model changes the language, then a
 * second setContent replaces the settings composition with DetailsRoute for movie 550. The TMDB
 * stub records each request's path and query, and AppGraph is built with its base url. Both view
 * models are built on graph.details and graph.profiles. The one ProfileRepository2 goes to both
 * SettingsViewModel and the CatalogRepository used by the details. The click is checked in three
 * places: the DataStore keys, graph.details.contentLanguage held in memory, and the language query
 * of every details request.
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
import app.core.LanguageKeys
import app.core.dataStore
import app.details.DetailsRoute
import app.details.DetailsViewModel
import app.sync2.UserSyncManager
import app.sync2.UserSyncStore
import app.sync3.CatalogResponseMapper
import app.update.UpdatePreferences
import com.zenvaria.tv.data.repository.AccountKeys
import com.zenvaria.tv.data.repository.CatalogRepository
import com.zenvaria.tv.data.repository.CloudSyncRepository
import com.zenvaria.tv.data.repository.ContinueWatchingRepository
import com.zenvaria.tv.data.repository.GuardedEventStream
import com.zenvaria.tv.data.repository.LauncherRepository
import com.zenvaria.tv.data.repository.LegacyPairingRepository
import com.zenvaria.tv.data.repository.ProfileRepository2
import com.zenvaria.tv.data.repository.SyncRepository
import com.zenvaria.tv.data.repository.TraktRepository
import com.zenvaria.tv.data.repository.WatchlistRepository
import java.time.Duration
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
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
 * The settings' app language row: signed in, "Idiomas e áudio"'s "Idioma do app" shows
 * "Português" while none is stored; a click stores the next language, "en-US", under the profile key
 * "content_language" (ContentLanguageSaver) and shows "English"; the details of a movie opened then
 * ask TMDB (a stub on 127.0.0.1) in that language.
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi-notouch-dpad")
class SettingsContentLanguageTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Answers "movie/550" with a small movie JSON and anything else with 404. The server starts as
     * the property is built, so the graph below can take its base url.
     */
    private val tmdb = JsonRoutes { call ->
        if (call.path == "movie/550") 200 to """{"id":550,"title":"Fight Club","release_date":"1999-10-15","overview":"An insomniac office worker."}"""
        else 404 to """{"status_code":34}"""
    }.start()
    /**
     * Only the TMDB base is passed, by name; the rest of the graph uses its defaults.
     */
    private val graph = AppGraph(context, tmdbBase = tmdb.baseUrl)
    private val store = UserSyncStore(context)
    private val activities = mutableListOf<ActivityController<ComponentActivity>>()
    /**
     * Holds both view models so close can cancel each scope.
     */
    private val viewModels = mutableListOf<androidx.lifecycle.ViewModel>()

    @After
    fun close() {
        // The activities are destroyed and the looper is idled before the view model scopes are
        // cancelled.
        activities.forEach { it.pause().stop().destroy() }
        shadowOf(Looper.getMainLooper()).idle()
        viewModels.forEach { it.viewModelScope.cancel() }
        tmdb.stop(); store.close(); graph.close()
        runBlocking { context.dataStore.edit { it.clear() } }
    }

    private fun idleUntil(done: () -> Boolean) {
        val main = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            main.idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
        main.idle()
    }

    @Test
    fun thePickedLanguageIsTheDetailsTmdbLanguage() = runEmptyComposeUiTest {
        runBlocking {
            context.dataStore.edit {
                // Clears first, then signs in with a user id that has no "primehub:" prefix.
                it.clear()
                it[AccountKeys.userId()] = "user-7"; it[AccountKeys.accessToken()] = "token-7"
            }
        }
        val sync = UserSyncManager(context, store, CatalogResponseMapper(graph.primeHub), graph.auth, graph.profiles)
        val trakt = TraktRepository(context, graph.traktApi, graph.tmdb, graph.client, graph.profiles,
            GuardedEventStream(), sync) { graph.details }
        // Kept in a val because the same instance goes to SettingsViewModel and to the details'
        // CatalogRepository.
        val profiles = ProfileRepository2(context, graph.auth, { sync }, GuardedEventStream())
        val settings = SettingsViewModel(
            context, graph.profiles, trakt, graph.streams, graph.details, graph.catalogs, graph.iptv, graph.auth,
            profiles, LegacyPairingRepository(graph.client),
            SyncRepository(LinkedHashMap<Any, Any>()), CloudSyncRepository(context, graph.auth, AppGraph.UNUSED),
            UpdatePreferences(context), { graph.primeHub },
        ).also { viewModels += it }
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).also { activities += it }.setup().get()
        activity.setContent { ProfileSettingsContent(settings, null, false, "language", {}, {}, {}, {}, {}, {}, {}) }
        val row = "Idioma do app"
        idleUntil { settings.uiState.value.isCloudSyncEnabled && onAllNodes(hasText(row)).fetchSemanticsNodes().isNotEmpty() }
        // "Português" is the label shown while no language is stored.
        assertTrue(onAllNodes(hasText("Português")).fetchSemanticsNodes().isNotEmpty())

        // One click stores the next language in the row's order, which the test expects to be
        // "en-US".
        onNode(hasText(row)).performClick()
        val key = graph.profiles.stringKey("content_language")
        // The DataStore write and the in-memory value in graph.details are awaited together, since
        // the details requests below take their language from graph.details.
        idleUntil { runBlocking { context.dataStore.data.first()[key] } != null && graph.details.contentLanguage == "en-US" }
        assertEquals("en-US", runBlocking { context.dataStore.data.first()[key] })
        // The same value must also land under the global LanguageKeys.WITH_REGION_KEY, not only
        // under the profile key.
        assertEquals("en-US", runBlocking { context.dataStore.data.first()[LanguageKeys.WITH_REGION_KEY] })
        idleUntil { onAllNodes(hasText("English")).fetchSemanticsNodes().isNotEmpty() }
        assertTrue(onAllNodes(hasText("English")).fetchSemanticsNodes().isNotEmpty())

        // One ContinueWatchingRepository is shared by DetailsViewModel and LauncherRepository.
        val continueWatching = ContinueWatchingRepository({ graph.auth }, graph.profiles, sync)
        val details = DetailsViewModel(
            context, graph.details, graph.profiles, trakt, graph.streams, graph.tmdb, continueWatching,
            WatchlistRepository(context, graph.profiles, graph.tmdb, GuardedEventStream(), sync),
            SyncRepository(LinkedHashMap<Any, Any>()), LauncherRepository(context, graph.profiles, trakt, continueWatching, graph.details),
            graph.kids, CatalogRepository(context, graph.profiles, profiles, graph.traktApi, graph.client, GuardedEventStream()),
        ).also { viewModels += it }
        // Replaces the settings composition on the same activity; "movie" and 550 build the
        // "movie/550" path the stub answers.
        activity.setContent { DetailsRoute("movie", 550, null, null, onBack = {}, viewModel = details) }
        idleUntil { onAllNodes(hasText("Fight Club")).fetchSemanticsNodes().isNotEmpty() }
        assertTrue(onAllNodes(hasText("Fight Club")).fetchSemanticsNodes().isNotEmpty())
        // all() is true on an empty list, so the isNotEmpty check is needed for the language check
        // to prove anything.
        val requests = tmdb.calls.filter { it.path == "movie/550" }
        assertTrue(requests.isNotEmpty())
        assertTrue(requests.all { it.query["language"] == "en-US" })
    }
}
