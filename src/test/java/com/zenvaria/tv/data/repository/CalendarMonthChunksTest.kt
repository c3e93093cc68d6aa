/*
 * Builds the repository chain behind CalendarRepository by hand: auth, profiles, sync, Trakt, kids
 * content, watchlist and library. TMDB calls go to a local JSON server. Thirteen watchlisted
 * movies all stream on the 12th of the current month, and loadMonth's progress callback records
 * how many entries each partial result holds. The After hook closes the sync store and server and
 * clears DataStore, so the watchlist and profile do not leak into the next test.
 */
package com.zenvaria.tv.data.repository

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import app.core.dataStore
import app.sync2.UserSyncManager
import app.sync2.UserSyncStore
import app.sync3.CatalogResponseMapper
import app.sync3.PrimeHubApi
import com.zenvaria.tv.data.api.TmdbService
import com.zenvaria.tv.data.api.TraktApi
import com.zenvaria.tv.data.model.CalendarTab
import com.zenvaria.tv.data.model.MediaItem
import com.zenvaria.tv.data.model.MediaType
import com.zenvaria.tv.data.model.ReleaseEventType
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
import testsupport.JsonRoutes

/**
 * The calendar's My list month in chunks (MonthCalendarLoader): thirteen movies of the watchlist,
 * read from a TMDB-like server on 127.0.0.1, give the month as it stands before the first chunk
 * (nothing yet), after the first chunk of twelve titles, then the whole month of thirteen.
 */
@RunWith(RobolectricTestRunner::class)
class CalendarMonthChunksTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val client = OkHttpClient()
    private val store = UserSyncStore(context)
    /**
     * The current month, so the streaming dates the server returns fall inside the month being
     * loaded.
     */
    private val month = YearMonth.from(LocalDate.now())
    /**
     * The 12th exists in every month, so the date is always valid.
     */
    private val streaming = month.atDay(12).toString()
    private val tmdbServer = JsonRoutes { call ->
        val id = call.path.removePrefix("movie/").toIntOrNull()
        if (id != null) {
            200 to JSONObject().put("id", id).put("title", "Filme $id").put("release_date", streaming)
                .put("release_dates", JSONObject().put("results", JSONArray().put(JSONObject().put("iso_3166_1", "BR")
                    .put("release_dates", JSONArray().put(JSONObject().put("type", 4).put("release_date", "${streaming}T00:00:00.000Z"))))))
                .toString()
        } else {
            // Every other path, such as TV or Trakt calls, gets 404.
            404 to "{}"
        }
    }.start()

    @After
    fun close() {
        store.close(); tmdbServer.stop()
        // Clears DataStore so this test's profile and watchlist are not seen by later tests.
        runBlocking { context.dataStore.edit { it.clear() } }
    }

    @Test
    fun myListMonthComesChunkByChunk() = runBlocking {
        // Callbacks given as error lambdas must not be called in this flow.
        val auth = AuthRepository(context, client) { error("not used") }
        val profileRepository = ProfileRepository2(context, auth, { error("not used") }, GuardedEventStream())
        val profiles = ProfileManager(context, profileRepository)
        val primeHub = PrimeHubApi(client, AppGraph.UNUSED)
        val sync = UserSyncManager(context, store, CatalogResponseMapper(primeHub), auth, profiles)
        // One Retrofit instance serves both TmdbService and TraktApi, so both talk to the local
        // server.
        val retrofit = Retrofit.Builder().baseUrl(tmdbServer.baseUrl).client(client)
            .addConverterFactory(GsonConverterFactory.create()).build()
        val tmdb = retrofit.create(TmdbService::class.java)
        val traktApi = retrofit.create(TraktApi::class.java)
        val trakt = TraktRepository(context, traktApi, tmdb, client, profiles, GuardedEventStream(), sync) { error("not used") }
        // Used only for its details repository; it is closed at the end of the test.
        val graph = AppGraph(context)
        val kids = KidsContentRepository(context, { auth }, profileRepository, profiles,
            CatalogRepository(context, profiles, profileRepository, traktApi, client, GuardedEventStream()), primeHub)
        val watchlist = WatchlistRepository(context, profiles, tmdb, GuardedEventStream(), sync)
        val library = WatchSyncRepository(
            watchlist, ContinueWatchingRepository({ auth }, profiles, sync), trakt, sync, graph.details, kids, profiles,
        )
        val calendar = CalendarRepository(context, library, sync, graph.details, tmdb, kids, primeHub, { auth })
        // The default profile is made active before the watchlist is filled, and its id is passed
        // to loadMonth.
        val profile = profileRepository.ensureDefaultProfile().also { profileRepository.markActive(it.id) }
        (601..613).forEach { watchlist.addItem(MediaType.MOVIE, it, MediaItem(id = it, title = "Filme $it")) }

        // Entry counts, one for each partial result published during the load.
        val published = mutableListOf<Int>()
        val result = calendar.loadMonth(profile.id, CalendarTab.MY_LIST, month, true, false) { partial ->
            published += partial.entries.size
        }

        // 13 movies give one empty publish before any chunk, 12 after the first chunk, then all 13
        // after the second.
        assertEquals(listOf(0, 12, 13), published)
        assertEquals(13, result.entries.size)
        // Every movie request succeeded, so the month is not marked incomplete.
        assertEquals(false, result.incomplete)
        graph.close()
    }
}
