/*
 * Builds a TraktRepository the way the app wires it, but with Retrofit and PrimeHubApi aimed at a
 * local TraktSyncServer. That server accepts only the access token it was started with. Each test
 * saves tokens as it needs, calls the repository, and checks what the server recorded: the paths
 * called and the history and watchlist entries it keeps. build clears the DataStore before each
 * test, so no test sees tokens or sync metadata left by another. stop shuts down the server and
 * the store.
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
import com.zenvaria.tv.data.api.TraktSyncServer
import com.zenvaria.tv.data.api.TraktToken
import com.zenvaria.tv.data.model.MediaType
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@RunWith(RobolectricTestRunner::class)
class TraktRepositoryTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Started when the test instance is made; its base URL serves both the Retrofit instance and
     * PrimeHubApi.
     */
    private val server = TraktSyncServer(token = "trakt-1").start()
    private val client = OkHttpClient()
    private val store = UserSyncStore(context)
    /**
     * lateinit because the repository is built in build, after the DataStore is cleared.
     */
    private lateinit var trakt: TraktRepository

    @Before
    fun build() = runBlocking {
        context.dataStore.edit { it.clear() }
        // As SwitchingProvider ids 4, 5 and 7 build it, with Trakt's base URL pointed at the stand-in.
        val retrofit = Retrofit.Builder().baseUrl(server.baseUrl).client(client)
            .addConverterFactory(GsonConverterFactory.create()).build()
        val profiles = ProfileManager(context)
        val auth = AuthRepository(context, client) { error("not used") }
        val sync = UserSyncManager(context, store, CatalogResponseMapper(PrimeHubApi(client, server.baseUrl)), auth, profiles)
        trakt = TraktRepository(context, retrofit.create(TraktApi::class.java), retrofit.create(TmdbService::class.java),
            client, profiles, GuardedEventStream(), sync) { error("not used") }
    }

    @After
    fun stop() {
        server.stop()
        store.close()
    }

    @Test
    fun marksWatchedAndWatchlistOnTheConnectedAccount() = runBlocking {
        trakt.saveTraktTokens(TraktToken(accessToken = "trakt-1", refreshToken = "r-1"))
        // Marking the movie and then unmarking it both succeed, and the movie is expected not to
        // remain in the server's history.
        assertTrue(trakt.markMovieWatched(603))
        assertTrue(trakt.markEpisodesWatched(1399, 1, listOf(1, 2)))
        assertTrue(trakt.addToWatchlist(1399, MediaType.TV))
        assertTrue(trakt.markMovieUnwatched(603))
        // The server lists entries as kind and ids joined by colons, one entry per episode, in
        // request order.
        assertEquals(listOf("episode:1399:1:1", "episode:1399:1:2"), server.history.toList())
        assertEquals(listOf("show:1399"), server.watchlist.toList())
    }

    @Test
    fun failsWithoutATokenOrWhenTraktRefuses() = runBlocking {
        // With no token saved the call fails, and no request reaches the server.
        assertFalse(trakt.markMovieWatched(603))
        assertEquals(emptyList<String>(), server.calls)
        trakt.saveTraktTokens(TraktToken(accessToken = "stale"))
        // A token the server does not accept makes the call fail, though the request still reaches
        // sync/history, as the calls list below shows.
        assertFalse(trakt.markEpisodeWatched(1399, 1, 1))
        trakt.saveTraktTokens(TraktToken(accessToken = "trakt-1"))
        // Every later request gets HTTP 500, so the watchlist add fails even with the valid token.
        server.fail = 500
        assertFalse(trakt.addToWatchlist(603, MediaType.MOVIE))
        trakt.clearSession()
        assertFalse(trakt.isAuthenticated())
        assertEquals(listOf("sync/history", "sync/watchlist"), server.calls)
        assertTrue(server.history.isEmpty() && server.watchlist.isEmpty())
    }

    @Test
    fun startingAnEpisodeMarksTheSeasonWatchedUpToItAndSingleMarksAndListEntriesComeOff() = runBlocking {
        trakt.saveTraktTokens(TraktToken(accessToken = "trakt-1"))
        // The call returns true with no request at all, which the empty calls list confirms.
        assertTrue(trakt.markWatchedThrough(1399, 2, 0)) // the first episode: nothing before it
        assertEquals(emptyList<String>(), server.calls)
        // This call leaves episodes 1 to 3 of season 2 marked; once episode 2 is unmarked, 1 and 3
        // remain.
        assertTrue(trakt.markWatchedThrough(1399, 2, 3))
        assertTrue(trakt.markEpisodeUnwatched(1399, 2, 2, true))
        assertEquals(listOf("episode:1399:2:1", "episode:1399:2:3"), server.history.toList())
        assertTrue(trakt.addToWatchlist(603, MediaType.MOVIE) && trakt.removeFromWatchlist(603, MediaType.MOVIE))
        // Additions and removals go to separate paths, with the removals under /remove for both
        // history and watchlist.
        assertEquals(listOf("sync/history", "sync/history/remove", "sync/watchlist", "sync/watchlist/remove"), server.calls)
        assertTrue(server.watchlist.isEmpty())
    }

    @Test
    fun theLastSyncTimeIsTheActiveProfilesStoredOne() = runBlocking {
        // !! fails the test at once if the repository has no current user id after the clear in
        // build.
        val profile = trakt.currentUserId!!
        assertEquals(null, trakt.getLastSyncTime()) // no sync stored yet
        trakt.saveSyncMetadata(profile, lastMovieSync = "2026-12-19T18:00:00Z", inProgress = false)
        // Metadata saved under another id must not replace the active profile's value.
        trakt.saveSyncMetadata("other", lastMovieSync = "2026-01-01T00:00:00Z", inProgress = false)
        assertEquals("2026-12-19T18:00:00Z", trakt.getLastSyncTime())
    }
}
