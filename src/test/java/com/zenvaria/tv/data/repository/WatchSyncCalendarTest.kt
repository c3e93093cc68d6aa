/*
 * Wires the whole chain behind CalendarRepository by hand. Auth and profiles come from the
 * DataStore, and a UserSyncManager talks to a local CalendarReleasesServer. Trakt, watchlist,
 * continue-watching and kids repositories feed WatchSyncRepository, which serves as the library.
 * One movie is added to the default profile's watchlist and a month of two releases is served.
 * Loading that month should flag only the listed title.
 */
package com.zenvaria.tv.data.repository

import android.content.Context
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
import com.zenvaria.tv.data.model.MediaItem
import com.zenvaria.tv.data.model.MediaType
import java.time.LocalDate
import java.time.YearMonth
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import testsupport.AppGraph

/**
 * The calendar reads the profile's My list through the library (WatchSyncRepository): a month's
 * releases from the backend stub on 127.0.0.1 are marked "in My list" for the titles the list holds.
 */
@RunWith(RobolectricTestRunner::class)
class WatchSyncCalendarTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val client = OkHttpClient()
    private val store = UserSyncStore(context)
    /**
     * Started with the same token the test later stores as the account's access token.
     */
    private val server = CalendarReleasesServer(token = "token-7").start()

    @After
    fun close() {
        // Clearing the DataStore afterwards keeps this test's account and profile out of later
        // tests.
        store.close(); server.stop()
        runBlocking { context.dataStore.edit { it.clear() } }
    }

    @Test
    fun releasesOfTitlesInMyListAreMarked() = runBlocking {
        context.dataStore.edit { it.clear(); it[AccountKeys.userId()] = "primehub:7"; it[AccountKeys.accessToken()] = "token-7" }
        // The real current month is used because releases are served per month key, and both
        // releases fall on its first day.
        val month = YearMonth.from(LocalDate.now())
        val day = month.atDay(1).toString()
        // Two movie releases, 550 streaming and 551 in cinemas; only 550 is added to My list
        // below.
        server.months[month.toString()] = JSONArray()
            .put(JSONObject().put("kind", "streaming").put("media_type", "movie").put("tmdb_id", 550).put("date", day).put("title", "Filme A"))
            .put(JSONObject().put("kind", "cinema").put("media_type", "movie").put("tmdb_id", 551).put("date", day).put("title", "Filme C"))

        val auth = AuthRepository(context, client) { error("not used") }
        val profileRepository = ProfileRepository2(context, auth, { error("not used") }, GuardedEventStream())
        val profiles = ProfileManager(context, profileRepository)
        val primeHub = PrimeHubApi(client, server.baseUrl)
        val sync = UserSyncManager(context, store, CatalogResponseMapper(primeHub), auth, profiles)
        // The TMDB and Trakt services share one Retrofit whose base URL is AppGraph.UNUSED, not
        // the calendar server.
        val retrofit = Retrofit.Builder().baseUrl(AppGraph.UNUSED).client(client)
            .addConverterFactory(GsonConverterFactory.create()).build()
        val tmdb = retrofit.create(TmdbService::class.java)
        val traktApi = retrofit.create(TraktApi::class.java)
        val trakt = TraktRepository(context, traktApi, tmdb, client, profiles, GuardedEventStream(), sync) { error("not used") }
        // A second AppGraph supplies its details repository to the library and the calendar, and
        // is closed at the end of the test.
        val graph = AppGraph(context)
        val kids = KidsContentRepository(context, { auth }, profileRepository, profiles,
            CatalogRepository(context, profiles, profileRepository, traktApi, client, GuardedEventStream()), primeHub)
        val watchlist = WatchlistRepository(context, profiles, tmdb, GuardedEventStream(), sync)
        val library = WatchSyncRepository(
            watchlist, ContinueWatchingRepository({ auth }, profiles, sync), trakt, sync, graph.details, kids, profiles,
        )
        val calendar = CalendarRepository(context, library, sync, graph.details, tmdb, kids, primeHub, { auth })
        // The new default profile is marked active before the watchlist write and the month load.
        val profile = profileRepository.ensureDefaultProfile().also { profileRepository.markActive(it.id) }
        // Movie 550 is added through the same watchlist repository that the library reads.
        watchlist.addItem(MediaType.MOVIE, 550, MediaItem(id = 550, title = "Filme A"))

        val result = calendar.loadMonth(profile.id, CalendarTab.RELEASES, month, true, false)

        // Both releases come back, with inMyList true for 550 and false for 551.
        assertEquals(mapOf(550 to true, 551 to false), result.entries.associate { it.tmdbId to it.inMyList })
        graph.close()
    }
}
