/*
 * Checks that a catalog whose source is a public MDBList list becomes a home row with the list's
 * titles in order, using TMDB details for their titles and posters. FetchMdbListEntries.baseUrl is
 * global and is pointed at a local MdbListServer for the test, then put back in close. The list
 * holds two titles with TMDB ids and one with only an IMDb id, which must be resolved through the
 * TMDB find route. After the catalog config is stored and HomeRoute is shown, the test polls for
 * the row header, saves a screenshot and asserts the ids, title and poster.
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
import com.zenvaria.tv.data.model.CollectionSourceConfig
import com.zenvaria.tv.data.model.MediaItem2
import com.zenvaria.tv.data.repository.CatalogRepository
import com.zenvaria.tv.data.repository.ContinueWatchingRepository
import com.zenvaria.tv.data.repository.FetchMdbListEntries
import com.zenvaria.tv.data.repository.GuardedEventStream
import com.zenvaria.tv.data.repository.LauncherRepository
import com.zenvaria.tv.data.repository.MdbListServer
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
 * The home's MDBList rows: the profile's catalog config names a catalog whose source is a
 * public MDBList list ("bia/classicos"), served by an MDBList-like server on 127.0.0.1 (the list's
 * base pointed at it), with the titles' TMDB details from a TMDB-like server: the home shows the row
 * with the list's titles in the list's order, with their TMDB art (one found by its IMDb id).
 * target/home-mdblist.png is the screen.
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi-notouch-dpad")
class HomeMdbListRowsTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val store = UserSyncStore(context)
    private val mdbList = MdbListServer().start()
    /**
     * Anything not listed gets a 404, so a request for the list entry with id 0 (a route that is
     * never defined) cannot succeed.
     */
    private val tmdb = JsonRoutes { call ->
        when (call.path) {
            "movie/603" -> 200 to """{"id":603,"title":"Matrix","release_date":"1999-03-31","poster_path":"/matrix.jpg"}"""
            "tv/1399" -> 200 to """{"id":1399,"name":"A Guerra dos Tronos","first_air_date":"2011-04-17","poster_path":"/got.jpg"}"""
            "find/tt0113568" -> 200 to """{"movie_results":[{"id":9323,"title":"Ghost in the Shell"}],"tv_results":[]}"""
            "movie/9323" -> 200 to """{"id":9323,"title":"Ghost in the Shell","release_date":"1995-11-18","poster_path":"/gits.jpg"}"""
            else -> 404 to """{"status_message":"not found"}"""
        }
    }.start()
    /**
     * The graph's TMDB base points at the local route server, so all title details come from it.
     */
    private val graph = AppGraph(context, tmdbBase = tmdb.baseUrl)

    @After
    fun close() {
        // baseUrl is shared global state, so it is restored after every run to keep later tests
        // off the stopped server.
        FetchMdbListEntries.baseUrl = "https://mdblist.com"
        mdbList.stop(); tmdb.stop(); store.close(); graph.close()
        runBlocking { context.dataStore.edit { it.clear() } }
    }

    @Test
    fun anMdbListCatalogShowsTheListsTitles() = runEmptyComposeUiTest {
        // Set before the view model is built so the list fetch targets the local server.
        FetchMdbListEntries.baseUrl = mdbList.baseUrl
        // The list is keyed by its slug; entries carry a TMDB id, an English title, an IMDb id and
        // optionally a media type and year.
        mdbList.lists["bia/classicos"] = listOf(
            MdbListServer.Title(603, "The Matrix", "tt0133093", year = 1999),
            MdbListServer.Title(1399, "Game of Thrones", "tt0944947", mediatype = "show", year = 2011),
            MdbListServer.Title(0, "Ghost in the Shell", "tt0113568", year = 1995),
        )
        // One catalog with one public MDBList source named by slug; its title is what the row
        // header shows.
        val catalogs = listOf(
            MediaItem2(id = "mdblist_classicos", title = "Clássicos do MDBList",
                sources = listOf(CollectionSourceConfig(kind = CatalogKind.MDBLIST_PUBLIC, mdblistSlug = "bia/classicos"))),
        )
        val sync = UserSyncManager(context, store, CatalogResponseMapper(graph.primeHub), graph.auth, graph.profiles)
        val profileRepository = ProfileRepository2(context, graph.auth, { sync }, GuardedEventStream())
        val catalogRepository = CatalogRepository(context, graph.profiles, profileRepository, graph.traktApi, graph.client, GuardedEventStream())
        runBlocking {
            // Stored under the active profile's catalog key before HomeViewModel is built, so the
            // first load includes this row.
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
        val end = System.currentTimeMillis() + 10_000
        // Polls up to 10 seconds, idling every 20 ms, until the header is on screen; a timeout
        // falls through to the assertions.
        while (onAllNodes(hasText("Clássicos do MDBList")).fetchSemanticsNodes().isEmpty() && System.currentTimeMillis() < end) {
            main.idle(); Thread.sleep(20)
        }
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/home-mdblist.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }

        // The list must have been fetched exactly once, by its slug.
        assertEquals(listOf("bia/classicos"), mdbList.calls)
        val row = viewModel.uiState.value.categories.single { it.title == "Clássicos do MDBList" }
        // List order is kept and the third entry carries the id found through its IMDb id, 9323.
        assertEquals(listOf(603, 1399, 9323), row.items.map { it.id })
        // The title comes from TMDB's detail ("Matrix"), not from the list's "The Matrix".
        assertEquals("Matrix", row.items[0].title)
        // The poster is the TMDB detail's poster_path on the w780 size.
        assertEquals("https://image.tmdb.org/t/p/w780/matrix.jpg", row.items[0].posterUrl)
        assertTrue(onAllNodes(hasText("Clássicos do MDBList")).fetchSemanticsNodes().isNotEmpty())
    }
}
