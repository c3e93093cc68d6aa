/*
 * Builds the app's repositories on one shared OkHttpClient. TMDB and Trakt each get a Retrofit of
 * their own, and traktBase defaults to tmdbBase, so a single server answers both unless a second
 * is given. kids and details are lazy and built on first use. The TraktRepository inside details
 * gets a lambda that returns details, so it reads the finished instance later. close() closes only
 * the private UserSyncStore, so callers stop their own servers.
 */
package testsupport

import android.content.Context
import app.sync2.UserSyncManager
import app.sync2.UserSyncStore
import app.sync3.CatalogResponseMapper
import app.sync3.PrimeHubApi
import com.zenvaria.tv.data.api.TmdbService
import com.zenvaria.tv.data.api.TraktApi
import com.zenvaria.tv.data.api.YouTubePageApi
import com.zenvaria.tv.data.repository.AuthRepository
import com.zenvaria.tv.data.repository.CatalogAvailabilityRepository
import com.zenvaria.tv.data.repository.CatalogRepository
import com.zenvaria.tv.data.repository.CloudProfileRepository
import com.zenvaria.tv.data.repository.GuardedEventStream
import com.zenvaria.tv.data.repository.IptvRepository
import com.zenvaria.tv.data.repository.KidsContentRepository
import com.zenvaria.tv.data.repository.MediaDetailsRepository
import com.zenvaria.tv.data.repository.ProfileManager
import com.zenvaria.tv.data.repository.ProfileRepository2
import com.zenvaria.tv.data.repository.StreamRepository
import com.zenvaria.tv.data.repository.TraktRepository
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The repositories as the app's Dagger component (SwitchingProvider) wires them, with the
 * PrimeHub base and the TMDB/Trakt Retrofit base pointed at test servers on 127.0.0.1 (Trakt's
 * on a server of its own when [traktBase] is given).
 */
class AppGraph(val context: Context, primeHubBase: String = UNUSED, tmdbBase: String = UNUSED, traktBase: String = tmdbBase) {
    val client = OkHttpClient()
    val profiles = ProfileManager(context)
    /**
     * The lambda throws if it is ever invoked, so this graph expects that path to go unused.
     */
    val auth = AuthRepository(context, client) { error("not used") }
    val primeHub = PrimeHubApi(client, primeHubBase)
    val availability = CatalogAvailabilityRepository(context, profiles, { auth }, primeHub)
    /**
     * Retrofit requires a base URL ending in '/', which JsonRoutes.baseUrl and UNUSED both have.
     */
    private val retrofit = Retrofit.Builder().baseUrl(tmdbBase).client(client)
        .addConverterFactory(GsonConverterFactory.create()).build()
    val tmdb: TmdbService = retrofit.create(TmdbService::class.java)
    private val traktRetrofit = Retrofit.Builder().baseUrl(traktBase).client(client)
        .addConverterFactory(GsonConverterFactory.create()).build()
    val traktApi: TraktApi = traktRetrofit.create(TraktApi::class.java)
    private val store = UserSyncStore(context)
    /**
     * This sync manager stays private. Tests that need one, like CollectionsTraktTest, build their
     * own on a separate store.
     */
    private val sync = UserSyncManager(context, store, CatalogResponseMapper(primeHub), auth, profiles)
    val iptv = IptvRepository(context, client, profiles, GuardedEventStream(), primeHub)
    /**
     * YouTubePageApi is created from the TMDB Retrofit, so its requests go to tmdbBase.
     */
    val streams = StreamRepository(context, retrofit.create(YouTubePageApi::class.java), client, profiles, iptv,
        GuardedEventStream(), availability, primeHub)
    /** The profiles' catalog config (RepositoryModule's CatalogRepository). */
    val catalogs = CatalogRepository(context, profiles, ProfileRepository2(context, auth, { sync }, GuardedEventStream()),
        traktApi, client, GuardedEventStream())
    /** The kids eligibility of the active profile (RepositoryModule's KidsContentRepository). */
    val kids: KidsContentRepository by lazy { KidsContentRepository(context, { auth }, catalogs.profileRepository, profiles, catalogs, primeHub) }
    val details: MediaDetailsRepository by lazy {
        val trakt = TraktRepository(context, traktRetrofit.create(TraktApi::class.java), tmdb, client, profiles,
            GuardedEventStream(), sync) { details }
        // A second TraktApi instance is made from the same Trakt Retrofit. The third lambda of
        // CloudProfileRepository throws if invoked.
        MediaDetailsRepository(context, tmdb, trakt, traktRetrofit.create(TraktApi::class.java), client, streams, profiles,
            availability, CloudProfileRepository({ auth }, primeHub, { error("not used") }))
    }

    fun close() = store.close()

    /**
     * Port 9 is the discard port, so requests to UNUSED reach no test server.
     */
    companion object {
        /** A base no test answers on (nothing listens on the discard port). */
        const val UNUSED = "http://127.0.0.1:9/"
    }
}
