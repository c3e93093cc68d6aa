/*
 * Builds a HomeViewModel from the real repositories of an AppGraph that points at two local stub
 * servers. It stores a three-catalog config for the active profile, renders HomeRoute in a bare
 * activity and waits on the main looper until the rows arrive. The checks cover both the view
 * model's uiState and the composed semantics tree. It then clicks the hero and records what
 * onOpenDetails receives. The @After hook stops both servers, closes the store and graph, and
 * clears DataStore so later tests start without this config.
 */
package app.home

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.runEmptyComposeUiTest
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import app.core.dataStore
import app.sync2.UserSyncManager
import app.sync2.UserSyncStore
import app.sync3.CatalogResponseMapper
import app.update.UpdatePreferences
import com.google.gson.Gson
import com.zenvaria.tv.data.api.AddonCatalogServer
import com.zenvaria.tv.data.model.CatalogKind
import com.zenvaria.tv.data.model.CollectionSourceConfig
import com.zenvaria.tv.data.model.MediaItem
import com.zenvaria.tv.data.model.MediaItem2
import com.zenvaria.tv.data.model.MediaType
import com.zenvaria.tv.data.repository.CatalogRepository
import com.zenvaria.tv.data.repository.ContinueWatchingRepository
import com.zenvaria.tv.data.repository.GuardedEventStream
import com.zenvaria.tv.data.repository.LauncherRepository
import com.zenvaria.tv.data.repository.ProfileRepository2
import com.zenvaria.tv.data.repository.SyncRepository
import com.zenvaria.tv.data.repository.TraktRepository
import com.zenvaria.tv.data.repository.WatchlistRepository
import java.io.File
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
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
import testsupport.AppGraph
import testsupport.JsonRoutes

/**
 * The home screen: the active profile's catalog config names three catalogs of an addon
 * served on 127.0.0.1 (AddonCatalogServer), one of which the addon does not serve (404); the view model loads each addon catalog's first
 * page and the screen shows the rows in the config's order under the config's titles, the hero on
 * the first row's first item; an IMDb-keyed item gets its TMDB id from TMDB's find (a stub on
 * 127.0.0.1); the failing catalog and the item TMDB does not know are left out.
 * target/home.png is the screen.
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi-notouch-dpad")
class HomeAddonRowsTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val store = UserSyncStore(context)
    /** TMDB's find by external id: one IMDb id it knows. */
    private val tmdb = JsonRoutes { call ->
        if (call.path == "find/tt0234215" && call.query["external_source"] == "imdb_id") {
            200 to """{"movie_results":[{"id":604,"title":"Matrix Reloaded"}],"tv_results":[]}"""
        } else {
            // Every other path or query answers 200 with empty lists. An IMDb id other than
            // tt0234215 therefore finds nothing, and its item is dropped.
            200 to """{"movie_results":[],"tv_results":[]}"""
        }
    }.start()
    /**
     * The graph's TMDB calls go to the stub's base URL, so every find stays local.
     */
    private val graph = AppGraph(context, tmdbBase = tmdb.baseUrl)

    private fun meta(id: String, type: String, name: String, description: String = "") =
        JSONObject().put("id", id).put("type", type).put("name", name).put("description", description)
            .put("releaseInfo", "1999")

    /**
     * Only two catalogs are registered, so any other catalog path, such as movie/gone, is not
     * served. The four movie ids cover four id forms: a tmdb: prefix, a known IMDb id, an unknown
     * IMDb id and a bare number.
     */
    private val addon = AddonCatalogServer().start().apply {
        catalogs["movie/top"] = JSONArray()
            .put(meta("tmdb:603", "movie", "Matrix", "Um hacker descobre a verdade."))
            .put(meta("tt0234215", "movie", "Matrix Reloaded"))
            .put(meta("tt0000001", "movie", "Desconhecido"))
            .put(meta("550", "movie", "Clube da Luta"))
        catalogs["series/new"] = JSONArray().put(meta("tmdb:1399", "series", "A Guerra dos Tronos", "Famílias nobres disputam o trono."))
    }

    @After
    fun close() {
        addon.stop(); tmdb.stop(); store.close(); graph.close()
        // Clears every DataStore key, including the catalog config the test wrote.
        runBlocking { context.dataStore.edit { it.clear() } }
    }

    /**
     * Polls for up to ten seconds. Each pass runs queued main-looper work, then sleeps 20 ms so
     * background threads can post results. The final idle flushes work posted after the last
     * check. On timeout it returns without failing and leaves the report to the assertions.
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

    /**
     * Builds a config entry with one ADDON_CATALOG source. The type and catalogId select the
     * addon's catalog: for example, movie and top name the movie/top path.
     */
    private fun catalog(id: String, title: String, url: String, type: String, catalogId: String) = MediaItem2(
        id = id, title = title, addonUrl = url,
        sources = listOf(CollectionSourceConfig(kind = CatalogKind.ADDON_CATALOG, addonCatalogType = type, addonCatalogId = catalogId)),
    )

    @Test
    fun addonCatalogRowsAndTheHeroReachTheHomeScreen() = runEmptyComposeUiTest {
        val base = addon.manifestUrl
        // The config's order puts the series row first, so the hero comes from it. The broken
        // entry sits between the two served ones, so dropping it must not disturb their order.
        val catalogs = listOf(
            catalog("series_new", "Séries novas", base, "series", "new"),
            catalog("broken", "Quebrado", base, "movie", "gone"),
            catalog("movies_top", "Filmes em alta", base, "movie", "top"),
        )
        val sync = UserSyncManager(context, store, CatalogResponseMapper(graph.primeHub), graph.auth, graph.profiles)
        val profileRepository = ProfileRepository2(context, graph.auth, { sync }, GuardedEventStream())
        val catalogRepository = CatalogRepository(context, graph.profiles, profileRepository, graph.traktApi, graph.client, GuardedEventStream())
        // The config is written before the view model is built. It is serialized with Gson under
        // the key for the active profile's id.
        runBlocking {
            context.dataStore.edit { it[catalogRepository.catalogKey(graph.profiles.activeProfileId())] = Gson().toJson(catalogs) }
        }
        val trakt = TraktRepository(context, graph.traktApi, graph.tmdb, graph.client, graph.profiles, GuardedEventStream(), sync) { graph.details }
        val viewModel = HomeViewModel(
            graph.details, catalogRepository, graph.streams, trakt, graph.iptv,
            ContinueWatchingRepository({ graph.auth }, graph.profiles, sync),
            WatchlistRepository(context, graph.profiles, graph.tmdb, GuardedEventStream(), sync),
            SyncRepository(LinkedHashMap<Any, Any>()), LauncherRepository(context, graph.profiles, trakt, ContinueWatchingRepository({ graph.auth }, graph.profiles, sync), graph.details),
            graph.profiles, UpdatePreferences(context), context,
        )
        val opened = ArrayList<MediaItem>()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { HomeRoute(viewModel, onOpenDetails = { opened += it }) }
        // Waits for both the state and the composed text of Clube da Luta, the last item of the
        // last row, so the screenshot shows the loaded screen.
        idleUntil { viewModel.uiState.value.categories.isNotEmpty() && onAllNodes(hasText("Clube da Luta")).fetchSemanticsNodes().isNotEmpty() }
        val root = activity.window.decorView
        // Draws the decor view into an ARGB bitmap at its laid-out size and saves it as a PNG at
        // quality 100.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/home.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }

        val state = viewModel.uiState.value
        assertEquals(listOf("Séries novas", "Filmes em alta"), state.categories.map { it.title })
        // 603 comes from the tmdb: prefix, 604 from the stub's IMDb match and 550 from the bare
        // number. tt0000001 is missing because the stub returns no results for it.
        assertEquals(listOf(603, 604, 550), state.categories[1].items.map { it.id })
        assertEquals(MediaType.TV, state.categories[0].items.single().mediaType)
        // The hero is the first item of the first row: the series with id 1399.
        assertEquals(1399, state.heroItem?.id)
        assertTrue(onAllNodes(hasText("Filmes em alta")).fetchSemanticsNodes().isNotEmpty())
        assertTrue(onAllNodes(hasTestTag("home_hero")).fetchSemanticsNodes().isNotEmpty())
        // The missing catalog was still requested, so its row is absent because the request
        // failed, not because it was skipped.
        assertTrue("catalog/movie/gone.json" in addon.calls)
        // The hero opens its title.
        onAllNodes(hasTestTag("home_hero"))[0].performClick()
        // Idles once so the click's callback runs before the list is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1399, opened.singleOrNull()?.id)
    }
}
