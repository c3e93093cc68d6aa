/*
 * Checks that the home hero, whose title is the first item of a TMDB discover row, draws that
 * title's logo image. A JsonRoutes server answers the discover and images calls, and a
 * FlakyImageServer receives image requests through an interceptor on Coil's global loader. The
 * catalog config is stored under the active profile before HomeViewModel is built. HomeRoute is
 * then polled, advancing the Compose clock, until the logo node exists and the Portuguese logo has
 * been fetched. The test saves a screenshot and asserts the requested languages, the chosen logo
 * URL and the image request.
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
import androidx.compose.ui.test.runEmptyComposeUiTest
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import app.core.dataStore
import app.imageloader.FlakyImageServer
import app.sync2.UserSyncManager
import app.sync2.UserSyncStore
import app.sync3.CatalogResponseMapper
import app.update.UpdatePreferences
import coil.Coil
import coil.ImageLoader
import com.google.gson.Gson
import com.zenvaria.tv.data.model.CatalogKind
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
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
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
 * The home hero's title logo: the hero's title (a TMDB discover row's first item) gets
 * its logo from TMDB's images on 127.0.0.1, the one in the profile's language (pt) before a better
 * voted English one, and the hero draws it in the title's place. The image host's requests go to
 * a local image server (the test's Coil loader sends image.tmdb.org there). target/home-hero-logo.png
 * is the screen.
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi-notouch-dpad")
class HomeHeroLogoTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val store = UserSyncStore(context)
    /**
     * Only the discover and images paths succeed; any other TMDB path gets a 404 with a status
     * message.
     */
    private val server = JsonRoutes { call ->
        when {
            call.path == "discover/movie" -> 200 to """{"results":[{"id":550,"title":"Clube da Luta","release_date":"1999-10-15"}]}"""
            // The English logo has the higher vote average and count (9.0 from 30 votes against
            // 5.0 from 2), so choosing pt shows language wins over votes.
            call.path == "movie/550/images" -> 200 to """{"id":550,"logos":[
                {"file_path":"/logo-en.png","iso_639_1":"en","vote_average":9.0,"vote_count":30},
                {"file_path":"/logo-pt.png","iso_639_1":"pt","vote_average":5.0,"vote_count":2}]}"""
            else -> 404 to """{"status_message":"not found"}"""
        }
    }.start()
    private val images = FlakyImageServer(0).start()
    /**
     * The graph's TMDB base points at the local route server, so discover and images calls land
     * there.
     */
    private val graph = AppGraph(context, tmdbBase = server.baseUrl)
    private var viewModel: HomeViewModel? = null
    private var controller: ActivityController<ComponentActivity>? = null

    @After
    fun close() {
        controller?.pause()?.stop()?.destroy()
        viewModel?.viewModelScope?.cancel()
        shadowOf(Looper.getMainLooper()).idle()
        // Coil's loader is global state, so it is reset to keep the rewriting interceptor out of
        // later tests.
        Coil.reset()
        server.stop(); images.stop(); store.close(); graph.close()
        runBlocking { context.dataStore.edit { it.clear() } }
    }

    @Test
    fun heroShowsItsTitleLogo() = runEmptyComposeUiTest {
        val port = images.baseUrl.toHttpUrl().port
        Coil.setImageLoader(ImageLoader.Builder(context).okHttpClient(OkHttpClient.Builder().addInterceptor { chain ->
            val url = chain.request().url.newBuilder().scheme("http").host("127.0.0.1").port(port).build()
            chain.proceed(chain.request().newBuilder().url(url).build())
        }.build()).build())
        // One catalog with a single TMDB discover source (movie, genre 878), whose first result
        // becomes the hero title.
        val catalogs = listOf(MediaItem2(id = "scifi", title = "Ficção científica",
            sources = listOf(CollectionSourceConfig(kind = CatalogKind.TMDB_DISCOVER, mediaType = "movie", tmdbGenreId = 878))))
        val sync = UserSyncManager(context, store, CatalogResponseMapper(graph.primeHub), graph.auth, graph.profiles)
        val catalogRepository = CatalogRepository(context, graph.profiles, ProfileRepository2(context, graph.auth, { sync }, GuardedEventStream()),
            graph.traktApi, graph.client, GuardedEventStream())
        runBlocking {
            // Written under the active profile's catalog key before HomeViewModel exists, so its
            // first load already sees this config.
            context.dataStore.edit { it[catalogRepository.catalogKey(graph.profiles.activeProfileId())] = Gson().toJson(catalogs) }
        }
        val trakt = TraktRepository(context, graph.traktApi, graph.tmdb, graph.client, graph.profiles, GuardedEventStream(), sync) { graph.details }
        val progress = ContinueWatchingRepository({ graph.auth }, graph.profiles, sync)
        val home = HomeViewModel(
            graph.details, catalogRepository, graph.streams, trakt, graph.iptv, progress,
            WatchlistRepository(context, graph.profiles, graph.tmdb, GuardedEventStream(), sync),
            SyncRepository(LinkedHashMap<Any, Any>()), LauncherRepository(context, graph.profiles, trakt, progress, graph.details),
            graph.profiles, UpdatePreferences(context), context,
        ).also { viewModel = it }
        controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        val activity = controller!!.get()
        activity.setContent { HomeRoute(home, onOpenDetails = {}) }
        val main = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + 10_000
        // Waits until both the logo node exists and the pt logo was requested, advancing the
        // Compose clock 50 ms per round so frames and animations progress; a timeout falls through
        // to the assertions.
        while ((onAllNodes(hasTestTag("home_hero_logo"), useUnmergedTree = true).fetchSemanticsNodes().isEmpty() ||
                images.requests.none { it.first == "/t/p/w500/logo-pt.png" }) && System.currentTimeMillis() < end) {
            mainClock.advanceTimeBy(50); main.idle(); Thread.sleep(20)
        }
        // Ten more rounds (500 ms of Compose time) let the fetched image be drawn before the
        // screenshot.
        repeat(10) { mainClock.advanceTimeBy(50); main.idle(); Thread.sleep(20) }
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/home-hero-logo.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }

        // The images call asks for pt, then en, then images with no language.
        assertEquals("pt,en,null", server.calls.first { it.path == "movie/550/images" }.query["include_image_language"])
        // The state's heroBackdrop is expected to hold the pt logo's w500 URL.
        assertEquals("https://image.tmdb.org/t/p/w500/logo-pt.png", home.uiState.value.heroBackdrop)
        assertTrue(onAllNodes(hasTestTag("home_hero_logo"), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty())
        assertTrue(images.requests.any { it.first == "/t/p/w500/logo-pt.png" })
    }
}
