/*
 * Tests TraktWatchlistToggle against a local Trakt sync server that also serves as the TMDB base,
 * with the full DetailsViewModel graph assembled by hand. Each test starts from cleared
 * preferences, saves Trakt tokens and then invokes toggles. It checks three places the watchlist
 * state lives: the server's recorded list, the profile's WatchlistRepository and the view model's
 * ui state. A failing server leaves the profile list unchanged and shows an error. After the Trakt
 * session is cleared, the list changes locally and the server records no further call.
 */
package app.details

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import app.core.dataStore
import app.settings.MessageType
import app.sync2.UserSyncManager
import app.sync2.UserSyncStore
import app.sync3.CatalogResponseMapper
import app.sync3.PrimeHubApi
import com.zenvaria.tv.data.api.TmdbService
import com.zenvaria.tv.data.api.TraktApi
import com.zenvaria.tv.data.api.TraktSyncServer
import com.zenvaria.tv.data.api.TraktToken
import com.zenvaria.tv.data.api.YouTubePageApi
import com.zenvaria.tv.data.model.MediaItem
import com.zenvaria.tv.data.model.MediaType
import com.zenvaria.tv.data.repository.AuthRepository
import com.zenvaria.tv.data.repository.CatalogRepository
import com.zenvaria.tv.data.repository.CatalogAvailabilityRepository
import com.zenvaria.tv.data.repository.CloudProfileRepository
import com.zenvaria.tv.data.repository.ContinueWatchingRepository
import com.zenvaria.tv.data.repository.GuardedEventStream
import com.zenvaria.tv.data.repository.IptvRepository
import com.zenvaria.tv.data.repository.KidsContentRepository
import com.zenvaria.tv.data.repository.LauncherRepository
import com.zenvaria.tv.data.repository.MediaDetailsRepository
import com.zenvaria.tv.data.repository.ProfileManager
import com.zenvaria.tv.data.repository.ProfileRepository2
import com.zenvaria.tv.data.repository.StreamRepository
import com.zenvaria.tv.data.repository.SyncRepository
import com.zenvaria.tv.data.repository.TraktRepository
import com.zenvaria.tv.data.repository.WatchlistRepository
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

/** "Minha lista" on the details screen: the title goes to Trakt (when signed in) and to the profile's list. */
@RunWith(RobolectricTestRunner::class)
class TraktWatchlistToggleTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * The server is configured with the same token the tests later save as the Trakt access token.
     */
    private val server = TraktSyncServer(token = "trakt-1").start()
    private val client = OkHttpClient()
    private val store = UserSyncStore(context)
    /**
     * A TV item; the server records it as show:1399, so the TV type is sent as a show.
     */
    private val show = MediaItem(id = 1399, title = "Game of Thrones", mediaType = MediaType.TV)
    /**
     * Both are assigned in build(), which runs before each test, so each test gets its own graph.
     */
    private lateinit var trakt: TraktRepository
    private lateinit var details: DetailsViewModel

    @Before
    fun build() = runBlocking {
        // Clears saved tokens and list entries first, so state left by a previous test cannot
        // change the outcome.
        context.dataStore.edit { it.clear() }
        // As SwitchingProvider builds the details screen, with Trakt's and TMDB's base URL pointed at the stand-in.
        val retrofit = Retrofit.Builder().baseUrl(server.baseUrl).client(client)
            .addConverterFactory(GsonConverterFactory.create()).build()
        val tmdb = retrofit.create(TmdbService::class.java)
        val traktApi = retrofit.create(TraktApi::class.java)
        val primeHub = PrimeHubApi(client, server.baseUrl)
        val profiles = ProfileManager(context)
        // The lambdas that call error are not invoked on the paths these tests take; if a change
        // makes them run, the test fails with IllegalStateException.
        val auth = AuthRepository(context, client) { error("not used") }
        val sync = UserSyncManager(context, store, CatalogResponseMapper(primeHub), auth, profiles)
        val profileRepository = ProfileRepository2(context, auth, { sync }, GuardedEventStream())
        trakt = TraktRepository(context, traktApi, tmdb, client, profiles, GuardedEventStream(), sync) { error("not used") }
        val streams = StreamRepository(context, retrofit.create(YouTubePageApi::class.java), client, profiles,
            IptvRepository(context, client, profiles, GuardedEventStream(), primeHub), GuardedEventStream(),
            CatalogAvailabilityRepository(context, profiles, { auth }, primeHub), primeHub)
        val media = MediaDetailsRepository(context, tmdb, trakt, traktApi, client, streams, profiles,
            streams.availabilityReporter, CloudProfileRepository({ auth }, primeHub, { profileRepository }))
        val catalogs = CatalogRepository(context, profiles, profileRepository, traktApi, client, GuardedEventStream())
        // The two ContinueWatchingRepository instances passed here are separate objects over the
        // same auth, profiles and sync.
        details = DetailsViewModel(context, media, profiles, trakt, streams, tmdb, ContinueWatchingRepository({ auth }, profiles, sync),
            WatchlistRepository(context, profiles, tmdb, GuardedEventStream(), sync), SyncRepository(LinkedHashMap<Any?, Any?>()),
            LauncherRepository(context, profiles, trakt, ContinueWatchingRepository({ auth }, profiles, sync), media),
            KidsContentRepository(context, { auth }, profileRepository, profiles, catalogs, primeHub), catalogs)
        // The toggle acts on the view model's current title, so the id and type are set to match
        // show, and isInWatchlist is later queried with the same pair.
        details.currentId = 1399
        details.mediaType = MediaType.TV
    }

    @After
    fun stop() {
        // The DataStore is not closed here; the next build() clears it instead.
        server.stop()
        store.close()
    }

    @Test
    fun addsToTraktAndTheProfileListThenRemovesFromBoth() = runBlocking {
        // With tokens saved, the toggle also goes to Trakt; without them, only the profile list
        // changes, as the second test shows.
        trakt.saveTraktTokens(TraktToken(accessToken = "trakt-1", refreshToken = "r-1"))
        // True adds and false removes. The assertions right after rely on the call having finished
        // both the Trakt and the profile list updates.
        TraktWatchlistToggle(true, details, show)()
        assertEquals(listOf("show:1399"), server.watchlist.toList())
        assertTrue(details.watchlistRepository.isInWatchlist(1399, MediaType.TV))
        assertTrue(details.uiState.value.isInWatchlist)
        assertEquals(MessageType.SUCCESS, details.uiState.value.messageType)

        TraktWatchlistToggle(false, details, show)()
        assertTrue(server.watchlist.isEmpty())
        assertFalse(details.watchlistRepository.isInWatchlist(1399, MediaType.TV))
        assertFalse(details.uiState.value.isInWatchlist)
    }

    @Test
    fun aTraktRefusalLeavesTheListAloneAndSignedOutOnlyTheListChanges() = runBlocking {
        trakt.saveTraktTokens(TraktToken(accessToken = "trakt-1", refreshToken = "r-1"))
        // Every server response is now a 500, so the Trakt add fails; the checks below show the
        // profile list is then left unwritten.
        server.fail = 500
        TraktWatchlistToggle(true, details, show)()
        assertFalse(details.watchlistRepository.isInWatchlist(1399, MediaType.TV))
        assertEquals("Falha ao atualizar a Minha lista", details.uiState.value.message)
        assertEquals(MessageType.ERROR, details.uiState.value.messageType)

        // Clearing the session removes the tokens, so the next toggle skips Trakt even though
        // server.fail is still set.
        trakt.clearSession()
        TraktWatchlistToggle(true, details, show)()
        assertTrue(details.watchlistRepository.isInWatchlist(1399, MediaType.TV))
        assertEquals(MessageType.SUCCESS, details.uiState.value.messageType)
        // The one recorded call is the failed add from before; the signed-out toggle made none.
        assertEquals(1, server.calls.size)
    }
}
