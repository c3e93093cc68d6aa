/*
 * Runs the calendar end to end under Robolectric in a landscape TV configuration. A local HTTP
 * server answers month queries, and real repositories are wired by hand around one OkHttpClient.
 * CalendarRoute is composed into a bare ComponentActivity. The test writes a signed-in account
 * into the DataStore, then steps the main looper until the view model has loaded and the text is
 * drawn, and saves a screenshot. It then checks the rendered text and the view model's grouped
 * state, and finally switches to the My list tab.
 */
package app.calendar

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
import app.sync3.CalendarReleasesServer
import app.sync3.CatalogResponseMapper
import app.sync3.PrimeHubApi
import com.zenvaria.tv.data.api.TmdbService
import com.zenvaria.tv.data.api.TraktApi
import com.zenvaria.tv.data.model.CalendarTab
import com.zenvaria.tv.data.model.MediaType
import com.zenvaria.tv.data.model.ReleaseEventType
import com.zenvaria.tv.data.repository.AccountKeys
import com.zenvaria.tv.data.repository.AuthRepository
import com.zenvaria.tv.data.repository.CalendarRepository
import com.zenvaria.tv.data.repository.CatalogRepository
import com.zenvaria.tv.data.repository.ContinueWatchingRepository
import com.zenvaria.tv.data.repository.GuardedEventStream
import com.zenvaria.tv.data.repository.KidsContentRepository
import com.zenvaria.tv.data.repository.ProfileManager
import com.zenvaria.tv.data.repository.ProfileRepository2
import com.zenvaria.tv.data.repository.TraktRepository
import com.zenvaria.tv.data.repository.WatchSyncRepository
import com.zenvaria.tv.data.repository.WatchlistRepository
import java.io.File
import java.time.LocalDate
import java.time.YearMonth
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import testsupport.AppGraph

/**
 * The release calendar: for the active profile, the calendar's view model loads the
 * shown month's releases from the Prime HUB backend and groups them by day; items of an unknown
 * kind or outside the month are left out; the screen (TV layout) lists the selected day's
 * releases (today's); the My list tab of an empty watchlist says so. target/calendar.png is the
 * screen.
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi-notouch-dpad")
class CalendarReleasesTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val client = OkHttpClient()
    private val store = UserSyncStore(context)
    /**
     * The server is started at construction with the same access token the test later writes into
     * the account store.
     */
    private val server = CalendarReleasesServer(token = "token-7").start()

    @After
    fun close() {
        // The store and the server are closed first; the DataStore is then cleared, since it
        // outlives this test in the shared sandbox.
        store.close(); server.stop()
        // the account store lives on in the sandbox, which the tests that start the real app share: signed out again
        runBlocking { context.dataStore.edit { it.clear() } }
    }

    /** Runs the main looper (viewModelScope) until [done] holds, for at most 10 s. */
    private fun idleUntil(done: () -> Boolean) {
        val main = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + 10_000
        // Each pass runs the posted main-thread work, then sleeps 20 ms so that work on other
        // threads can post its results back.
        while (!done() && System.currentTimeMillis() < end) {
            main.idle()
            Thread.sleep(20)
        }
        // A final idle flushes whatever was posted after the loop ended. A timeout does not fail
        // here; the assertions that follow it do.
        main.idle()
    }

    /**
     * Builds one release as the server returns it. Season defaults to 0 for movies, and the poster
     * path comes from the id, for example 550 gives "/p550.jpg".
     */
    private fun item(kind: String, type: String, id: Int, date: String, title: String, season: Int = 0) =
        JSONObject().put("kind", kind).put("media_type", type).put("tmdb_id", id).put("date", date)
            .put("title", title).put("season_number", season).put("poster_path", "/p$id.jpg")

    @Test
    fun theMonthsReleasesReachTheCalendarByDay() = runEmptyComposeUiTest {
        runBlocking {
            // The store is cleared before the user id and token are set, so nothing left by
            // another test leaks into this account.
            context.dataStore.edit { it.clear(); it[AccountKeys.userId()] = "primehub:7"; it[AccountKeys.accessToken()] = "token-7" }
        }
        val today = LocalDate.now()
        val month = YearMonth.from(today)
        // Picks a second day of the shown month that differs from today: the 1st, or the 2nd when
        // today is the 1st. For example, 15 June gives 1 June and 1 June gives 2 June, so the
        // grouping always has two distinct keys.
        val other = month.atDay(if (today.dayOfMonth == 1) 2 else 1)
        // The key is YearMonth.toString(), for example "2026-06". Of the five items, only the
        // streaming movie, the season premiere and the cinema movie dated on the other day should
        // survive; the "trailer" kind and the item dated the next month's 1st are expected to be
        // dropped.
        server.months[month.toString()] = JSONArray()
            .put(item("season_premiere", "tv", 1399, today.toString(), "Série B", season = 2))
            .put(item("streaming", "movie", 550, today.toString(), "Filme A"))
            .put(item("cinema", "movie", 551, other.toString(), "Filme C"))
            .put(item("trailer", "movie", 552, other.toString(), "Sem tipo"))
            .put(item("cinema", "movie", 553, month.plusMonths(1).atDay(1).toString(), "Fora do mês"))

        // Collaborators passed as error("not used") throw if they are called, so loading the
        // calendar must never reach them.
        val auth = AuthRepository(context, client) { error("not used") }
        val profileRepository = ProfileRepository2(context, auth, { error("not used") }, GuardedEventStream())
        val profiles = ProfileManager(context, profileRepository)
        // PrimeHubApi is the client pointed at the local server's baseUrl; the Retrofit-built
        // services below are not.
        val primeHub = PrimeHubApi(client, server.baseUrl)
        val sync = UserSyncManager(context, store, CatalogResponseMapper(primeHub), auth, profiles)
        val retrofit = Retrofit.Builder().baseUrl(AppGraph.UNUSED).client(client)
            .addConverterFactory(GsonConverterFactory.create()).build()
        val tmdb = retrofit.create(TmdbService::class.java)
        val traktApi = retrofit.create(TraktApi::class.java)
        val trakt = TraktRepository(context, traktApi, tmdb, client, profiles, GuardedEventStream(), sync) { error("not used") }
        val graph = AppGraph(context)
        val kids = KidsContentRepository(context, { auth }, profileRepository, profiles,
            CatalogRepository(context, profiles, profileRepository, traktApi, client, GuardedEventStream()), primeHub)
        val library = WatchSyncRepository(
            WatchlistRepository(context, profiles, tmdb, GuardedEventStream(), sync),
            ContinueWatchingRepository({ auth }, profiles, sync), trakt, sync, graph.details, kids, profiles,
        )
        val calendar = CalendarRepository(
            context, library, sync, graph.details, tmdb, kids, primeHub, { auth },
        )
        // Creates the default profile and marks it active, so the calendar has an active profile
        // to load for.
        val profile = runBlocking { profileRepository.ensureDefaultProfile().also { profileRepository.markActive(it.id) } }

        val viewModel = CalendarViewModel(calendar)
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // The callbacks are no-ops because the test drives the screen only through the view model.
        activity.setContent {
            CalendarRoute(
                profile, viewModel, { _, _, _ -> },
                {}, {}, {}, {}, {}, null, {},
            )
        }
        // Waits for both conditions, since the state can stop loading before composition has drawn
        // the new text.
        idleUntil { !viewModel.uiState.value.isLoading && onAllNodes(hasText("Filme A")).fetchSemanticsNodes().isNotEmpty() }
        val root = activity.window.decorView
        // The decor view is drawn into an ARGB bitmap; NATIVE graphics mode makes this drawing
        // produce real pixels for target/calendar.png.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/calendar.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The TV layout lists today's releases: the movie and the season premiere.
        assertTrue(onAllNodes(hasText("Série B")).fetchSemanticsNodes().isNotEmpty())
        assertTrue(onAllNodes(hasText("No streaming")).fetchSemanticsNodes().isNotEmpty())

        val state = viewModel.uiState.value
        // distinct() tolerates repeated requests, but only the shown month may be asked for, even
        // though one item is dated in the next month.
        assertEquals(listOf(month.toString()), server.calls.distinct())
        assertFalse(state.failed)
        // The trailer item shares the other day with Filme C, so that day stays a key only through
        // Filme C; the next month's item adds no key.
        assertEquals(setOf(today, other), state.entriesByDate.keys)
        val todays = state.entriesByDate.getValue(today)
        // Ordered by kind (streaming before a season premiere), then title.
        assertEquals(listOf(ReleaseEventType.STREAMING, ReleaseEventType.SEASON_PREMIERE), todays.map { it.kind })
        assertEquals(listOf(550 to MediaType.MOVIE, 1399 to MediaType.TV), todays.map { it.tmdbId to it.mediaType })
        assertEquals(2, todays[1].seasonNumber)
        assertEquals(listOf("Filme C"), state.entriesByDate.getValue(other).map { it.title })

        // The My list tab of a profile whose watchlist is empty: no releases, and the screen's hint.
        viewModel.onAction(CalendarControl.MY_LIST)
        idleUntil { !viewModel.uiState.value.isLoading }
        assertEquals(CalendarTab.MY_LIST, viewModel.uiState.value.filter)
        assertEquals(true, viewModel.uiState.value.noTitles)
        assertEquals(emptyMap<Any, Any>(), viewModel.uiState.value.entriesByDate)
        assertTrue(onAllNodes(hasText("Salve filmes e séries", substring = true)).fetchSemanticsNodes().isNotEmpty())
        // The graph is closed last because the calendar repository used its details source until
        // the final assertions.
        graph.close()
    }
}
