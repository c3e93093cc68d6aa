/*
 * Checks the order in which DetailsViewModel ranks sources gathered from two local addon servers.
 * Addon A answers at once with two English sources and addon B answers 800 ms later with two
 * dubbed ones. The addon list and the profile's default audio language are written to the shared
 * data store before the view model is built, under profile-scoped keys that close() removes again.
 * The test advances the main looper in 50 ms virtual steps until the screen reports four sources.
 * It then maps each stream URL back to its file name and compares the order.
 */
package app.details

import android.content.Context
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
import com.zenvaria.tv.data.api.AddonStreamServer
import com.zenvaria.tv.data.repository.CatalogRepository
import com.zenvaria.tv.data.repository.ContinueWatchingRepository
import com.zenvaria.tv.data.repository.GuardedEventStream
import com.zenvaria.tv.data.repository.LauncherRepository
import com.zenvaria.tv.data.repository.ProfileRepository2
import com.zenvaria.tv.data.repository.SyncRepository
import com.zenvaria.tv.data.repository.TraktRepository
import com.zenvaria.tv.data.repository.WatchlistRepository
import com.zenvaria.tv.data.repository.addonsKey
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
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
 * The source ranking: a profile whose audio language is Brazilian Portuguese opens a
 * movie's details; addon A answers first with two English sources (1080p, 720p), addon B later
 * with two dubbed ones (720p, 1080p). The list comes ranked as the app's rankStreams ranks: the
 * first source answered stays in front (no source is playing), then the profile's language,
 * higher quality first, then the English 720p.
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi-notouch-dpad")
class DetailsSourceRankingTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val store = UserSyncStore(context)
    private val addonA = AddonStreamServer().start()
    /**
     * The 800 ms delay makes addon A's answer reach the view model before addon B's.
     */
    private val addonB = AddonStreamServer(delayMs = 800).start()
    /**
     * The movie answer carries only the fields the screen needs, including an English original
     * language. Any other path gets a 404 body.
     */
    private val tmdb = JsonRoutes { call ->
        if (call.path == "movie/550") {
            200 to """{"id":550,"title":"Clube da Luta","release_date":"1999-10-15","original_language":"en"}"""
        } else {
            404 to """{"status_code":34}"""
        }
    }.start()
    private val graph = AppGraph(context, tmdbBase = tmdb.baseUrl)
    /**
     * A getter, so the key is recomputed from graph.profiles on each use in the test and in
     * close().
     */
    private val audioKey get() = graph.profiles.stringKey("default_audio_language")

    @After
    fun close() {
        // Removes only the two keys this test wrote, leaving the rest of the process-wide settings
        // intact.
        runBlocking {
            context.dataStore.edit {
                it.remove(graph.streams.addonsKey(graph.profiles.activeProfileId()))
                it.remove(audioKey)
            }
        }
        tmdb.stop(); addonA.stop(); addonB.stop(); store.close(); graph.close()
    }

    /**
     * name is the tag text before the first dot, and the URL's file part is what the test reads
     * back. For example, "1080p.English.WEB" gives name "1080p", title
     * "Fight.Club.1999.1080p.English.WEB" and a URL ending "/en-1080.mkv".
     */
    private fun stream(tags: String, file: String) =
        JSONObject().put("name", tags.substringBefore('.')).put("title", "Fight.Club.1999.$tags").put("url", "http://127.0.0.1:9/$file.mkv")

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

    @Test
    fun theProfilesLanguageRanksFirstAfterTheFirstAnswer() = runEmptyComposeUiTest {
        val main = shadowOf(Looper.getMainLooper())
        // Keyed by type and id, so the addon serves this list for movie 550's tmdb-based stream
        // request.
        addonA.streams["movie/tmdb:550"] = JSONArray()
            .put(stream("1080p.English.WEB", "en-1080")).put(stream("720p.English.WEB", "en-720"))
        addonB.streams["movie/tmdb:550"] = JSONArray()
            .put(stream("720p.Dublado.PT-BR.WEB", "pt-720")).put(stream("1080p.Dublado.PT-BR.WEB", "pt-1080"))
        // Each entry points at an addon's manifest URL. The list is stored as a JSON string under
        // the active profile's addons key.
        val addons = JSONArray()
            .put(JSONObject().put("id", "addon.a").put("name", "Addon A").put("baseUrl", addonA.manifestUrl))
            .put(JSONObject().put("id", "addon.b").put("name", "Addon B").put("baseUrl", addonB.manifestUrl))
        runBlocking {
            context.dataStore.edit {
                it[graph.streams.addonsKey(graph.profiles.activeProfileId())] = addons.toString()
                it[audioKey] = "Português (Brasil)"
            }
        }
        // Built only after the settings are written, so they are already in the store when the
        // screen starts loading.
        val viewModel = viewModel()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { DetailsRoute("movie", 550, null, null, onBack = {}, viewModel = viewModel, onPlay = {}) }
        val end = System.currentTimeMillis() + 15_000
        // "4 fontes" appears only once both addons have answered. The 15 s real-time cap keeps a
        // missing answer from hanging the test.
        while (System.currentTimeMillis() < end && onAllNodes(hasText("4 fontes")).fetchSemanticsNodes().isEmpty()) {
            main.idleFor(Duration.ofMillis(50)); Thread.sleep(20)
        }
        // Every test stream has a URL, so the !! cannot fail here. For example, ".../pt-720.mkv"
        // becomes "pt-720".
        val files = viewModel.uiState.value.streams.map { it.url!!.substringAfterLast('/').removeSuffix(".mkv") }
        // The expected order traced through the ranking: en-1080 arrived first and stays in front.
        // pt-1080 and pt-720 match the profile's language, with higher quality first. en-720
        // matches neither, so it comes last.
        assertEquals(listOf("en-1080", "pt-1080", "pt-720", "en-720"), files)
    }
}
