/*
 * Builds members of the app's object graph on demand: each SwitchingProvider holds a component, an
 * id and a group, and get picks one construction recipe from that pair. Group 0 yields
 * repositories, HTTP clients, service interfaces and diagnostics or update helpers, while any
 * other group value yields a view model. Each recipe gathers its collaborators from provider
 * fields on component, either resolving them at once with get() and a cast or handing the provider
 * itself over so the lookup happens later. get stores nothing between calls, so every call runs
 * its recipe again, and an id with no recipe ends in an AssertionError.
 */
package app.startup

import app.login.AuthViewModel
import app.calendar.CalendarViewModel
import app.core.AnimeIdResolver
import app.details.DetailsViewModel
import app.diagnostics.BreadcrumbBuffer
import app.diagnostics.CrashReporter
import app.diagnostics.CrashReporter2
import app.diagnostics.ErrorReportStore
import app.diagnostics.LogSanitizer
import app.diagnostics.ReportFingerprint
import app.diagnostics.ReportUploader
import app.discover.CatalogViewModel
import app.dns.HttpClients
import app.dns.NetworkMonitor
import app.home.HomeViewModel
import app.livetv.LiveTvCache
import app.navigation.KidsRouteGuard
import app.playback2.PlaybackViewModel
import app.preferences.AppSettings
import app.profile.ProfileSelectionViewModel
import app.settings.SettingsViewModel
import app.startup2.StartupViewModel
import app.sync.TvViewModel
import app.sync2.UserSyncManager
import app.sync2.UserSyncStore
import app.sync3.CatalogResponseMapper
import app.sync3.PrimeHubApi
import app.sync3.SourceFetcher
import app.sync3.TicketStore
import app.update.UpdateChecker
import app.update.UpdateDownloader
import app.update.UpdatePreferences
import app.update.UpdateReporter
import app.update.UpdateStateManager
import com.zenvaria.tv.data.api.AniSkipService
import com.zenvaria.tv.data.api.ArmApi
import com.zenvaria.tv.data.api.InAppYouTubeExtractor
import com.zenvaria.tv.data.api.IntroDbApi
import com.zenvaria.tv.data.api.TmdbService
import com.zenvaria.tv.data.api.TraktApi
import com.zenvaria.tv.data.api.YouTubePageApi
import com.zenvaria.tv.data.repository.AppUsageRepository
import com.zenvaria.tv.data.repository.AuthSessionStore
import com.zenvaria.tv.data.repository.CalendarRepository
import com.zenvaria.tv.data.repository.CatalogAvailabilityRepository
import com.zenvaria.tv.data.repository.CatalogRepository
import com.zenvaria.tv.data.repository.CatalogRepository4
import com.zenvaria.tv.data.repository.CloudProfileRepository
import com.zenvaria.tv.data.repository.CloudSyncCoordinator
import com.zenvaria.tv.data.repository.ContentAdvisoryRepository
import com.zenvaria.tv.data.repository.ContinueWatchingRepository
import com.zenvaria.tv.data.repository.CounterKeys
import com.zenvaria.tv.data.repository.GuardedEventStream
import com.zenvaria.tv.data.repository.IptvRepository
import com.zenvaria.tv.data.repository.KidsContentRepository
import com.zenvaria.tv.data.repository.LauncherRepository
import com.zenvaria.tv.data.repository.LegacyPairingRepository
import com.zenvaria.tv.data.repository.MediaDetailsRepository
import com.zenvaria.tv.data.repository.ProfileManager
import com.zenvaria.tv.data.repository.ProfileRepository
import com.zenvaria.tv.data.repository.ProfileRepository2
import com.zenvaria.tv.data.repository.RealtimeSyncManager
import com.zenvaria.tv.data.repository.SearchRepository
import com.zenvaria.tv.data.repository.SessionRepository
import com.zenvaria.tv.data.repository.StreamRepository
import com.zenvaria.tv.data.repository.SyncRepository
import com.zenvaria.tv.data.repository.SyncRepository2
import com.zenvaria.tv.data.repository.TraktOutboxQueue
import com.zenvaria.tv.data.repository.TraktRepository
import com.zenvaria.tv.data.repository.WatchSyncRepository
import com.zenvaria.tv.data.repository.WatchlistRepository
import com.zenvaria.tv.ui.screens.collections.CollectionsViewModel

/**
 * One instance stands for one binding. component is where the dependency providers are read from,
 * and the (group, id) pair is fixed at construction and chooses the branch that get runs. The type
 * argument T is only a promise to the caller, because nothing here checks that the chosen branch
 * really produces a T.
 */
class SwitchingProvider<T>(
    val component: AppComponent,
    val id: Int,
    val group: Int
) : sf.d_2<T> {
    /**
     * The suppression covers the two casts to T. T is erased at run time, so those casts are
     * unchecked, and a provider whose T doesn't match its (group, id) fails only where the caller
     * uses the value. The casts to concrete classes inside each branch are checked, so a component
     * field that yields the wrong kind of object throws ClassCastException here.
     */
    @Suppress("UNCHECKED_CAST")
    override fun get(): T {
        // Only a group of 0 selects the application-wide table; 1, 2 or even a negative value all
        // fall to the view model table. The id is then matched exactly, so ids 0 to 65 are valid
        // with group 0 and ids 0 to 11 with any other group. Any other id throws an AssertionError
        // that carries the id but not the group.
        return when (group) {
            // Application-wide bindings
            0 -> when (id) {
                // ScopeKey gets this provider and the index 0; ids 27 and 34 make the same call
                // with 1 and 2, so the three results are told apart by the provider passed and by
                // that index.
                0 -> {
                    ScopeKey(this, 0)
                }
                // Kotlin evaluates arguments left to right, so all ten provider lookups run, and
                // build whatever they build, before the SyncRepository constructor is entered. If
                // any lookup throws, no SyncRepository is created. Every collaborator here is
                // resolved eagerly, unlike SessionRepository, which receives
                // syncRepositoryProvider unresolved.
                1 -> {
                    SyncRepository(
                        component.host.context,
                        component.sessionRepositoryProvider.get() as SessionRepository,
                        component.profileRepository2Provider.get() as ProfileRepository2,
                        component.profileManagerProvider.get() as ProfileManager,
                        component.catalogRepositoryProvider.get() as CatalogRepository,
                        component.iptvRepositoryProvider.get() as IptvRepository,
                        component.streamRepositoryProvider.get() as StreamRepository,
                        component.traktRepositoryProvider.get() as TraktRepository,
                        component.continueWatchingRepositoryProvider.get() as ContinueWatchingRepository,
                        component.userSyncManagerProvider.get() as UserSyncManager,
                        component.guardedEventStreamProvider.get() as GuardedEventStream,
                    )
                }
                // Only the HTTP client is resolved now, while traktRepositoryProvider and
                // syncRepositoryProvider are passed on as providers. The SyncRepository recipe (id
                // 1) and the TraktRepository recipe (id 4) both call
                // sessionRepositoryProvider.get() eagerly, so resolving them here as well would
                // tie each construction to the other. Passing the providers defers those lookups
                // until SessionRepository itself asks for them.
                2 -> {
                    SessionRepository(
                        component.host.context,
                        component.fallbackHttpClientProvider.get() as rh.f0_2,
                        component.traktRepositoryProvider,
                        component.syncRepositoryProvider,
                    )
                }
                // Comes from the HttpClients factory rather than a constructor here. Within this
                // file, fallbackHttpClientProvider is read by the SessionRepository, PrimeHubApi,
                // SyncRepository2, UpdateChecker and UpdateDownloader recipes, and SyncRepository2
                // also reads the default client.
                3 -> {
                    HttpClients.getFallbackClient()
                }
                // Two collaborators stay unresolved: authSessionStoreProvider and
                // mediaDetailsRepositoryProvider. The MediaDetailsRepository recipe (id 17) calls
                // traktRepositoryProvider.get() eagerly, so taking it as a provider here keeps
                // each of the two from needing the other finished first. AuthSessionStore is
                // likewise left for a later lookup.
                4 -> {
                    TraktRepository(
                        component.host.context,
                        component.traktApiProvider.get() as TraktApi,
                        component.tmdbServiceProvider.get() as TmdbService,
                        component.defaultHttpClientProvider.get() as rh.f0_2,
                        component.authSessionStoreProvider,
                        component.profileManagerProvider.get() as ProfileManager,
                        component.guardedEventStreamProvider.get() as GuardedEventStream,
                        component.userSyncManagerProvider.get() as UserSyncManager,
                        component.mediaDetailsRepositoryProvider,
                    )
                }
                // The TraktApi instance is built entirely inside this branch. A new
                // androidx.lifecycle.d1_2 is created with the argument 10 and given the base
                // address through q, the client from defaultHttpClientProvider through the field r
                // and the value of qi.a_2.c() through o. Then r() is called, b is called on its
                // result with the TraktApi class, and the cast asserts the outcome. Ids 7 and 19
                // repeat these steps with their own address and class.
                5 -> {
                    val okHttpClient = component.defaultHttpClientProvider.get() as rh.f0_2
                    val builder = androidx.lifecycle.d1_2(10)
                    builder.q("https://api.trakt.tv/")
                    builder.r = okHttpClient
                    // The settings are applied to the same builder before r() is called, and b is
                    // applied to what r() returns, not to the builder itself. A new builder and a
                    // new result are produced on every get.
                    builder.o(qi.a_2.c())
                    builder.r().b(TraktApi::class.java) as TraktApi
                }
                // Uses the same factory as id 3 but calls getDefaultClient. The three service
                // recipes built inline (ids 5, 7, 19), the three builders at ids 56, 58 and 60,
                // and most repositories take their client from defaultHttpClientProvider.
                6 -> {
                    HttpClients.getDefaultClient()
                }
                // Uses the same build sequence as id 5 and differs only in the address passed to q
                // and the class passed to b. AnimeIdResolver, MediaDetailsRepository,
                // WatchlistRepository, CalendarRepository, SyncRepository2 and two view models
                // read the result through tmdbServiceProvider.
                7 -> {
                    val okHttpClient = component.defaultHttpClientProvider.get() as rh.f0_2
                    val builder = androidx.lifecycle.d1_2(10)
                    builder.q("https://api.themoviedb.org/3/")
                    builder.r = okHttpClient
                    builder.o(qi.a_2.c())
                    builder.r().b(TmdbService::class.java) as TmdbService
                }
                // All five collaborators are resolved eagerly, including SessionRepository and
                // TraktOutboxQueue. TraktRepository, by contrast, receives this store only as a
                // provider.
                8 -> {
                    AuthSessionStore(
                        component.host.context,
                        component.traktApiProvider.get() as TraktApi,
                        component.primeHubApiProvider.get() as PrimeHubApi,
                        component.sessionRepositoryProvider.get() as SessionRepository,
                        component.traktOutboxQueueProvider.get() as TraktOutboxQueue,
                        component.profileManagerProvider.get() as ProfileManager,
                    )
                }
                // The second argument comes from TicketStore.codec.forContext applied to the host
                // context, so it is derived again each time this recipe runs. PrimeHubApi is read
                // eagerly by many recipes below, from AuthSessionStore to UpdateReporter, and is
                // deferred only through the sf.b_2.a wrapper in SettingsViewModel.
                9 -> {
                    PrimeHubApi(
                        component.fallbackHttpClientProvider.get() as rh.f0_2,
                        TicketStore.codec.forContext(component.host.context),
                    )
                }
                // Needs only the context and a resolved ProfileManager, so building it pulls in
                // ProfileManager and, through id 11, ProfileRepository2.
                10 -> {
                    TraktOutboxQueue(
                        component.host.context,
                        component.profileManagerProvider.get() as ProfileManager,
                    )
                }
                // ProfileRepository2 is resolved eagerly here, and the ProfileRepository2 recipe
                // (id 12) in turn leaves UserSyncManager as a provider. UserSyncManager (id 13)
                // asks for ProfileManager eagerly, so that one deferral keeps the chain
                // ProfileManager, ProfileRepository2, UserSyncManager, ProfileManager from closing
                // during construction.
                11 -> {
                    ProfileManager(
                        component.host.context,
                        component.profileRepository2Provider.get() as ProfileRepository2,
                    )
                }
                // SessionRepository and GuardedEventStream are resolved now, but
                // userSyncManagerProvider is handed over as a provider. This is the deferral that
                // breaks the ProfileManager and UserSyncManager chain described at id 11.
                12 -> {
                    ProfileRepository2(
                        component.host.context,
                        component.sessionRepositoryProvider.get() as SessionRepository,
                        component.userSyncManagerProvider,
                        component.guardedEventStreamProvider.get() as GuardedEventStream,
                    )
                }
                // All four collaborators are resolved eagerly, so the first UserSyncManager built
                // also pulls in UserSyncStore, CatalogResponseMapper, SessionRepository and
                // ProfileManager in that order.
                13 -> {
                    UserSyncManager(
                        component.host.context,
                        component.userSyncStoreProvider.get() as UserSyncStore,
                        component.catalogResponseMapperProvider.get() as CatalogResponseMapper,
                        component.sessionRepositoryProvider.get() as SessionRepository,
                        component.profileManagerProvider.get() as ProfileManager,
                    )
                }
                // Needs only the context. In this file it is read by UserSyncManager and by
                // RealtimeSyncManager.
                14 -> {
                    UserSyncStore(component.host.context)
                }
                // The mapper's only input is PrimeHubApi, so building it pulls in the HTTP client
                // and the TicketStore value needed by id 9.
                15 -> {
                    CatalogResponseMapper(component.primeHubApiProvider.get() as PrimeHubApi)
                }
                // Needs no collaborators. Many recipes below resolve it eagerly, including
                // SyncRepository, TraktRepository, StreamRepository, IptvRepository,
                // CatalogRepository, CloudSyncCoordinator and WatchlistRepository.
                16 -> {
                    GuardedEventStream()
                }
                // All eight collaborators are resolved eagerly, TraktRepository and
                // StreamRepository among them. Because of this, TraktRepository and IptvRepository
                // receive mediaDetailsRepositoryProvider unresolved rather than an instance.
                17 -> {
                    MediaDetailsRepository(
                        component.host.context,
                        component.tmdbServiceProvider.get() as TmdbService,
                        component.traktRepositoryProvider.get() as TraktRepository,
                        component.traktApiProvider.get() as TraktApi,
                        component.defaultHttpClientProvider.get() as rh.f0_2,
                        component.streamRepositoryProvider.get() as StreamRepository,
                        component.profileManagerProvider.get() as ProfileManager,
                        component.catalogAvailabilityRepositoryProvider.get() as CatalogAvailabilityRepository,
                        component.cloudProfileRepositoryProvider.get() as CloudProfileRepository,
                    )
                }
                // All nine provider lookups are eager, including IptvRepository and
                // SyncRepository2, so one StreamRepository construction can build a large share of
                // the group 0 table.
                18 -> {
                    StreamRepository(
                        component.host.context,
                        component.youTubePageApiProvider.get() as YouTubePageApi,
                        component.defaultHttpClientProvider.get() as rh.f0_2,
                        component.profileManagerProvider.get() as ProfileManager,
                        component.animeIdResolverProvider.get() as AnimeIdResolver,
                        component.iptvRepositoryProvider.get() as IptvRepository,
                        component.syncRepository2Provider.get() as SyncRepository2,
                        component.guardedEventStreamProvider.get() as GuardedEventStream,
                        component.catalogAvailabilityRepositoryProvider.get() as CatalogAvailabilityRepository,
                        component.primeHubApiProvider.get() as PrimeHubApi,
                    )
                }
                // Uses the same sequence as ids 5 and 7, with its own address given to q and
                // YouTubePageApi passed to b.
                19 -> {
                    val okHttpClient = component.defaultHttpClientProvider.get() as rh.f0_2
                    val builder = androidx.lifecycle.d1_2(10)
                    builder.q("https://api.themoviedb.org/")
                    builder.r = okHttpClient
                    builder.o(qi.a_2.c())
                    builder.r().b(YouTubePageApi::class.java) as YouTubePageApi
                }
                // Combines two service interfaces, so it depends on two branches built with the
                // same builder sequence and on defaultHttpClientProvider through both.
                20 -> {
                    AnimeIdResolver(
                        component.youTubePageApiProvider.get() as YouTubePageApi,
                        component.tmdbServiceProvider.get() as TmdbService,
                    )
                }
                // The constructor takes five arguments, and apply then attaches three more
                // collaborators through setters. apply returns the receiver, so the branch still
                // yields the IptvRepository itself.
                21 -> {
                    IptvRepository(
                        component.host.context,
                        component.defaultHttpClientProvider.get() as rh.f0_2,
                        component.profileManagerProvider.get() as ProfileManager,
                        component.guardedEventStreamProvider.get() as GuardedEventStream,
                        component.primeHubApiProvider.get() as PrimeHubApi,
                    ).apply {
                        // setUserSyncManager gets a resolved instance, while the next two setters
                        // get providers. The session and the repository passed to setTraktProvider
                        // are therefore looked up only when IptvRepository uses them.
                        setUserSyncManager(component.userSyncManagerProvider.get() as UserSyncManager)
                        setSessionProvider(component.sessionRepositoryProvider)
                        setTraktProvider(component.mediaDetailsRepositoryProvider)
                    }
                }
                // Needs no context. It is the only recipe here that takes both the default and the
                // fallback client, with the default client first and the fallback client second.
                22 -> {
                    SyncRepository2(
                        component.defaultHttpClientProvider.get() as rh.f0_2,
                        component.fallbackHttpClientProvider.get() as rh.f0_2,
                        component.tmdbServiceProvider.get() as TmdbService,
                    )
                }
                // Only sessionRepositoryProvider is deferred; ProfileManager and PrimeHubApi are
                // resolved now.
                23 -> {
                    CatalogAvailabilityRepository(
                        component.host.context,
                        component.profileManagerProvider.get() as ProfileManager,
                        component.sessionRepositoryProvider,
                        component.primeHubApiProvider.get() as PrimeHubApi,
                    )
                }
                // Needs no context. Both the session and ProfileRepository2 arrive as providers,
                // and only PrimeHubApi is resolved at construction.
                24 -> {
                    CloudProfileRepository(
                        component.sessionRepositoryProvider,
                        component.primeHubApiProvider.get() as PrimeHubApi,
                        component.profileRepository2Provider,
                    )
                }
                // Six eager inputs: the context, ProfileManager, ProfileRepository2, TraktApi, the
                // default client and GuardedEventStream.
                25 -> {
                    CatalogRepository(
                        component.host.context,
                        component.profileManagerProvider.get() as ProfileManager,
                        component.profileRepository2Provider.get() as ProfileRepository2,
                        component.traktApiProvider.get() as TraktApi,
                        component.defaultHttpClientProvider.get() as rh.f0_2,
                        component.guardedEventStreamProvider.get() as GuardedEventStream,
                    )
                }
                // The session is deferred while ProfileManager and UserSyncManager are resolved
                // now, matching the pattern used by the other repositories that hold
                // sessionRepositoryProvider.
                26 -> {
                    ContinueWatchingRepository(
                        component.sessionRepositoryProvider,
                        component.profileManagerProvider.get() as ProfileManager,
                        component.userSyncManagerProvider.get() as UserSyncManager,
                    )
                }
                // This is the second ScopeKey, with index 1 (see id 0).
                27 -> {
                    ScopeKey(this, 1)
                }
                // Resolves the session, PrimeHubApi and ErrorReportStore eagerly, and its argument
                // order puts the session first.
                28 -> {
                    ReportUploader(
                        component.sessionRepositoryProvider.get() as SessionRepository,
                        component.primeHubApiProvider.get() as PrimeHubApi,
                        component.errorReportStoreProvider.get() as ErrorReportStore,
                    )
                }
                // Needs only the context. ReportUploader and CrashReporter both read it.
                29 -> {
                    ErrorReportStore(component.host.context)
                }
                // All five helper lookups are eager, so BreadcrumbBuffer's recipe runs as part of
                // this one and asks LogSanitizer's recipe a second time.
                30 -> {
                    CrashReporter(
                        component.host.context,
                        component.profileManagerProvider.get() as ProfileManager,
                        component.errorReportStoreProvider.get() as ErrorReportStore,
                        component.logSanitizerProvider.get() as LogSanitizer,
                        component.reportFingerprintProvider.get() as ReportFingerprint,
                        component.breadcrumbBufferProvider.get() as BreadcrumbBuffer,
                    )
                }
                // LogSanitizer is needed twice in this table: by CrashReporter directly and by
                // BreadcrumbBuffer (id 33), which CrashReporter also takes.
                31 -> {
                    LogSanitizer()
                }
                32 -> {
                    ReportFingerprint()
                }
                // Needs a LogSanitizer, which it receives as a resolved instance.
                33 -> {
                    BreadcrumbBuffer(component.logSanitizerProvider.get() as LogSanitizer)
                }
                // This is the third ScopeKey, with index 2 (see id 0).
                34 -> {
                    ScopeKey(this, 2)
                }
                // Resolves GuardedEventStream, SyncRepository and SessionRepository in that order,
                // so building it runs the whole SyncRepository recipe of id 1.
                35 -> {
                    CloudSyncCoordinator(
                        component.guardedEventStreamProvider.get() as GuardedEventStream,
                        component.syncRepositoryProvider.get() as SyncRepository,
                        component.sessionRepositoryProvider.get() as SessionRepository,
                    )
                }
                // The last argument is sf.b_2.a applied to syncRepositoryProvider instead of a
                // SyncRepository from get(). SettingsViewModel's last argument is built the same
                // way from primeHubApiProvider.
                36 -> {
                    RealtimeSyncManager(
                        component.host.context,
                        component.sessionRepositoryProvider.get() as SessionRepository,
                        component.profileManagerProvider.get() as ProfileManager,
                        component.sourceFetcherProvider.get() as SourceFetcher,
                        component.userSyncManagerProvider.get() as UserSyncManager,
                        component.userSyncStoreProvider.get() as UserSyncStore,
                        sf.b_2.a(component.syncRepositoryProvider),
                    )
                }
                // Its only input is PrimeHubApi, which it receives resolved.
                37 -> {
                    SourceFetcher(component.primeHubApiProvider.get() as PrimeHubApi)
                }
                // All inputs are resolved eagerly, including UserSyncManager and TmdbService.
                38 -> {
                    WatchlistRepository(
                        component.host.context,
                        component.profileManagerProvider.get() as ProfileManager,
                        component.tmdbServiceProvider.get() as TmdbService,
                        component.guardedEventStreamProvider.get() as GuardedEventStream,
                        component.userSyncManagerProvider.get() as UserSyncManager,
                    )
                }
                // All inputs are resolved eagerly, and here the session is passed as an instance
                // rather than as a provider.
                39 -> {
                    AppUsageRepository(
                        component.host.context,
                        component.sessionRepositoryProvider.get() as SessionRepository,
                        component.profileManagerProvider.get() as ProfileManager,
                        component.primeHubApiProvider.get() as PrimeHubApi,
                    )
                }
                // Built around a resolved CrashReporter, so it triggers the full diagnostics chain
                // of ids 29 to 33.
                40 -> {
                    CrashReporter2(component.crashReporterProvider.get() as CrashReporter)
                }
                // Takes a resolved UpdateReporter. UpdateReporter is read by this recipe, by
                // UpdateChecker and by UpdateDownloader.
                41 -> {
                    UpdateStateManager(component.updateReporterProvider.get() as UpdateReporter)
                }
                // Its only input is PrimeHubApi.
                42 -> {
                    UpdateReporter(component.primeHubApiProvider.get() as PrimeHubApi)
                }
                // Needs only the context.
                43 -> {
                    AppSettings(component.host.context)
                }
                // Needs no collaborators. CollectionsViewModel and HomeViewModel are its readers
                // in this file.
                44 -> {
                    InAppYouTubeExtractor()
                }
                // Resolves KidsContentRepository and MediaDetailsRepository eagerly along with
                // TraktRepository and ContinueWatchingRepository, so it sits above most of the
                // repository graph.
                45 -> {
                    LauncherRepository(
                        component.host.context,
                        component.profileManagerProvider.get() as ProfileManager,
                        component.traktRepositoryProvider.get() as TraktRepository,
                        component.continueWatchingRepositoryProvider.get() as ContinueWatchingRepository,
                        component.kidsContentRepositoryProvider.get() as KidsContentRepository,
                        component.mediaDetailsRepositoryProvider.get() as MediaDetailsRepository,
                    )
                }
                // Defers only the session. CatalogRepository and PrimeHubApi are resolved now.
                46 -> {
                    KidsContentRepository(
                        component.host.context,
                        component.sessionRepositoryProvider,
                        component.profileRepository2Provider.get() as ProfileRepository2,
                        component.profileManagerProvider.get() as ProfileManager,
                        component.catalogRepositoryProvider.get() as CatalogRepository,
                        component.primeHubApiProvider.get() as PrimeHubApi,
                    )
                }
                // Takes the same three kinds of input as UpdateDownloader (context, fallback
                // client, UpdateReporter) in the same order.
                47 -> {
                    UpdateChecker(
                        component.host.context,
                        component.fallbackHttpClientProvider.get() as rh.f0_2,
                        component.updateReporterProvider.get() as UpdateReporter,
                    )
                }
                // Mirrors UpdateChecker's inputs, so both share the fallback client lookup and the
                // UpdateReporter lookup.
                48 -> {
                    UpdateDownloader(
                        component.host.context,
                        component.fallbackHttpClientProvider.get() as rh.f0_2,
                        component.updateReporterProvider.get() as UpdateReporter,
                    )
                }
                // Needs only the context. HomeViewModel, AuthViewModel and TvViewModel read it.
                49 -> {
                    NetworkMonitor(component.host.context)
                }
                // Takes eight arguments. The session is the last one and the only one passed as a
                // provider.
                50 -> {
                    CalendarRepository(
                        component.host.context,
                        component.watchSyncRepositoryProvider.get() as WatchSyncRepository,
                        component.userSyncManagerProvider.get() as UserSyncManager,
                        component.mediaDetailsRepositoryProvider.get() as MediaDetailsRepository,
                        component.tmdbServiceProvider.get() as TmdbService,
                        component.kidsContentRepositoryProvider.get() as KidsContentRepository,
                        component.primeHubApiProvider.get() as PrimeHubApi,
                        component.sessionRepositoryProvider,
                    )
                }
                // Needs no context. All seven repository lookups are eager, so this recipe runs
                // WatchlistRepository, ContinueWatchingRepository, TraktRepository and the others
                // first.
                51 -> {
                    WatchSyncRepository(
                        component.watchlistRepositoryProvider.get() as WatchlistRepository,
                        component.continueWatchingRepositoryProvider.get() as ContinueWatchingRepository,
                        component.traktRepositoryProvider.get() as TraktRepository,
                        component.userSyncManagerProvider.get() as UserSyncManager,
                        component.mediaDetailsRepositoryProvider.get() as MediaDetailsRepository,
                        component.kidsContentRepositoryProvider.get() as KidsContentRepository,
                        component.profileManagerProvider.get() as ProfileManager,
                    )
                }
                // Defers the session while resolving MediaDetailsRepository and PrimeHubApi.
                52 -> {
                    ContentAdvisoryRepository(
                        component.host.context,
                        component.sessionRepositoryProvider,
                        component.profileManagerProvider.get() as ProfileManager,
                        component.mediaDetailsRepositoryProvider.get() as MediaDetailsRepository,
                        component.primeHubApiProvider.get() as PrimeHubApi,
                    )
                }
                // Needs only the context.
                53 -> {
                    UpdatePreferences(component.host.context)
                }
                // Its three inputs come from the paired recipes below: for each service one branch
                // ends at r() and a separate branch calls b on a pi.r0_2 taken from a provider.
                54 -> {
                    ProfileRepository(
                        component.introDbApiProvider.get() as IntroDbApi,
                        component.aniSkipServiceProvider.get() as AniSkipService,
                        component.armApiProvider.get() as ArmApi,
                    )
                }
                // Reads introDbRetrofitProvider, casts the value to pi.r0_2 and calls b with the
                // IntroDbApi class. This is the final step that ids 5, 7 and 19 perform inline.
                55 -> {
                    val retrofit = component.introDbRetrofitProvider.get() as pi.r0_2
                    retrofit.b(IntroDbApi::class.java) as IntroDbApi
                }
                // Unlike ids 5, 7 and 19, this branch stops at r() and returns its result. Ids 56,
                // 58 and 60 all use this shape.
                56 -> {
                    val okHttpClient = component.defaultHttpClientProvider.get() as rh.f0_2
                    val builder = androidx.lifecycle.d1_2(10)
                    builder.q("https://api.introdb.app/")
                    builder.r = okHttpClient
                    builder.o(qi.a_2.c())
                    builder.r()
                }
                // Does the same as id 55 with aniSkipRetrofitProvider and the AniSkipService
                // class.
                57 -> {
                    val retrofit = component.aniSkipRetrofitProvider.get() as pi.r0_2
                    retrofit.b(AniSkipService::class.java) as AniSkipService
                }
                // Has the same shape as id 56, with its own address given to q.
                58 -> {
                    val okHttpClient = component.defaultHttpClientProvider.get() as rh.f0_2
                    val builder = androidx.lifecycle.d1_2(10)
                    builder.q("https://api.aniskip.com/v2/")
                    builder.r = okHttpClient
                    builder.o(qi.a_2.c())
                    builder.r()
                }
                // Does the same as id 55 with armRetrofitProvider and the ArmApi class.
                59 -> {
                    val retrofit = component.armRetrofitProvider.get() as pi.r0_2
                    retrofit.b(ArmApi::class.java) as ArmApi
                }
                // Has the same shape as id 56, with its own address given to q.
                60 -> {
                    val okHttpClient = component.defaultHttpClientProvider.get() as rh.f0_2
                    val builder = androidx.lifecycle.d1_2(10)
                    builder.q("https://arm.haglund.dev/api/v2/")
                    builder.r = okHttpClient
                    builder.o(qi.a_2.c())
                    builder.r()
                }
                // Needs only the context. PlaybackViewModel is its only reader in this file.
                61 -> {
                    CounterKeys(component.host.context)
                }
                // CatalogViewModel is its only reader in this file.
                62 -> {
                    SearchRepository(
                        component.host.context,
                        component.profileManagerProvider.get() as ProfileManager,
                    )
                }
                // Needs no context. SettingsViewModel is its only reader in this file.
                63 -> {
                    CatalogRepository4(
                        component.traktApiProvider.get() as TraktApi,
                        component.defaultHttpClientProvider.get() as rh.f0_2,
                    )
                }
                // Its only input is the default client. SettingsViewModel is its only reader in
                // this file.
                64 -> {
                    LegacyPairingRepository(component.defaultHttpClientProvider.get() as rh.f0_2)
                }
                // Built over a resolved IptvRepository. TvViewModel is its only reader in this
                // file.
                65 -> {
                    LiveTvCache(component.iptvRepositoryProvider.get() as IptvRepository)
                }
                else -> throw AssertionError(id)
            } as T
            // View models
            else -> when (id) {
                // The view model table keeps the same rules: every lookup is eager unless noted,
                // and the result is cast to T unchecked.
                0 -> {
                    CalendarViewModel(component.calendarRepositoryProvider.get() as CalendarRepository)
                }
                // The context is the last argument here, unlike most group 0 recipes, so the
                // argument order must follow this constructor and not the usual pattern.
                1 -> {
                    CollectionsViewModel(
                        component.catalogRepositoryProvider.get() as CatalogRepository,
                        component.watchSyncRepositoryProvider.get() as WatchSyncRepository,
                        component.mediaDetailsRepositoryProvider.get() as MediaDetailsRepository,
                        component.profileManagerProvider.get() as ProfileManager,
                        component.inAppYouTubeExtractorProvider.get() as InAppYouTubeExtractor,
                        component.host.context,
                    )
                }
                // Twelve repository and service lookups are all eager, each running its own recipe
                // before the constructor is entered.
                2 -> {
                    DetailsViewModel(
                        component.host.context,
                        component.mediaDetailsRepositoryProvider.get() as MediaDetailsRepository,
                        component.profileManagerProvider.get() as ProfileManager,
                        component.traktRepositoryProvider.get() as TraktRepository,
                        component.streamRepositoryProvider.get() as StreamRepository,
                        component.tmdbServiceProvider.get() as TmdbService,
                        component.continueWatchingRepositoryProvider.get() as ContinueWatchingRepository,
                        component.watchlistRepositoryProvider.get() as WatchlistRepository,
                        component.syncRepositoryProvider.get() as SyncRepository,
                        component.launcherRepositoryProvider.get() as LauncherRepository,
                        component.kidsContentRepositoryProvider.get() as KidsContentRepository,
                        component.contentAdvisoryRepositoryProvider.get() as ContentAdvisoryRepository,
                        component.catalogRepositoryProvider.get() as CatalogRepository,
                    )
                }
                // Nineteen provider lookups, followed by the context as the last argument, all run
                // before the constructor. They include the four update helpers (ids 41, 47, 48,
                // 53), so opening this view model also builds the update chain.
                3 -> {
                    HomeViewModel(
                        component.mediaDetailsRepositoryProvider.get() as MediaDetailsRepository,
                        component.catalogRepositoryProvider.get() as CatalogRepository,
                        component.streamRepositoryProvider.get() as StreamRepository,
                        component.traktRepositoryProvider.get() as TraktRepository,
                        component.authSessionStoreProvider.get() as AuthSessionStore,
                        component.iptvRepositoryProvider.get() as IptvRepository,
                        component.continueWatchingRepositoryProvider.get() as ContinueWatchingRepository,
                        component.watchlistRepositoryProvider.get() as WatchlistRepository,
                        component.syncRepositoryProvider.get() as SyncRepository,
                        component.launcherRepositoryProvider.get() as LauncherRepository,
                        component.kidsContentRepositoryProvider.get() as KidsContentRepository,
                        component.realtimeSyncManagerProvider.get() as RealtimeSyncManager,
                        component.profileManagerProvider.get() as ProfileManager,
                        component.updateCheckerProvider.get() as UpdateChecker,
                        component.updateDownloaderProvider.get() as UpdateDownloader,
                        component.updatePreferencesProvider.get() as UpdatePreferences,
                        component.updateStateManagerProvider.get() as UpdateStateManager,
                        component.inAppYouTubeExtractorProvider.get() as InAppYouTubeExtractor,
                        component.networkMonitorProvider.get() as NetworkMonitor,
                        component.host.context,
                    )
                }
                // Built in the view model table from two resolved repositories.
                4 -> {
                    KidsRouteGuard(
                        component.kidsContentRepositoryProvider.get() as KidsContentRepository,
                        component.catalogRepositoryProvider.get() as CatalogRepository,
                    )
                }
                // All six inputs are resolved eagerly, including NetworkMonitor.
                5 -> {
                    AuthViewModel(
                        component.sessionRepositoryProvider.get() as SessionRepository,
                        component.streamRepositoryProvider.get() as StreamRepository,
                        component.syncRepositoryProvider.get() as SyncRepository,
                        component.userSyncManagerProvider.get() as UserSyncManager,
                        component.profileRepository2Provider.get() as ProfileRepository2,
                        component.networkMonitorProvider.get() as NetworkMonitor,
                    )
                }
                // Fifteen eager lookups after the context. ProfileRepository brings in the service
                // pairs at ids 55 to 60, and CounterKeys is read only here.
                6 -> {
                    PlaybackViewModel(
                        component.host.context,
                        component.profileManagerProvider.get() as ProfileManager,
                        component.mediaDetailsRepositoryProvider.get() as MediaDetailsRepository,
                        component.streamRepositoryProvider.get() as StreamRepository,
                        component.traktRepositoryProvider.get() as TraktRepository,
                        component.continueWatchingRepositoryProvider.get() as ContinueWatchingRepository,
                        component.syncRepositoryProvider.get() as SyncRepository,
                        component.launcherRepositoryProvider.get() as LauncherRepository,
                        component.tmdbServiceProvider.get() as TmdbService,
                        component.profileRepositoryProvider.get() as ProfileRepository,
                        component.counterKeysProvider.get() as CounterKeys,
                        component.kidsContentRepositoryProvider.get() as KidsContentRepository,
                        component.contentAdvisoryRepositoryProvider.get() as ContentAdvisoryRepository,
                        component.userSyncManagerProvider.get() as UserSyncManager,
                        component.primeHubApiProvider.get() as PrimeHubApi,
                        component.iptvRepositoryProvider.get() as IptvRepository,
                    )
                }
                // Takes the context and ten eager lookups. The session, ProfileRepository2 and
                // ProfileManager come first.
                7 -> {
                    ProfileSelectionViewModel(
                        component.host.context,
                        component.sessionRepositoryProvider.get() as SessionRepository,
                        component.profileRepository2Provider.get() as ProfileRepository2,
                        component.profileManagerProvider.get() as ProfileManager,
                        component.traktRepositoryProvider.get() as TraktRepository,
                        component.continueWatchingRepositoryProvider.get() as ContinueWatchingRepository,
                        component.watchlistRepositoryProvider.get() as WatchlistRepository,
                        component.iptvRepositoryProvider.get() as IptvRepository,
                        component.kidsContentRepositoryProvider.get() as KidsContentRepository,
                        component.syncRepositoryProvider.get() as SyncRepository,
                        component.userSyncManagerProvider.get() as UserSyncManager,
                    )
                }
                // SearchRepository is read only here, together with UserSyncManager and
                // KidsContentRepository.
                8 -> {
                    CatalogViewModel(
                        component.host.context,
                        component.mediaDetailsRepositoryProvider.get() as MediaDetailsRepository,
                        component.kidsContentRepositoryProvider.get() as KidsContentRepository,
                        component.searchRepositoryProvider.get() as SearchRepository,
                        component.userSyncManagerProvider.get() as UserSyncManager,
                    )
                }
                // The largest recipe: the context, twenty eager lookups, and a last argument built
                // by sf.b_2.a from primeHubApiProvider, in the same way as RealtimeSyncManager's
                // last argument.
                9 -> {
                    SettingsViewModel(
                        component.host.context,
                        component.profileManagerProvider.get() as ProfileManager,
                        component.traktRepositoryProvider.get() as TraktRepository,
                        component.streamRepositoryProvider.get() as StreamRepository,
                        component.mediaDetailsRepositoryProvider.get() as MediaDetailsRepository,
                        component.catalogRepositoryProvider.get() as CatalogRepository,
                        component.catalogRepository4Provider.get() as CatalogRepository4,
                        component.iptvRepositoryProvider.get() as IptvRepository,
                        component.watchlistRepositoryProvider.get() as WatchlistRepository,
                        component.sessionRepositoryProvider.get() as SessionRepository,
                        component.profileRepository2Provider.get() as ProfileRepository2,
                        component.continueWatchingRepositoryProvider.get() as ContinueWatchingRepository,
                        component.legacyPairingRepositoryProvider.get() as LegacyPairingRepository,
                        component.authSessionStoreProvider.get() as AuthSessionStore,
                        component.syncRepositoryProvider.get() as SyncRepository,
                        component.realtimeSyncManagerProvider.get() as RealtimeSyncManager,
                        component.launcherRepositoryProvider.get() as LauncherRepository,
                        component.updateCheckerProvider.get() as UpdateChecker,
                        component.updatePreferencesProvider.get() as UpdatePreferences,
                        component.updateDownloaderProvider.get() as UpdateDownloader,
                        component.updateStateManagerProvider.get() as UpdateStateManager,
                        sf.b_2.a(component.primeHubApiProvider),
                    )
                }
                // The context is the last argument, after three resolved update helpers.
                10 -> {
                    StartupViewModel(
                        component.updateCheckerProvider.get() as UpdateChecker,
                        component.updateStateManagerProvider.get() as UpdateStateManager,
                        component.updatePreferencesProvider.get() as UpdatePreferences,
                        component.host.context,
                    )
                }
                // Combines IptvRepository with the LiveTvCache built over it (id 65), plus
                // SyncRepository and NetworkMonitor.
                11 -> {
                    TvViewModel(
                        component.iptvRepositoryProvider.get() as IptvRepository,
                        component.syncRepositoryProvider.get() as SyncRepository,
                        component.networkMonitorProvider.get() as NetworkMonitor,
                        component.liveTvCacheProvider.get() as LiveTvCache,
                    )
                }
                else -> throw AssertionError(id)
            } as T
        }
    }
}
