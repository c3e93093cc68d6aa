/*
 * Runs CalendarRepository.loadMonth over the full object graph for a watchlist holding one show
 * and one movie. A local JSON server stands in for TMDB and answers the show, its season and the
 * movie. The test then checks which release entries the month yields, their keys, dates and kinds,
 * and how episodes sharing a day are merged. The After hook closes the store and server and clears
 * DataStore.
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
 * The calendar's My list month through the repository's full body: the watchlist's show and movie
 * read from a TMDB-like server on 127.0.0.1 give the show's season premiere (its three episodes on
 * one day, one entry) and the movie's Brazilian streaming date.
 */
@RunWith(RobolectricTestRunner::class)
class CalendarMyListTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val client = OkHttpClient()
    private val store = UserSyncStore(context)
    /**
     * The current month, so both dates fall inside the loaded month.
     */
    private val month = YearMonth.from(LocalDate.now())
    /**
     * All three season 2 episodes air on the 10th, which is also the season's air date.
     */
    private val premiere = month.atDay(10).toString()
    /**
     * The movie's Brazilian type-4 release on the 12th, which the assertion below expects as
     * STREAMING.
     */
    private val streaming = month.atDay(12).toString()
    /**
     * Answers the show, its season 2 detail and movie 550; any other path gets 404.
     */
    private val tmdbServer = JsonRoutes { call ->
        when (call.path) {
            "tv/1399" -> 200 to JSONObject().put("id", 1399).put("name", "Série B").put("status", "Returning Series")
                .put("seasons", JSONArray().put(JSONObject().put("season_number", 2).put("episode_count", 3).put("air_date", premiere)))
                .put("last_episode_to_air", episode(1)).toString()
            "tv/1399/season/2" -> 200 to JSONObject().put("season_number", 2)
                .put("episodes", JSONArray().put(episode(1)).put(episode(2)).put(episode(3))).toString()
            "movie/550" -> 200 to JSONObject().put("id", 550).put("title", "Filme A").put("release_date", streaming)
                .put("release_dates", JSONObject().put("results", JSONArray().put(JSONObject().put("iso_3166_1", "BR")
                    .put("release_dates", JSONArray().put(JSONObject().put("type", 4).put("release_date", "${streaming}T00:00:00.000Z"))))))
                .toString()
            else -> 404 to "{}"
        }
    }.start()

    /**
     * Every episode gets the same premiere date, so the three fall on one day.
     */
    private fun episode(number: Int) = JSONObject().put("season_number", 2).put("episode_number", number)
        .put("air_date", premiere).put("name", "Episódio $number")

    @After
    fun close() {
        store.close(); tmdbServer.stop()
        // Clears DataStore so the profile and watchlist do not carry over to other tests.
        runBlocking { context.dataStore.edit { it.clear() } }
    }

    @Test
    fun myListTitlesGiveTheirReleasesOfTheMonth() = runBlocking {
        // Callbacks given as error lambdas are not reached in this flow.
        val auth = AuthRepository(context, client) { error("not used") }
        val profileRepository = ProfileRepository2(context, auth, { error("not used") }, GuardedEventStream())
        val profiles = ProfileManager(context, profileRepository)
        val primeHub = PrimeHubApi(client, AppGraph.UNUSED)
        val sync = UserSyncManager(context, store, CatalogResponseMapper(primeHub), auth, profiles)
        // The TMDB and Trakt services both point at the local server.
        val retrofit = Retrofit.Builder().baseUrl(tmdbServer.baseUrl).client(client)
            .addConverterFactory(GsonConverterFactory.create()).build()
        val tmdb = retrofit.create(TmdbService::class.java)
        val traktApi = retrofit.create(TraktApi::class.java)
        val trakt = TraktRepository(context, traktApi, tmdb, client, profiles, GuardedEventStream(), sync) { error("not used") }
        // Supplies only the details repository and is closed at the end.
        val graph = AppGraph(context)
        val kids = KidsContentRepository(context, { auth }, profileRepository, profiles,
            CatalogRepository(context, profiles, profileRepository, traktApi, client, GuardedEventStream()), primeHub)
        val watchlist = WatchlistRepository(context, profiles, tmdb, GuardedEventStream(), sync)
        val library = WatchSyncRepository(
            watchlist, ContinueWatchingRepository({ auth }, profiles, sync), trakt, sync, graph.details, kids, profiles,
        )
        val calendar = CalendarRepository(context, library, sync, graph.details, tmdb, kids, primeHub, { auth })
        // The default profile is active before the watchlist is filled, and its id is what
        // loadMonth is given.
        val profile = profileRepository.ensureDefaultProfile().also { profileRepository.markActive(it.id) }
        // One movie and one show, so each kind of entry is produced once.
        watchlist.addItem(MediaType.MOVIE, 550, MediaItem(id = 550, title = "Filme A"))
        watchlist.addItem(MediaType.TV, 1399, MediaItem(id = 1399, title = "Série B"))

        val result = calendar.loadMonth(profile.id, CalendarTab.MY_LIST, month, true, false)

        // All requests were answered, so the month is complete.
        assertEquals(false, result.incomplete)
        // The three same-day episodes give one SEASON_PREMIERE entry keyed by episode 1; the
        // movie's key holds its release kind and date.
        assertEquals(
            setOf(
                Triple("tv:1399:s2:e1", premiere, ReleaseEventType.SEASON_PREMIERE),
                Triple("movie:550:STREAMING:$streaming", streaming, ReleaseEventType.STREAMING),
            ),
            result.entries.map { Triple(it.key, it.date, it.kind) }.toSet(),
        )
        // The merged show entry records episode 3 as the last of the day's run.
        assertEquals(3, result.entries.single { it.mediaType == MediaType.TV }.lastEpisodeNumber)
        graph.close()
    }
}
