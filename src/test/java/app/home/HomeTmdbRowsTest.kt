/*
 * Checks that the home screen builds its rows from the active profile's stored catalog config, and
 * shows them in config order. Each entry is fetched from one local JSON route table. The test
 * writes the config as JSON into the data store, wires the repositories and HomeViewModel over a
 * shared AppGraph, then renders HomeRoute in a bare activity. It pumps the main looper until the
 * last row's title appears, saves a screenshot, and checks both the view model's categories and
 * the rendered text. The after-hook stops the server and clears the data store.
 */
package app.home

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.ExperimentalTestApi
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
import com.zenvaria.tv.data.model.CatalogKind
import com.zenvaria.tv.data.model.CatalogSource
import com.zenvaria.tv.data.model.CollectionSourceConfig
import com.zenvaria.tv.data.model.MediaItem2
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
 * The home's movie database and list service rows: the profile's catalog config names a
 * Trakt list, a TMDB discover row, a TMDB collection ("tmdb_collection:10:Matrix"), a network
 * ("tmdb_network:49") and a collection TMDB does not know (404), all served by one TMDB/Trakt-like
 * server on 127.0.0.1; the home shows the rows in the config's order, the failed one left out.
 * target/home-tmdb.png is the screen.
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi-notouch-dpad")
class HomeTmdbRowsTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val store = UserSyncStore(context)
    /**
     * Routes match on path, and for the two discover paths on one query parameter as well. Any
     * other request falls to the 404 branch, including collection/99 for the "tmdb_collection:99"
     * entry, which is how that row is made to fail.
     */
    private val server = JsonRoutes { call ->
        when {
            call.path == "discover/movie" && call.query["with_genres"] == "878" ->
                200 to """{"results":[{"id":550,"title":"Clube da Luta","release_date":"1999-10-15"}]}"""
            call.path == "collection/10" ->
                200 to """{"id":10,"name":"Matrix","parts":[{"id":603,"title":"Matrix"},{"id":604,"title":"Matrix Reloaded"}]}"""
            call.path == "discover/tv" && call.query["with_networks"] == "49" ->
                200 to """{"results":[{"id":1399,"name":"A Guerra dos Tronos","first_air_date":"2011-04-17"}]}"""
            call.path == "lists/classicos" -> 200 to """{"name":"Clássicos","description":""}"""
            // Matched by prefix, so any suffix after the items path still hits this route. The
            // item's ids.tmdb value, 9323, becomes the row item's id.
            call.path.startsWith("lists/classicos/items") ->
                200 to """[{"type":"movie","movie":{"title":"Ghost in the Shell","year":1995,"ids":{"tmdb":9323}}}]"""
            else -> 404 to """{"status_message":"not found"}"""
        }
    }.start()
    /**
     * Built with the route table's base URL, so the graph's TMDB calls land on this local server.
     */
    private val graph = AppGraph(context, tmdbBase = server.baseUrl)

    @After
    fun close() {
        server.stop(); store.close(); graph.close()
        // Clears every data store key, including the catalog config the test writes, so a later
        // test starts from an empty store.
        runBlocking { context.dataStore.edit { it.clear() } }
    }

    @Test
    fun tmdbAndTraktRowsShowInTheConfigOrder() = runEmptyComposeUiTest {
        // The order of entries here is the expected row order. Ids take three forms: a network id
        // with a trailing title segment, collection ids with and without one, and a plain id whose
        // TMDB_DISCOVER source carries the media type and genre id that the discover route checks.
        val catalogs = listOf(
            MediaItem2(id = "tmdb_network:49:HBO", title = "HBO"),
            MediaItem2(id = "classicos", title = "Clássicos da Bia", source = CatalogSource.TRAKT),
            MediaItem2(id = "tmdb_collection:99", title = "Sumida"),
            MediaItem2(id = "scifi", title = "Ficção científica",
                sources = listOf(CollectionSourceConfig(kind = CatalogKind.TMDB_DISCOVER, mediaType = "movie", tmdbGenreId = 878))),
            MediaItem2(id = "tmdb_collection:10:Matrix", title = "Coleção Matrix"),
        )
        val sync = UserSyncManager(context, store, CatalogResponseMapper(graph.primeHub), graph.auth, graph.profiles)
        val profileRepository = ProfileRepository2(context, graph.auth, { sync }, GuardedEventStream())
        val catalogRepository = CatalogRepository(context, graph.profiles, profileRepository, graph.traktApi, graph.client, GuardedEventStream())
        runBlocking {
            // Stored as Gson JSON under the active profile's catalog key before the view model is
            // created, so its first load reads this config.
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
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { HomeRoute(viewModel, onOpenDetails = {}) }
        val main = shadowOf(Looper.getMainLooper())
        // Ten-second deadline. If it passes, the loop just ends and the assertions below report
        // whatever was loaded by then.
        val end = System.currentTimeMillis() + 10_000
        // Waits only for the last configured row's title. Each pass runs pending main-looper work,
        // then sleeps 20 ms so the server threads can answer.
        while (onAllNodes(hasText("Coleção Matrix")).fetchSemanticsNodes().isEmpty() && System.currentTimeMillis() < end) {
            main.idle(); Thread.sleep(20)
        }
        val root = activity.window.decorView
        // Draws the window's whole decor view into an ARGB bitmap of the view's size and writes it
        // as PNG. The quality argument of 100 has no effect on lossless PNG.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/home-tmdb.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }

        // Read from the view model's state, not from the screen, so the check covers what was
        // loaded even where a row is off-screen.
        val rows = viewModel.uiState.value.categories
        assertEquals(listOf("HBO", "Clássicos da Bia", "Ficção científica", "Coleção Matrix"), rows.map { it.title })
        // Items flatten in row order: 1399 from the network row, 9323 from the Trakt list, 550
        // from discover, then the collection's parts 603 and 604 in response order. Nothing
        // appears from collection 99.
        assertEquals(listOf(1399, 9323, 550, 603, 604), rows.flatMap { it.items }.map { it.id })
        // This title comes only from the Trakt list item's movie object, so finding it on screen
        // shows the list row was rendered, not only loaded.
        assertTrue(onAllNodes(hasText("Ghost in the Shell")).fetchSemanticsNodes().isNotEmpty())
    }
}
