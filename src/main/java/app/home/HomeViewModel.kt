package app.home

import android.app.ActivityManager
import android.content.Context
import androidx.lifecycle.ViewModel
import app.sync2.UserSyncManager
import app.update.UpdatePreferences
import com.zenvaria.tv.data.model.Category
import com.zenvaria.tv.data.model.MediaItem
import com.zenvaria.tv.data.model.MediaItem2
import com.zenvaria.tv.data.repository.CatalogRepository
import com.zenvaria.tv.data.repository.ContinueWatchingItem
import com.zenvaria.tv.data.repository.ContinueWatchingRepository
import com.zenvaria.tv.data.repository.IptvRepository
import com.zenvaria.tv.data.repository.LauncherRepository
import com.zenvaria.tv.data.repository.MediaDetailsRepository
import com.zenvaria.tv.data.repository.ProfileManager
import com.zenvaria.tv.data.repository.StreamRepository
import com.zenvaria.tv.data.repository.SyncRepository
import com.zenvaria.tv.data.repository.TraktRepository
import com.zenvaria.tv.data.repository.WatchlistRepository
import com.zenvaria.tv.data.repository.WatchSyncRepository
import com.zenvaria.tv.data.repository.ContinueWatchingRowCache
import com.zenvaria.tv.data.repository.FootballGuideSnapshot
import com.zenvaria.tv.data.repository.FootballRepository
import com.zenvaria.tv.data.repository.KidsContentRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.first
import androidx.lifecycle.viewModelScope
import app.core.dataStore
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The home screen's view model: holds the home rows in [uiState] ([CatalogState]); the coroutines,
 * lambdas and save/load jobs of app/home (HomeStateMerge, ContinueWatchingMerge, RowPositionSync,
 * ...) are its pieces and read its properties.
 *
 * Built by SwitchingProvider (app/startup, id 3). Its parameters come in that call's order, minus
 * those whose classes are not in the build yet: AuthSessionStore, KidsContentRepository,
 * RealtimeSyncManager, UpdateChecker, UpdateDownloader, UpdateStateManager, InAppYouTubeExtractor,
 * NetworkMonitor. (CatalogRepository, ContinueWatchingRepository and
 * WatchlistRepository are in, in the call's order, as their classes are in the build.)
 *
 * Callers name some constructor parameters under a second name: [settingsRepository] is the
 * [ProfileManager] (they call getActiveProfileId / profileBooleanKey on it, ProfileManager's
 * members) and [contentRepository] the [MediaDetailsRepository] (guess: fetchImdbId,
 * fetchSeasonEpisodes, loadItemDetails are media-details calls).
 *
 * HomeViewModel (app/home pieces: PlaylistSyncJob, RetryCatalogLambda ...) is this class under a
 * second name: the same fields (uiState, TOP10_CATEGORY_IDS, saveCategoryCache ...).
 */
@HiltViewModel
class HomeViewModel @Inject constructor(
    @JvmField val mediaDetailsRepository: MediaDetailsRepository,
    @JvmField val catalogRepository: CatalogRepository,
    @JvmField val streamRepository: StreamRepository,
    @JvmField val traktRepository: TraktRepository,
    @JvmField val iptvRepository: IptvRepository,
    @JvmField val continueWatchingRepository: ContinueWatchingRepository,
    @JvmField val watchlistRepository: WatchlistRepository,
    @JvmField val syncRepository: SyncRepository,
    @JvmField val launcherRepository: LauncherRepository,
    @JvmField val profileManager: ProfileManager,
    @JvmField val updatePreferences: UpdatePreferences,
    @ApplicationContext @JvmField val appContext: Context,
    /**
     * The profile's library over progress, watch history and Trakt (RepositoryModule id 51): the
     * continue-watching row's list-service load (app/home/ContinueWatchingLoader). Views built by
     * hand without it load the row from the progress mirror only.
     */
    @JvmField val watchSyncRepository: WatchSyncRepository? = null,
    /**
     * The profile's kids restriction (KidsContentRepository.isProfileRestricted), as
     * FootballHomeRefresher names it: a restricted profile gets no football row. Views built by hand
     * without it count the profile as unrestricted.
     */
    @JvmField val authRepository: KidsContentRepository? = null,
) : ViewModel() {

    /**
     * The backend's football guide (FootballRepository: the PrimeHub API's /football/guide), read
     * for the home's live football row (FootballHomeRefresher); a test points its endpoint at a
     * stub, as LiveTvViewModel.football.
     */
    @JvmField
    var football: FootballRepository = FootballRepository()

    /** The guide snapshot the football row was last built from (FootballHomeRefresher); null without one. */
    @JvmField
    var cachedSource: FootballGuideSnapshot? = null

    /**
     * The guide's clock ahead of this device's (its server time minus now, clamped to +/- 10
     * minutes by FootballHomeRefresher): the football row tells live games by the guide's clock.
     */
    @JvmField
    var cacheDurationMillis: Long = 0L

    /** The running football row refresh ([refreshFootballHomeOnly]). */
    @JvmField
    var footballJob: Job? = null

    /** The game behind each card of the "football_live_home" row, by the card's id ([buildFootballLiveRow]). */
    @JvmField
    val footballTargets: MutableMap<Int, FootballHomeTarget> = ConcurrentHashMap()

    /** The screen state; callers replace it with copy() (`_uiState.value = ...`). */
    @JvmField
    val _uiState: MutableStateFlow<CatalogState> = MutableStateFlow(CatalogState())

    /** The same flow as [_uiState]: callers (Java ones as a field) read and write through both names. */
    @JvmField
    val uiState: MutableStateFlow<CatalogState> = _uiState

    /** The same flow again, as UpdateContentListAction and CallbackTask name it. */
    @JvmField
    val uiStateFlow: MutableStateFlow<CatalogState> = _uiState

    /** The same flow again, as HeroActions (catalogState) and ContentRefresher (homeState) name it. */
    @JvmField
    val catalogState: MutableStateFlow<CatalogState> = _uiState

    /** See [catalogState]. */
    @JvmField
    val homeState: MutableStateFlow<CatalogState> = _uiState

    /** The [ProfileManager], as the pieces name it (settingsRepository.getActiveProfileId ...). */
    @JvmField
    val settingsRepository: ProfileManager = profileManager

    /** The [MediaDetailsRepository], as the pieces name it (guess, see the class KDoc). */
    @JvmField
    val contentRepository: MediaDetailsRepository = mediaDetailsRepository

    /**
     * One-shot events that DeferredAwaitCoroutine and EventChannelCollector wait for with receive()
     * and discard. Guess: a Channel of Unit (the value is never read), unlimited capacity.
     */
    @JvmField
    val eventChannel: Channel<Unit> = Channel(Channel.UNLIMITED)

    /** Where the pieces run their fetches (`async(viewModel.ioDispatcher)`, `withContext(...)`). */
    @JvmField
    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO

    /**
     * Low-end devices wait longer between cache warm-ups and prefetch less (CacheWarmer,
     * CollectionRowPreloader, CacheCleanupCoroutine). Guess: the system's low-RAM flag.
     */
    @JvmField
    val isLowEndDevice: Boolean =
        (appContext.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager)?.isLowRamDevice == true

    /**
     * The [WatchlistRepository] under the name WatchlistToggle and LoadingFlagUpdater use: they call
     * addItem(type, id, item) and removeItem(id, type) on it, WatchlistRepository's own signatures.
     * (The pieces' `watchlistRepository.isWatchedSyncAvailable / addToTraktHistory /
     * removeContinueWatching ...` are not WatchlistRepository members; left to their owners.)
     */
    @JvmField
    val accountRepository: WatchlistRepository = watchlistRepository

    /**
     * Number of the newest home load. ContentRefresher captures it when a load starts and drops its
     * results as soon as this has moved on ("only the newest load publishes"); whoever starts a new
     * load increments it. Volatile: the loads read it from IO threads.
     */
    @Volatile
    @JvmField
    var loadGeneration: Long = 0L

    /** The running refresh job, if any; PendingSyncCoroutine waits for it (join) and gets null without one. */
    @JvmField
    var refreshJob2: Job? = null

    /**
     * The key of the rows now on screen; ScheduledSaveJob stores its rows only while this still equals
     * the key it captured (a newer key cancels the stale save).
     */
    @JvmField
    var currentRowsKey: String? = null

    /**
     * The continue-watching entries behind the "continue_watching" row: ContinueWatchingMerge reads
     * and replaces them with hydrated copies, ContinueWatchingRemover drops one by id,
     * ProfileSwitchClear and RemoveContinueWatchingJob empty them.
     */
    @JvmField
    var continueWatchingItems: List<ContinueWatchingItem> = emptyList()

    /**
     * The continue-watching entries the row was last built from (refreshContinueWatchingOnly sets
     * them): the same list as [continueWatchingItems], under the refresh's name.
     */
    var lastContinueWatchingEntries: List<ContinueWatchingItem>
        get() = continueWatchingItems
        set(value) { continueWatchingItems = value }

    /** How many progress entries the profile had when the row was last built ([fetchContinueWatchingCount]); null once cleared. */
    @JvmField
    var lastContinueWatchingCount: Int? = null

    /**
     * The cards of the last continue-watching row: refreshContinueWatchingOnly brings them back
     * (minus dismissed or removed titles) when a load finds nothing while the row is gone.
     */
    @JvmField
    var cachedContinueWatchingItems: List<MediaItem> = emptyList()

    /** Title keys ([continueWatchingKey]) the user dismissed from the row; they are not brought back. */
    @JvmField
    val dismissedContinueWatchingKeys: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /** Title keys ([continueWatchingKey]) of the row's entries that came from the list service (mergeProgress). */
    @Volatile
    @JvmField
    var traktContinueWatchingKeys: Set<String> = emptySet()

    /**
     * The same set as [dismissedContinueWatchingKeys], as ContinueWatchingRemover names it: the row
     * key ([buildRowKey]) of a title removed from the row goes in first, so that no later load or
     * restore brings it back.
     */
    val excludedKeys: MutableSet<String> get() = dismissedContinueWatchingKeys

    /** The profile's progress history ([ContinueWatchingRepository]), as ContinueWatchingRemover names it (markWatched). */
    @JvmField
    val historyRepository: ContinueWatchingRepository = continueWatchingRepository

    /** The launcher's rows ([LauncherRepository]), as ContinueWatchingRemover names it (refreshWatchNext). */
    @JvmField
    val appSettingsLauncher: LauncherRepository = launcherRepository

    /**
     * Removes [item] from the "continue_watching" row (a card's long press, HomeRoute): the
     * view model's scope runs [ContinueWatchingRemover] for it and returns at once, as the card
     * action LaunchAction's kind 0 launches it.
     */
    fun removeFromContinueWatching(item: MediaItem) {
        viewModelScope.launch { ContinueWatchingRemover(item, this@HomeViewModel)(this) }
    }

    /**
     * Marks [item] watched (the card menu's "Marcar como assistido", LaunchAction's kind 1): the
     * view model's scope runs [markWatchedAction] for it (a watched movie is unmarked; a show marks
     * its continue-watching episode and queues the next) and returns at once.
     */
    fun markWatched(item: MediaItem) {
        viewModelScope.launch(block = markWatchedAction(item, this))
    }

    /**
     * Adds [item] to the profile's list or takes it off (the card menu's "Minha lista" entry,
     * LaunchAction's other kinds): the view model's scope runs [WatchlistToggle] for it.
     */
    fun toggleWatchlist(item: MediaItem) {
        viewModelScope.launch { WatchlistToggle(this@HomeViewModel, item).toggle() }
    }

    /** Whether a home card is a continue-watching entry of the list service (Trakt). */
    val MediaItem.isTraktSource: Boolean
        get() = continueWatchingKey(mediaType, id) in traktContinueWatchingKeys

    /** Each profile's published continue-watching entries (publishCategories), by profile id. */
    @JvmField
    val publishedContinueWatching: MutableMap<String, List<ContinueWatchingItem>> = ConcurrentHashMap()

    /** The running continue-watching refresh and its details fill-in. */
    @JvmField
    var continueWatchingJob: Job? = null

    @JvmField
    var continueWatchingEnrichJob: Job? = null

    /** The row's disk cache per profile (HomeActionRunner's file), read while Trakt is connected. */
    internal val continueWatchingRowCache: ContinueWatchingRowCache by lazy {
        ContinueWatchingRowCache(java.io.File(appContext.cacheDir, "home_continue_watching_v1"))
    }

    /** The [MediaDetailsRepository] as refreshContinueWatchingOnly names it (it caches the row's cards there). */
    @JvmField
    val mediaRepository: MediaDetailsRepository = mediaDetailsRepository

    /** The profile's progress history ([ContinueWatchingRepository]), as refreshContinueWatchingOnly names it. */
    @JvmField
    val watchHistoryRepository: ContinueWatchingRepository = continueWatchingRepository

    /**
     * The user sync behind the profile's progress (its outbox says whether a sync is pending), as
     * refreshContinueWatchingOnly names it. Guess: the repository's own UserSyncManager.
     */
    @JvmField
    val cloudSyncRepository: UserSyncManager = continueWatchingRepository.userSyncRepository

    /** The items of the "continue_watching" row as last published (ContinueWatchingMerge, ContinueWatchingRemover, ProfileSwitchClear). */
    @JvmField
    var rows: List<MediaItem> = emptyList()

    /**
     * When the continue-watching row was last rebuilt, on the SystemClock.elapsedRealtime() scale
     * (ContinueWatchingRemover, ProfileSwitchClear set it so; RefreshContinueWatchingCoroutine reads it).
     */
    @JvmField
    var lastFetchTime: Long = 0L

    /** When the home rows were last refreshed; MarkWatchedAction sets it to 0 to force the next refresh (EpgRefreshJob reads it). */
    @JvmField
    var lastRefreshTime: Long = 0L

    /** Index of the focused continue-watching entry; ContinueWatchingUpdate sets it, ProfileSwitchClear clears it. */
    @JvmField
    var focusedIndex: Int? = null

    /**
     * The same flag as [isLowEndDevice] under the name ContentRefresher uses (fewer images preloaded,
     * eager first load, no background prefetch on such devices). Guess: one flag, not a second test.
     */
    @JvmField
    val isLowMemoryDevice: Boolean = isLowEndDevice

    /**
     * Ids of hidden catalogs/items: FilterPredicate and PlaylistSyncJob leave them out, ItemPrefetchJob
     * and ContinueWatchingSync2 add and remove ids. Guess: a concurrent set, as the jobs touching it
     * run on IO threads.
     */
    @JvmField
    val hiddenIds: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /**
     * Serialized home rows by cache key, held in memory (MapPutCoroutine puts `cacheKey ->
     * rowsSerialized`). Guess: a concurrent map, for the same reason as [hiddenIds].
     */
    @JvmField
    val pendingState: MutableMap<String, String> = ConcurrentHashMap()

    /**
     * Drops the pending selection: the selected item of [uiState] (RefreshStateIfChanged calls it only
     * while its item is still the selected one, "so a selection made after launch is kept";
     * RefreshCoroutine, ContinueWatchingUpdate, ContinueWatchingRowUpdater call it after publishing rows).
     */
    fun clearPendingSelection() {
        _uiState.update { it.copy(selectedItem = null) }
    }

    /** [orderRows] of the companion, as ContentRefresher calls it on the view model. */
    fun orderRows(rows: List<Category>, catalogs: List<MediaItem2>): List<Category> =
        Companion.orderRows(rows, catalogs)

    /**
     * Whether [profileId] is the active profile, a blank id standing for "default" on both sides
     * (as ProfileSwitchClear and ContinueWatchingMerge compare them). Continue-watching updates for
     * another profile are dropped with it (RemoveContinueWatchingJob, ContinueWatchingUpdate).
     */
    fun isSameProfile(profileId: String?): Boolean {
        fun norm(id: String?) = if (id.isNullOrBlank()) ProfileManager.DEFAULT_PROFILE_ID else id
        return norm(profileId) == norm(profileManager.activeProfileId())
    }

    /** Whether [categoryId] is one of the top-10 rows ([TOP10_CATEGORY_IDS]); RowPositionSync, SortComparator. */
    fun isTopTenRow(categoryId: String): Boolean = categoryId in TOP10_CATEGORY_IDS

    /**
     * Starts a home load (a new [loadGeneration]; an earlier load still running is cancelled and
     * publishes nothing): the active profile's catalog config ([CatalogRepository.getCatalogs]),
     * then the rows of its addon catalogs ([AddonCatalogRows]) and of its movie database and list
     * service catalogs ([TmdbCatalogRows]: discover/trending/collection/network/company rows, Trakt
     * lists), fetched side by side on
     * [ioDispatcher], published in the catalogs' order ([orderRows]) under each catalog's title; a
     * catalog whose row failed or came back empty gives no row (ContentRefresher: "a catalog with
     * no row is dropped"). The hero stays on its item while the rows still hold it, else it is the
     * first row's first real item. A failed load shows its error only when no rows are on screen
     * ("Falha ao carregar conteúdo"), as ContentRefresher's catch does.
     *
     * Beside it the continue-watching row is refreshed (forced, for the active profile:
     * refreshContinueWatchingOnly, after this load has published); the load keeps that row in front.
     *
     * Plainer than ContentRefresher (whose members are not in the build): no placeholder rows, row
     * cache, paging, row logos or image preloading (the hero's logo: [fetchHeroLogo]).
     */
    fun loadHome() {
        restartRefresh()
        // With the list service (Trakt) connected the row is the loader's (profile rows, cached
        // rows, a fresh load); otherwise the progress mirror's refresh ([scheduleRefresh]).
        scheduleRefresh(true)
        // The live football row follows the rows' load (FootballHomeRefresher waits for it).
        refreshFootballHomeOnly(false)
    }

    /** The rows' part of [loadHome]: a new [loadGeneration], the earlier rows' load cancelled. */
    fun restartRefresh() {
        val generation = ++loadGeneration
        refreshJob2?.cancel()
        refreshJob2 = viewModelScope.launch { loadHomeRows(generation) }
    }

    /** The continue-watching part of [loadHome] (HeroActions' restartReload): its forced refresh. */
    fun restartReload() = scheduleRefresh(true)

    /** HeroActions' refreshes (events 3, 4, 6): a home load ([loadHome]). */
    fun refresh(force: Boolean) = loadHome()

    /**
     * A home load as HeroActions (event 5) and HomeRefreshLoop name it; guess: the same load
     * ([loadHome]) whether forced or not, as nothing here keeps rows that a lighter refresh could reuse.
     */
    fun refreshContent(forceRefresh: Boolean) = loadHome()

    /** The rows' load ([refreshJob2]) as HeroActions names it (event 5 cancels it off this device). */
    var loadJob2: Job?
        get() = refreshJob2
        set(value) { refreshJob2 = value }

    /** The continue-watching refresh ([continueWatchingJob]) as HeroActions names it. */
    var historyJob: Job?
        get() = continueWatchingJob
        set(value) { continueWatchingJob = value }

    /** Whether the rows' load is running (HeroActions' event 5 restarts it then: [restartRefresh]). */
    val loading2: Boolean
        get() = refreshJob2?.isActive == true

    /**
     * The profile/query home was loaded for (HeroActions' event 6): the first one is only recorded,
     * a different one resets home ([resetState]) and loads it again.
     */
    @JvmField
    var pendingQuery: String? = null

    /** Empties home (rows, hero, continue-watching entries) before it loads again (HeroActions' events 5, 6). */
    fun resetContent() {
        _uiState.value = CatalogState()
        continueWatchingItems = emptyList()
        cachedContinueWatchingItems = emptyList()
        rows = emptyList()
        lastFetchTime = 0L
        lastRefreshTime = 0L
    }

    /** HeroActions' event 6: [query] is now the one home is for, and home is emptied ([resetContent]). */
    fun resetState(query: String) {
        pendingQuery = query
        resetContent()
    }

    /**
     * HeroActions' details refresh (event 1): the hero's item read again from the media database
     * (as ItemDetailsFetcher reads an item), kept while the hero still shows that item.
     */
    fun refreshDetails() {
        val hero = _uiState.value.heroItem ?: return
        viewModelScope.launch {
            val details = runCatching {
                withContext(ioDispatcher) { mediaDetailsRepository.loadItemDetails(hero.mediaType, hero.id) }
            }.getOrNull() ?: return@launch
            _uiState.update { state ->
                if (state.heroItem?.id == hero.id && state.heroItem.mediaType == hero.mediaType) state.copy(heroItem = details) else state
            }
        }
    }

    /**
     * Whether the profile plays on by itself (HomeRefreshLoop reads it); [loadPlaybackSettings]
     * reads it. Guess: the profile's "auto_play_next" setting, the one playback flag the profile
     * keeps in its preferences (on when never set, as the player reads it).
     */
    @Volatile
    @JvmField
    var autoPlayEnabled: Boolean = true

    /** HeroActions' event 7 (and 6): the profile's playback settings read again ([autoPlayEnabled]). */
    suspend fun loadPlaybackSettings() {
        val preferences = appContext.dataStore.data.first()
        autoPlayEnabled = preferences[profileManager.booleanKey("auto_play_next")] ?: true
    }

    /** The profile's user sync started (HeroActions' event 6): [force]d now, else only when due. */
    fun startProfileSync(force: Boolean = false) {
        viewModelScope.launch {
            runCatching { if (force) cloudSyncRepository.syncNow() else cloudSyncRepository.syncIfNeeded() }
        }
    }

    /**
     * The continue-watching row's refresh after its cache is dropped (AuthRefreshJob's "CW
     * refresh", HeroActions' event 6).
     */
    fun scheduleCacheRefresh(force: Boolean) {
        continueWatchingRepository.invalidateCache()
        scheduleRefresh(force)
    }

    /** HeroActions' EPG event (ids above 9): the profile's playlists downloaded again, [force]d or not (6 hours kept). */
    fun refreshEpg(force: Boolean) {
        viewModelScope.launch { runCatching { iptvRepository.refreshPlaylists(force) } }
    }

    /**
     * The flows HeroActions answers, by its event id: a completed Trakt sync (2: the sync state the
     * syncs set, TraktRepository.syncStateStore) reschedules the continue-watching refresh.
     */
    init {
        viewModelScope.launch { traktRepository.syncStateStore.state.collect(HeroActions(this@HomeViewModel, 2)) }
    }

    /**
     * The hero's logo URLs by title key ("MOVIE_550", [heroLogoKey]), as [HeroLogoFetch] caches them
     * ([cacheLogo]) while their title is the hero; kept in memory for the view model's life.
     */
    @JvmField
    val logoCache: MutableMap<String, String> = ConcurrentHashMap()

    /** The cached logo of [key] ([logoCache]), or null. */
    fun cachedLogo(key: String): String? = logoCache[key]

    /** Keeps [logo] as [key]'s logo ([logoCache]). */
    fun cacheLogo(key: String, logo: String) {
        logoCache[key] = logo
    }

    /** Which hero the fetches were started for ([HeroSelection.isCurrentHero]); see [HeroTracker]. */
    @JvmField
    val heroTracker: HeroTracker = HeroTracker()

    /** The running hero logo fetch ([fetchHeroLogo]); a new hero's fetch cancels it. */
    @JvmField
    var heroLogoJob: Job? = null

    /**
     * The hero's logo for [item], now the hero at [heroIndex]: [HeroLogoFetch] (after [delayMs])
     * applies its cached logo, or looks it up ([LogoLookup]) and shows it while [item] is still the hero.
     */
    fun fetchHeroLogo(item: MediaItem, heroIndex: Int, force: Boolean = false, delayMs: Long = 0L) {
        heroLogoJob?.cancel()
        heroLogoJob = viewModelScope.launch(block = HeroLogoFetch(delayMs, this, heroLogoKey(item), item, force, heroIndex))
    }

    /**
     * [logo] (null: none known yet) as the hero's logo ([CatalogState.heroBackdrop]) while [item] is
     * the hero; the hero waits for its logo ([CatalogState.isHeroLogoLoading]) when none is known and
     * a lookup may find one.
     */
    fun applyHeroLogo(item: MediaItem, logo: String?) {
        _uiState.update { state ->
            val hero = state.heroItem
            if (hero == null || hero.id != item.id || hero.mediaType != item.mediaType) state
            else state.copy(heroBackdrop = logo, isHeroLogoLoading = logo == null && canFetchLogo(item) && !isLogoMissing(item))
        }
    }

    /** Whether the hero waits for its logo ([CatalogState.isHeroLogoLoading]), set once the logo is in (or given up). */
    fun updateHeroState(logoLoading: Boolean) {
        _uiState.update { it.copy(isHeroLogoLoading = logoLoading) }
    }

    /** The hero's backdrop (else its poster) loaded ahead into the image cache ([preloadImages]). */
    fun prefetchHeroAssets(item: MediaItem) {
        preloadImages(backdropUrls = listOfNotNull(item.backdropUrl ?: item.posterUrl.takeIf { it.isNotBlank() }))
    }

    /** Loads [logoUrls] and [backdropUrls] into the app's image cache (Coil's loader), each once. */
    fun preloadImages(backdropUrls: List<String> = emptyList(), logoUrls: List<String> = emptyList()) {
        val loader = coil.Coil.imageLoader(appContext)
        (logoUrls + backdropUrls).filter { it.isNotBlank() }.distinct().forEach {
            loader.enqueue(coil.request.ImageRequest.Builder(appContext).data(it).build())
        }
    }

    /** Whether [catalog] is of a kind the home loads rows of (an addon, TMDB or Trakt catalog). */
    private fun isHomeCatalog(catalog: MediaItem2): Boolean =
        AddonCatalogRows.isAddonCatalog(catalog) || TmdbCatalogRows.isTmdbCatalog(catalog) || TmdbCatalogRows.isTraktCatalog(catalog)

    /** One catalog's row: an addon catalog from its addon, a TMDB or Trakt catalog from TMDB. */
    private suspend fun fetchCatalogRow(client: okhttp3.OkHttpClient, catalog: MediaItem2): Category? =
        if (AddonCatalogRows.isAddonCatalog(catalog)) {
            AddonCatalogRows.loadRow(client, mediaDetailsRepository, catalog)
        } else {
            TmdbCatalogRows.loadRow(mediaDetailsRepository, catalog)
        }

    /**
     * The home row of [catalog] (RowLoader hands its result on as it is): fetched as [loadHomeRows]
     * fetches each row ([fetchCatalogRow]) on the IO dispatcher; null for a catalog of another kind
     * or when the fetch fails.
     */
    suspend fun loadRow(catalog: MediaItem2): Category? {
        if (!isHomeCatalog(catalog)) return null
        return try {
            withContext(ioDispatcher) { fetchCatalogRow(streamRepository.httpClient, catalog) }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            null
        }
    }

    /**
     * One catalog's home row, as SplitCatalogsJob loads the catalogs (the priority ones together,
     * then the rest one by one): the row is fetched as [loadHomeRows] fetches each
     * ([fetchCatalogRow]) and, when it holds a real item, takes its place among the rows on screen
     * in the order of [orderedCatalogs] ([orderRows]; a row of the same id is replaced); the
     * continue-watching and football rows stay in front. A catalog of another kind, a failed
     * load, or a load that a newer home load overtook leaves the rows as they are.
     */
    suspend fun loadCatalog(catalog: MediaItem2, orderedCatalogs: List<MediaItem2>) {
        val generation = loadGeneration
        val row = loadRow(catalog)
        if (row == null || row.items.none { !it.isPlaceholder } || generation != loadGeneration) return
        _uiState.update { state ->
            val pinned = state.categories.filter { it.id == "continue_watching" || it.id == FOOTBALL_ROW_ID }
            val others = state.categories.filter { it.id != "continue_watching" && it.id != FOOTBALL_ROW_ID }
            state.copy(categories = pinned + orderRows(others + row, orderedCatalogs))
        }
    }

    private suspend fun loadHomeRows(generation: Long) {
        _uiState.update { it.copy(isLoading = true) }
        try {
            val catalogs = withContext(ioDispatcher) { catalogRepository.getCatalogs() }
            val client = streamRepository.httpClient
            val loaded = coroutineScope {
                catalogs.filter(::isHomeCatalog).map { catalog ->
                    async(ioDispatcher) {
                        try {
                            fetchCatalogRow(client, catalog)
                        } catch (e: CancellationException) {
                            throw e
                        } catch (e: Exception) {
                            null
                        }
                    }
                }.awaitAll()
            }.filterNotNull().filter { row -> row.items.any { !it.isPlaceholder } }
            if (generation != loadGeneration) return
            val rows = orderRows(loaded, catalogs)
            val currentHero = _uiState.value.heroItem
            val hero = currentHero?.let { current ->
                rows.asSequence().flatMap { it.items }
                    .firstOrNull { it.id == current.id && it.mediaType == current.mediaType }
            } ?: rows.firstOrNull()?.items?.firstOrNull { !it.isPlaceholder }
            lastRefreshTime = System.currentTimeMillis()
            // The hero's place among the rows' items: a logo fetched for it shows while it stays there.
            val heroIndex = if (hero == null) -1 else rows.asSequence().flatMap { it.items }
                .indexOfFirst { it.id == hero.id && it.mediaType == hero.mediaType }
            heroTracker.selectedIndex = heroIndex
            _uiState.update { state ->
                // The continue-watching row (refreshContinueWatchingOnly) stays in front.
                // So does the football row (buildFootballLiveRow), after it.
                val continueWatching = state.categories.filter { it.id == "continue_watching" || it.id == FOOTBALL_ROW_ID }
                state.copy(isLoading = false, categories = continueWatching + rows, heroItem = hero, error = null)
            }
            // A new hero (or one still without its logo) gets its logo.
            if (hero != null && (hero.id != currentHero?.id || hero.mediaType != currentHero.mediaType || _uiState.value.heroBackdrop == null)) {
                fetchHeroLogo(hero, heroIndex)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            if (generation != loadGeneration) return
            _uiState.update {
                it.copy(
                    isLoading = false,
                    error = if (it.categories.isEmpty()) e.message ?: "Falha ao carregar conte\u00fado" else null,
                )
            }
        }
    }

    companion object {
        /** A continue-watching row key ("tv:1399", "movie:550"): [continueWatchingKey], as ContinueWatchingRemover names it. */
        @JvmStatic
        fun buildRowKey(mediaType: com.zenvaria.tv.data.model.MediaType, id: Int): String = continueWatchingKey(mediaType, id)

        /**
         * Puts home [rows] in the order of the catalog configs [catalogs] (HomeStateMerge: "the final
         * order comes from the catalog configs, not from the map order"): a row whose id is a
         * catalog's id takes that catalog's place. Rows of no catalog (continue watching,
         * favourites, collection rows) come first in their given order - guess: ContentRefresher
         * prepends the personal rows and leaves "where they go" to this. Where an id comes twice
         * (cached rows + freshly loaded rows) the later row wins - guess.
         */
        fun orderRows(rows: List<Category>, catalogs: List<MediaItem2>): List<Category> {
            val position = HashMap<String, Int>()
            catalogs.forEachIndexed { index, catalog -> position.putIfAbsent(catalog.id, index) }
            val byId = LinkedHashMap<String, Category>()
            for (row in rows) {
                byId[row.id] = row
            }
            val (catalogRows, otherRows) = byId.values.partition { it.id in position }
            return otherRows + catalogRows.sortedBy { position.getValue(it.id) }
        }

        /** A title's key in the logo cache ("MOVIE_550"), as HomeStateMerge and ContentRefresher build it. */
        @JvmStatic
        fun heroLogoKey(item: MediaItem): String = "${item.mediaType}_${item.id}"

        /** Titles ([heroLogoKey]) whose logo lookup found none on TMDB ([LogoLookup]); not asked again. */
        @JvmField
        val missingLogoKeys: MutableSet<String> = ConcurrentHashMap.newKeySet()

        /** Whether [item] can have a TMDB logo: a real title (no placeholder) with a TMDB id. */
        @JvmStatic
        fun canFetchLogo(item: MediaItem): Boolean = !item.isPlaceholder && item.id > 0

        /** Whether [item]'s logo lookup found none ([missingLogoKeys]). */
        @JvmStatic
        fun isLogoMissing(item: MediaItem): Boolean = heroLogoKey(item) in missingLogoKeys

        /**
         * The ids of the top-10 rows (TopTenRows.kt: top10MovieRowKeys, top10ShowRowKeys); their
         * pages hold 10 items instead of 20 (ItemPrefetchJob) and they have no further pages.
         */
        @JvmField
        val TOP10_CATEGORY_IDS: Set<String> = (top10MovieRowKeys + top10ShowRowKeys).toSet()

        /*
         * The static forms the decompiled pieces call (a private member's accessor takes the view
         * model first): each is the member or extension of the same name.
         */

        /** [HomeViewModel.loadPlaybackSettings] (ReloadContinuation2 re-enters it). */
        @JvmStatic
        suspend fun loadPlaybackSettings(viewModel: HomeViewModel) = viewModel.loadPlaybackSettings()

        /** [HomeViewModel.resetState] with the captured [query] (RecordCoroutine calls it). */
        @JvmStatic
        fun resetState(viewModel: HomeViewModel, query: String) = viewModel.resetState(query)

        /** The continue-watching load [loadContinueWatching] (LoadAllContinuation re-enters it). */
        @JvmStatic
        suspend fun loadContinueWatching(viewModel: HomeViewModel, force: Boolean): ContinueWatchingLoad =
            viewModel.loadContinueWatching(force)

        /** The rows available right away, [filterMissingKeys] (ViewModelFetchContinuation re-enters it). */
        @JvmStatic
        suspend fun filterMissingKeys(viewModel: HomeViewModel): List<MediaItem> = viewModel.filterMissingKeys()
    }

    /**
     * The continue-watching row's refresh, restarted (HeroActions' scheduleRefresh; SetFlagLambda
     * and SetFlagCoroutine call it): as [loadHome] runs it, the list service's loader while Trakt
     * is connected, else the progress mirror's refresh for the active profile ([force]d or not).
     */
    fun scheduleRefresh(force: Boolean) {
        continueWatchingJob?.cancel()
        val profileId = profileManager.activeProfileId()
        continueWatchingJob = viewModelScope.launch {
            val traktConnected = watchSyncRepository != null &&
                runCatching { traktRepository.observeConnection().first() }.getOrDefault(false)
            if (traktConnected) {
                ContinueWatchingLoader(this@HomeViewModel, "continue_watching").run(this)
            } else {
                refreshContinueWatchingOnly(force = force, profileId = profileId)
            }
        }
    }

    /**
     * The hero's details (duration, release date, ratings, overview ...) as the last details load
     * for the hero's title gave them ([updateLoadedDetails]); null until one is loaded.
     */
    @JvmField
    val heroDetails: MutableStateFlow<HeroDetailsSnapshot?> = MutableStateFlow(null)

    /** The key ([heroDetails]) the hero's details were loaded under. */
    @Volatile
    @JvmField
    var heroDetailsKey: String? = null

    /**
     * A title's details [details], loaded under [detailsKey], applied on the main thread (LoadCoroutine,
     * LoadSourceCoroutine, LoadPageCoroutine, SaveMediaCoroutine, SaveRefreshAction call it): kept as
     * the hero's details ([heroDetails]) while the hero still shows [item], else dropped. Whether
     * they were kept.
     */
    fun updateLoadedDetails(item: MediaItem, details: HeroDetailsSnapshot, detailsKey: String): Boolean {
        val hero = _uiState.value.heroItem
        if (hero == null || hero.id != item.id || hero.mediaType != item.mediaType) return false
        heroDetailsKey = detailsKey
        heroDetails.value = details
        return true
    }

    /**
     * How many progress entries the profile's mirror holds (the row keeps it,
     * [lastContinueWatchingCount]); ContinueWatchingLoader and RefreshContinuation call it.
     */
    suspend fun fetchItemCount(): Int? = fetchContinueWatchingCount()
}
