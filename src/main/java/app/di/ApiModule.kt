package app.di

import app.sync3.PrimeHubApi
import com.zenvaria.tv.data.api.AniSkipService
import com.zenvaria.tv.data.api.ArmApi
import com.zenvaria.tv.data.api.IntroDbApi
import com.zenvaria.tv.data.api.TmdbService
import com.zenvaria.tv.data.api.TraktApi
import com.zenvaria.tv.data.api.YouTubePageApi
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Named
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The Retrofit interfaces and the PrimeHub backend client, as SwitchingProvider builds them (ids 5,
 * 7, 9, 19 and 55 to 60): each Retrofit on the default client with a Gson converter.
 */
@Module
@InstallIn(SingletonComponent::class)
object ApiModule {
    private fun retrofit(baseUrl: String, client: OkHttpClient): Retrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(client)
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    /**
     * The base that the "app.di.ApiModule.[service]" setting names, where given (the start's -Dserve
     * points it at this machine), else [default], the service's own.
     */
    private fun base(service: String, default: String): String = System.getProperty("app.di.ApiModule.$service") ?: default

    /**
     * TMDB's image host, which the posters, backdrops, stills and logos are named under: the
     * "app.di.ApiModule.images" setting where given, else TMDB's own.
     */
    val imageBase: String get() = base("images", "https://image.tmdb.org/")

    @Provides
    @Singleton
    fun traktApi(client: OkHttpClient): TraktApi =
        retrofit(base("trakt", "https://api.trakt.tv/"), client).create(TraktApi::class.java)

    @Provides
    @Singleton
    fun tmdbService(client: OkHttpClient): TmdbService =
        retrofit(base("tmdb", "https://api.themoviedb.org/3/"), client).create(TmdbService::class.java)

    /** The TMDB host without "/3/", as id 19 names it. */
    @Provides
    @Singleton
    fun youTubePageApi(client: OkHttpClient): YouTubePageApi =
        retrofit("https://api.themoviedb.org/", client).create(YouTubePageApi::class.java)

    /**
     * On the fallback client and the backend's own base URL: the ticket codec that id 9 also
     * passes (TicketStore) is not in the build.
     */
    @Provides
    @Singleton
    fun primeHubApi(@FallbackClient client: OkHttpClient): PrimeHubApi = PrimeHubApi(client)

    @Provides
    @Singleton
    @Named(INTRO_DB)
    fun introDbRetrofit(client: OkHttpClient): Retrofit = retrofit(base(INTRO_DB, "https://api.introdb.app/"), client)

    @Provides
    @Singleton
    fun introDbApi(@Named(INTRO_DB) retrofit: Retrofit): IntroDbApi = retrofit.create(IntroDbApi::class.java)

    @Provides
    @Singleton
    @Named(ANI_SKIP)
    fun aniSkipRetrofit(client: OkHttpClient): Retrofit = retrofit(base(ANI_SKIP, "https://api.aniskip.com/v2/"), client)

    @Provides
    @Singleton
    fun aniSkipService(@Named(ANI_SKIP) retrofit: Retrofit): AniSkipService =
        retrofit.create(AniSkipService::class.java)

    @Provides
    @Singleton
    @Named(ARM)
    fun armRetrofit(client: OkHttpClient): Retrofit = retrofit(base(ARM, "https://arm.haglund.dev/api/v2/"), client)

    @Provides
    @Singleton
    fun armApi(@Named(ARM) retrofit: Retrofit): ArmApi = retrofit.create(ArmApi::class.java)

    const val INTRO_DB = "introdb"
    const val ANI_SKIP = "aniskip"
    const val ARM = "arm"
}
