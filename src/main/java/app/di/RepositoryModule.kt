package app.di

import android.content.Context
import app.core.AnimeIdResolver
import app.settings.AppSettings
import app.sync2.UserSyncManager
import app.sync2.UserSyncStore
import app.sync3.CatalogResponseMapper
import app.sync3.PrimeHubApi
import app.sync3.SourceFetcher
import app.update.UpdatePreferences
import com.zenvaria.tv.data.api.InAppYouTubeExtractor
import com.zenvaria.tv.data.api.TmdbService
import com.zenvaria.tv.data.api.TraktApi
import com.zenvaria.tv.data.api.YouTubePageApi
import com.zenvaria.tv.data.repository.AuthRepository
import com.zenvaria.tv.data.repository.AuthSessionStore
import com.zenvaria.tv.data.repository.CatalogAvailabilityRepository
import com.zenvaria.tv.data.repository.CatalogRepository
import com.zenvaria.tv.data.repository.CloudSyncRepository
import com.zenvaria.tv.data.repository.ContentAdvisoryRepository
import com.zenvaria.tv.data.repository.ContinueWatchingRepository
import com.zenvaria.tv.data.repository.CounterKeys
import com.zenvaria.tv.data.repository.GuardedEventStream
import com.zenvaria.tv.data.repository.IptvRepository
import com.zenvaria.tv.data.repository.KidsContentRepository
import com.zenvaria.tv.data.repository.LegacyPairingRepository
import com.zenvaria.tv.data.repository.MediaDetailsRepository
import com.zenvaria.tv.data.repository.ProfileManager
import com.zenvaria.tv.data.repository.ProfileRepository
import com.zenvaria.tv.data.repository.ProfileRepository2
import com.zenvaria.tv.data.repository.SyncRepository
import com.zenvaria.tv.data.repository.TraktOutboxQueue
import com.zenvaria.tv.data.repository.TraktRepository
import com.zenvaria.tv.data.repository.WatchSyncRepository
import com.zenvaria.tv.data.repository.WatchlistRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Provider
import javax.inject.Singleton
import okhttp3.OkHttpClient

/**
 * The application-wide objects that have no @Inject constructor, built as SwitchingProvider's group 0
 * builds them: same arguments in the same order, and the same arguments handed over unresolved
 * (Provider) where resolving them would close a cycle. The classes with an @Inject constructor
 * (TraktRepository, MediaDetailsRepository, StreamRepository, CalendarRepository, LauncherRepository,
 * CloudProfileRepository, CloudSyncRepository, GuardedEventStream ...) are built by Hilt from it, but
 * for [authRepository] and [iptvRepository], which the component builds otherwise.
 */
@Module
@InstallIn(SingletonComponent::class)
object RepositoryModule {
    /** The app context where a constructor takes a plain Context (ProfileRepository2). */
    @Provides
    fun context(@ApplicationContext context: Context): Context = context

    /** On the fallback client (id 2); the cloud sync is handed over unresolved. */
    @Provides
    @Singleton
    fun authRepository(
        @ApplicationContext context: Context,
        @FallbackClient httpClient: OkHttpClient,
        cloudSyncRepositoryProvider: Provider<CloudSyncRepository>,
    ): AuthRepository = AuthRepository(context, httpClient, cloudSyncRepositoryProvider)

    /**
     * Id 21: the setters run after the constructor. The session and MediaDetailsRepository go in
     * unresolved (MediaDetailsRepository resolves StreamRepository, which resolves this).
     */
    @Provides
    @Singleton
    fun iptvRepository(
        @ApplicationContext context: Context,
        httpClient: OkHttpClient,
        profileManager: ProfileManager,
        eventStream: GuardedEventStream,
        primeHubApi: PrimeHubApi,
        userSyncManager: UserSyncManager,
        sessionProvider: Provider<AuthRepository>,
        mediaDetailsRepositoryProvider: Provider<MediaDetailsRepository>,
    ): IptvRepository = IptvRepository(context, httpClient, profileManager, eventStream, primeHubApi).apply {
        setUserSyncManager(userSyncManager)
        setSessionProvider(sessionProvider)
        setTraktProvider(mediaDetailsRepositoryProvider)
    }

    @Provides
    @Singleton
    fun authSessionStore(
        @ApplicationContext context: Context,
        traktApi: TraktApi,
        primeHubApi: PrimeHubApi,
        authRepository: AuthRepository,
        outboxQueue: TraktOutboxQueue,
        profileManager: ProfileManager,
    ): AuthSessionStore = AuthSessionStore(context, traktApi, primeHubApi, authRepository, outboxQueue, profileManager)

    @Provides
    @Singleton
    fun traktOutboxQueue(@ApplicationContext context: Context, profileManager: ProfileManager): TraktOutboxQueue =
        TraktOutboxQueue(context, profileManager)

    @Provides
    @Singleton
    fun profileManager(@ApplicationContext context: Context, profileRepository: ProfileRepository2): ProfileManager =
        ProfileManager(context, profileRepository)

    /**
     * The profile store: the screens declare ProfileRepository and the component hands them the
     * ProfileRepository2 it builds (see ProfileRepository).
     */
    @Provides
    fun profileRepository(profileRepository: ProfileRepository2): ProfileRepository = profileRepository

    @Provides
    @Singleton
    fun userSyncManager(
        @ApplicationContext context: Context,
        store: UserSyncStore,
        api: CatalogResponseMapper,
        authRepository: AuthRepository,
        profileManager: ProfileManager,
    ): UserSyncManager = UserSyncManager(context, store, api, authRepository, profileManager)

    @Provides
    @Singleton
    fun userSyncStore(@ApplicationContext context: Context): UserSyncStore = UserSyncStore(context)

    @Provides
    @Singleton
    fun catalogResponseMapper(primeHubApi: PrimeHubApi): CatalogResponseMapper = CatalogResponseMapper(primeHubApi)

    /** RealtimeSyncManager's realtime client (id 37): the events fetch on the PrimeHub API. */
    @Provides
    @Singleton
    fun sourceFetcher(primeHubApi: PrimeHubApi): SourceFetcher = SourceFetcher(primeHubApi)

    @Provides
    @Singleton
    fun animeIdResolver(youTubePageApi: YouTubePageApi, tmdbService: TmdbService): AnimeIdResolver =
        AnimeIdResolver(youTubePageApi, tmdbService)

    @Provides
    @Singleton
    fun catalogAvailabilityRepository(
        @ApplicationContext context: Context,
        profileManager: ProfileManager,
        authRepositoryProvider: Provider<AuthRepository>,
        primeHubApi: PrimeHubApi,
    ): CatalogAvailabilityRepository =
        CatalogAvailabilityRepository(context, profileManager, authRepositoryProvider, primeHubApi)

    @Provides
    @Singleton
    fun catalogRepository(
        @ApplicationContext context: Context,
        profileManager: ProfileManager,
        profileRepository: ProfileRepository2,
        traktApi: TraktApi,
        httpClient: OkHttpClient,
        eventStream: GuardedEventStream,
    ): CatalogRepository = CatalogRepository(context, profileManager, profileRepository, traktApi, httpClient, eventStream)

    @Provides
    @Singleton
    fun continueWatchingRepository(
        authRepositoryProvider: Provider<AuthRepository>,
        profileManager: ProfileManager,
        userSyncManager: UserSyncManager,
    ): ContinueWatchingRepository = ContinueWatchingRepository(authRepositoryProvider, profileManager, userSyncManager)

    @Provides
    @Singleton
    fun watchlistRepository(
        @ApplicationContext context: Context,
        profileManager: ProfileManager,
        tmdbService: TmdbService,
        eventStream: GuardedEventStream,
        userSyncManager: UserSyncManager,
    ): WatchlistRepository = WatchlistRepository(context, profileManager, tmdbService, eventStream, userSyncManager)

    /** Id 51: the profile's library (My list, watch history) over the watchlist, progress and Trakt. */
    @Provides
    @Singleton
    fun watchSyncRepository(
        watchlistRepository: WatchlistRepository,
        continueWatchingRepository: ContinueWatchingRepository,
        traktRepository: TraktRepository,
        userSyncManager: UserSyncManager,
        mediaDetailsRepository: MediaDetailsRepository,
        kidsContentRepository: KidsContentRepository,
        profileManager: ProfileManager,
    ): WatchSyncRepository = WatchSyncRepository(
        watchlistRepository, continueWatchingRepository, traktRepository, userSyncManager,
        mediaDetailsRepository, kidsContentRepository, profileManager,
    )

    @Provides
    @Singleton
    fun contentAdvisoryRepository(
        @ApplicationContext context: Context,
        authRepositoryProvider: Provider<AuthRepository>,
        profileManager: ProfileManager,
        mediaDetailsRepository: MediaDetailsRepository,
        primeHubApi: PrimeHubApi,
    ): ContentAdvisoryRepository =
        ContentAdvisoryRepository(context, authRepositoryProvider, profileManager, mediaDetailsRepository, primeHubApi)

    /**
     * The settings-sync key helper that the home, details and settings view models take as
     * SyncRepository. It keeps the addon runtimes map it is given: the component owns an empty one.
     */
    @Provides
    @Singleton
    fun syncRepository(): SyncRepository = SyncRepository(LinkedHashMap<Any, Any>())

    @Provides
    @Singleton
    fun appSettings(@ApplicationContext context: Context): AppSettings = AppSettings(context)

    @Provides
    @Singleton
    fun inAppYouTubeExtractor(): InAppYouTubeExtractor = InAppYouTubeExtractor()

    @Provides
    @Singleton
    fun updatePreferences(@ApplicationContext context: Context): UpdatePreferences = UpdatePreferences(context)

    @Provides
    @Singleton
    fun counterKeys(@ApplicationContext context: Context): CounterKeys = CounterKeys(context)

    @Provides
    @Singleton
    fun legacyPairingRepository(httpClient: OkHttpClient): LegacyPairingRepository = LegacyPairingRepository(httpClient)
}
