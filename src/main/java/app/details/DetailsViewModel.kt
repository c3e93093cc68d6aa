package app.details

import android.content.Context
import app.home.getNextEpisode
import androidx.lifecycle.ViewModel
import com.zenvaria.tv.data.api.TmdbService
import com.zenvaria.tv.data.model.MediaType
import com.zenvaria.tv.data.repository.CatalogRepository
import com.zenvaria.tv.data.repository.ContinueWatchingRepository
import com.zenvaria.tv.data.repository.KidsContentRepository
import com.zenvaria.tv.data.repository.LauncherRepository
import com.zenvaria.tv.data.repository.MediaDetailsRepository
import com.zenvaria.tv.data.repository.ProfileManager
import com.zenvaria.tv.data.repository.StreamRepository
import com.zenvaria.tv.data.repository.SyncRepository
import com.zenvaria.tv.data.repository.TraktRepository
import com.zenvaria.tv.data.repository.WatchlistRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import app.settings.MessageType
import com.zenvaria.tv.data.api.TmdbMovieDetails
import com.zenvaria.tv.data.api.TmdbTvDetails
import com.zenvaria.tv.data.model.ReleaseDateFact
import com.zenvaria.tv.data.model.ReleaseFacts
import com.zenvaria.tv.data.repository.DateHelper
import com.zenvaria.tv.data.repository.ReleaseVerdict
import com.zenvaria.tv.data.model.Episode
import com.zenvaria.tv.data.api.TraktComment
import app.core.DeviceModeUtils
import app.core.dataStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.delay
import com.zenvaria.tv.data.model.MediaItem
import app.playback2.ExternalIds

/**
 * The details screen's view model (movie / show page): which title is open ([currentId],
 * [mediaType]), the generation counter that lets stale loads drop their results
 * ([loadGeneration]), and the jobs of the screen's loads, which the coroutines and lambdas of
 * this package (AutoPlayCoroutine, StreamLoader, PlayerKeyHandler, DetailsActionLambda,
 * ResumeLifecycleObserver, FlushPendingSuspendLambda ...) read and replace through these fields.
 *
 * Built by SwitchingProvider (app/startup, view model id 2). Its parameters come in that call's
 * order, minus ContentAdvisoryRepository, which no file of this package reads.
 * Property names are the ones callers read (viewModel.mediaRepository, .traktRepository,
 * .streamRepository, .profileManager, .tmdbService, .context / .appContext,
 * .continueWatchingRepository, .watchlistRepository, .catalogRepository, .launcherRepository,
 * .kidsContentRepository).
 * Guess: the name syncRepository (no caller reads it).
 *
 * The screen state is [_uiState] (a [DetailsUiState] flow; added with the fields its
 * Kotlin callers use). Java callers that cast its value to app.details.ChannelEntry stay out.
 */
@HiltViewModel
class DetailsViewModel @Inject constructor(
    @ApplicationContext @JvmField val context: Context,
    @JvmField val mediaRepository: MediaDetailsRepository,
    @JvmField val profileManager: ProfileManager,
    @JvmField val traktRepository: TraktRepository,
    @JvmField val streamRepository: StreamRepository,
    @JvmField val tmdbService: TmdbService,
    @JvmField val continueWatchingRepository: ContinueWatchingRepository,
    @JvmField val watchlistRepository: WatchlistRepository,
    @JvmField val syncRepository: SyncRepository,
    @JvmField val launcherRepository: LauncherRepository,
    @JvmField val kidsContentRepository: KidsContentRepository,
    @JvmField val catalogRepository: CatalogRepository,
) : ViewModel() {

    /** The screen state; actions write it with `_uiState.value = _uiState.value.copy(...)`. */
    @JvmField
    val _uiState: MutableStateFlow<DetailsUiState> = MutableStateFlow(DetailsUiState())

    /** The same state flow under the name most callers use (they read and write `.value`). */
    @JvmField
    val uiState: MutableStateFlow<DetailsUiState> = _uiState

    /** The same state flow under the name AutoPlayFetchRoutine and CallbackTask use. */
    @JvmField
    val uiStateFlow: MutableStateFlow<DetailsUiState> = _uiState

    /** The same application context under the name CacheClearCoroutine reads. */
    @JvmField
    val appContext: Context = context

    /** TMDB id of the title on screen; 0 before the first load (ResumeLifecycleObserver checks `currentId != 0`). */
    @JvmField
    var currentId: Int = 0

    /**
     * Movie or show of the title on screen. Callers pass it where a MediaType is required
     * (TraktWatchlistToggle), so it is never null; guess: MOVIE before the first load.
     */
    @JvmField
    var mediaType: MediaType = MediaType.MOVIE

    /** Bumped per load; a load's late result is applied only while its generation is still current (StreamRefresh). */
    @JvmField
    var loadGeneration: Long = 0L

    /** The title's details load, for the state snapshots (StateMatchCheck, DetailsResume.kt). */
    @JvmField
    val movieLoadState: DetailsLoadState = DetailsLoadState()

    /** The load of a show's season episodes, for the state snapshots of episode actions (StateMatchCheck). */
    @JvmField
    val tvLoadState: DetailsLoadState = DetailsLoadState()

    /** Set once the episodes of the open show are loaded (SeasonEpisodesLoader); ResumeLifecycleObserver reads it. */
    @JvmField
    var isLoaded: Boolean = false

    /** A load parked by delayedShowLoader while sources are busy; FlushPendingSuspendLambda clears and launches it. */
    @JvmField
    var pendingRequest: (suspend () -> Unit)? = null

    /** Cleared when the auto-play choice is made or dismissed (DetailsActionLambda, PlayerKeyHandler). */
    @JvmField
    var autoPlayPending: Boolean = false

    /** Job of the metadata load (AutoPlayCoroutine cancels and replaces it). */
    @JvmField
    var mediaJob: Job? = null

    /** Job of the stream list load (StreamLoader cancels and replaces it). */
    @JvmField
    var streamJob: Job? = null

    /** Job of the person (cast member) load (PlayerKeyHandler). */
    @JvmField
    var personJob: Job? = null

    /** Job of the auto-play prefetch (DetailsActionLambda). */
    @JvmField
    var prefetchJob: Job? = null

    /** Job of the alternate-source load (DetailsActionLambda). */
    @JvmField
    var alternateJob: Job? = null

    /** Job of the season progress load started by DetailsLoader for a show. */
    @JvmField
    var episodesJob: Job? = null

    /** Job of the watched-state check run on resume (ResumeLifecycleObserver cancels and replaces it). */
    @JvmField
    var verifyJob: Job? = null

    /** Generation of the running source probe; observeSettingCoroutine acts only while it equals [loadGeneration]. */
    @JvmField
    var probeKey: Long = 0L

    /** When the running source probe's window ends; observeSettingCoroutine sets it back to 0 when the window is over. */
    @JvmField
    var probeExpiresAt: Long = 0L

    /** Request time of the current stream load; StreamLoader drops a result whose request time differs. */
    @JvmField
    var lastCacheKeyTime: Long = 0L

    /**
     * Starts the load of a title's details (ResetFiltersAction / ApplyFiltersRunnable call it after
     * resetting the screen): the title becomes [currentId]/[mediaType], [loadGeneration] moves on so
     * an older load drops its result, and [mediaJob] fetches the title's MediaItem from TMDB
     * (MediaDetailsRepository.loadDetails, tried again after a failure: [fetchItemWithRetries]) into
     * [DetailsUiState.item]; a failure shows
     * DetailsLoader's message. [season]/[episode] are the season and episode to open ([isTvShow]);
     * [keepScreen] keeps the item on screen while it reloads (the inverse of loadFirst).
     * A show's season [season] (1 when none is given) then comes into [DetailsUiState.episodes].
 * The title's sources are searched then ([loadSources]: a movie, or a show opened at an episode).
 * The rest of DetailsLoader's work (cached details, season counts, ratings) is not run here.
     */
    fun startDetailsLoad(type: MediaType, tmdbId: Int, season: Int?, episode: Int?, isTvShow: Boolean, keepScreen: Boolean) {
        currentId = tmdbId
        mediaType = type
        val generation = ++loadGeneration
        movieLoadState.begin()
        val current = _uiState.value
        val sameItem = current.item?.id == tmdbId
        val keptItem = current.item.takeIf { sameItem && keepScreen }
        _uiState.value = current.copy(
            isLoading = true,
            error = null,
            item = keptItem,
            episodes = if (sameItem && keepScreen) current.episodes else emptyList(),
            // Another title's trailer is not this one's.
            trailerKey = current.trailerKey.takeIf { sameItem },
            reviews = if (sameItem) current.reviews else emptyList(),
        )
        mediaJob?.cancel()
        mediaJob = viewModelScope.launch {
            try {
                val item = fetchItemWithRetries(type, tmdbId, generation, keptItem)
                if (generation != loadGeneration) return@launch
                _uiState.value = _uiState.value.copy(isLoading = false, item = item, error = null)
                launch { loadWatchlistState(type, tmdbId, generation) }
                launch { loadReleaseNotice(type, tmdbId, generation) }
                // The title's Trakt comments (DetailsLoader's loadReviews).
                launch { loadReviews(type, tmdbId, generation) }
                // The saved resume point of the title (DetailsResume.kt), shown and played by the play button.
                launch { loadResumePoint(type, tmdbId, item.imdbId, season, episode, generation) }
                // The title's sources from the profile's addons (DetailsSources.kt), as StreamLoader starts them.
                streamJob?.cancel()
                streamJob = launch { loadSources(type, tmdbId, item.imdbId, season, episode, generation) }
                if (isTvShow) {
                    // A show then gets the episodes of the season to open (season 1 when none is given).
                    val seasonNumber = season ?: 1
                    tvLoadState.begin()
                    val episodes = mediaRepository.loadSeasonEpisodes(tmdbId, seasonNumber)
                    if (generation != loadGeneration) return@launch
                    _uiState.value = _uiState.value.copy(episodes = episodes, selectedSeason = seasonNumber)
                    isLoaded = true
                    // The show's watched state read back from the profile's Trakt history.
                    loadShowWatchedState(tmdbId, seasonNumber, generation)
                }
            } catch (error: CancellationException) {
                throw error
            } catch (error: Exception) {
                if (generation != loadGeneration) return@launch
                _uiState.value = _uiState.value.copy(isLoading = false, error = "Falha ao carregar detalhes")
            }
        }
    }

    /**
     * The title's MediaItem for [startDetailsLoad], as DetailsLoader fetches it: only when nothing
     * at all can be shown yet ([shown], the item kept on screen, is null) a failed fetch is tried
     * again, twice at most, the first after [ITEM_RETRY_DELAYS] [0], the second after [1], while
     * this load is still current; the last failure propagates (the load's error). With an item on
     * screen a failed fetch leaves that item (fresh details win, else the kept one is shown).
     */
    suspend fun fetchItemWithRetries(type: MediaType, tmdbId: Int, generation: Long, shown: MediaItem?): MediaItem {
        var attempt = 0
        while (true) {
            try {
                return mediaRepository.loadDetails(type, tmdbId)
            } catch (error: CancellationException) {
                throw error
            } catch (error: Exception) {
                if (shown != null) return shown
                if (attempt >= 2 || generation != loadGeneration) throw error
            }
            delay(ITEM_RETRY_DELAYS[attempt.coerceAtMost(1)])
            attempt++
        }
    }

    /**
     * Whether the open title is on the profile's My list ([DetailsUiState.isInWatchlist]), as
     * DetailsLoader's loadWatchlistState reads it (StreamFetchCoroutine's
     * fetchWatchlistState: WatchlistRepository.isInWatchlist); a movie's watched state comes with it
     * (TraktRepository.isMovieWatched, as the watched-state refresh of FlowCollectorBlock reads it).
     * A failed read leaves the state as it is. Dropped when a newer load started meanwhile.
     */
    suspend fun loadWatchlistState(type: MediaType, tmdbId: Int, generation: Long) {
        val before = _uiState.value.isInWatchlist
        val inList = runCatching { watchlistRepository.isInWatchlist(tmdbId, type) }.getOrNull()
        val watched = if (type == MediaType.MOVIE) runCatching { traktRepository.isMovieWatched(tmdbId) }.getOrNull() else null
        if (generation != loadGeneration) return
        val state = _uiState.value
        _uiState.value = state.copy(
            // A "Minha lista" toggle while this read ran is newer than what the read found.
            isInWatchlist = if (state.isInWatchlist != before) state.isInWatchlist else inList ?: state.isInWatchlist,
            item = if (watched != null) state.item?.copy(isWatched = watched) else state.item,
        )
    }

    /**
     * The "Minha lista" action of the details screen: adds the open title to the profile's list,
     * or removes it when it is on it, through [TraktWatchlistToggle] (Trakt first when signed in,
     * then the local WatchlistRepository; the result message in [DetailsUiState.message]).
     */
    fun toggleWatchlist() {
        val item = _uiState.value.item ?: return
        val add = !_uiState.value.isInWatchlist
        viewModelScope.launch { TraktWatchlistToggle(add, this@DetailsViewModel, item).invoke() }
    }

    /**
     * The details screen's "Trailer" action: TMDB's videos of the open title give its trailer's
     * YouTube key ([DetailsUiState.trailerKey]), or the message "Trailer indisponível" when TMDB
     * lists none ([TrailerFetchAction]; dropped when the title or its load changed meanwhile).
     */
    fun loadTrailer() {
        val snapshot = snapshotState(false)
        viewModelScope.launch { TrailerFetchAction(snapshot, this@DetailsViewModel, mediaType, currentId).invoke() }
    }

    /**
     * The "assistido" action for a movie: markWatchedAction's movie branch (Trakt's history gets the
     * movie added or removed, then the item's watched flag flips with its message, and the
     * continue-watching cache is dropped). Shows mark episodes ([toggleEpisodeWatched]).
     */
    fun toggleMovieWatched() {
        val item = _uiState.value.item ?: return
        if (mediaType != MediaType.MOVIE) return
        markWatchedAction(MediaType.MOVIE, item, currentId, DetailsActiveFlag.of(this), null, null)
    }

    /**
     * A show's watched state: its watched episodes from Trakt's history
     * (TraktRepository.getWatchedEpisodesForShow; none without a Trakt sign-in) mark the episodes on
     * screen ([applyWatchedFlags]), the season's [DetailsUiState.seasonProgress] counts them and the
     * show reads as watched when any of its episodes is (MarkWatchedAction's rule). A failed read
     * leaves the state as it is. Dropped when a newer load started meanwhile.
     */
    suspend fun loadShowWatchedState(showId: Int, seasonNumber: Int, generation: Long) {
        val keys = try {
            traktRepository.getWatchedEpisodesForShow(showId)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            return
        }
        if (generation != loadGeneration) return
        val state = _uiState.value
        val episodes = applyWatchedFlags(state.episodes)
        val seasonEpisodes = episodes.filter { it.season == seasonNumber }
        _uiState.value = state.copy(
            episodes = episodes,
            item = state.item?.copy(isWatched = keys.isNotEmpty()),
            seasonProgress = state.seasonProgress + (seasonNumber to Pair(seasonEpisodes.count { it.isWatched }, seasonEpisodes.size)),
        )
    }

    /**
     * One season of the open show, as InvokeUpdateCoroutine's seasonDetailsTask loads it: its
     * episodes from TMDB (MediaDetailsRepository.loadSeasonEpisodes) come on screen with their
     * watched flags while no newer load started, as the season picker's load does
     * (onSeasonSelected), then the season's progress from the Trakt history
     * ([loadShowWatchedState]). Returns the season's episodes; a failed load propagates.
     */
    suspend fun loadSeasonDetails(seasonNumber: Int): List<Episode> {
        val showId = currentId
        val generation = loadGeneration
        tvLoadState.begin()
        val episodes = mediaRepository.loadSeasonEpisodes(showId, seasonNumber)
        if (generation != loadGeneration) return episodes
        _uiState.value = _uiState.value.copy(episodes = applyWatchedFlags(episodes), selectedSeason = seasonNumber)
        isLoaded = true
        loadShowWatchedState(showId, seasonNumber, generation)
        return episodes
    }

    /**
     * [episodes] with each one's watched flag as the loaded watched set says
     * (TraktRepository.watchedEpisodeKeys, "show_tmdb:<show>:<season>:<episode>") for the open show.
     */
    fun applyWatchedFlags(episodes: List<Episode>): List<Episode> {
        val keys = traktRepository.watchedEpisodeKeys
        return episodes.map { it.copy(isWatched = "show_tmdb:$currentId:${it.season}:${it.number}" in keys) }
    }

    /**
     * The "assistido" action of one episode of the open show: markWatchedAction's episode branch
     * for that episode (Trakt's history, the up-next queue, the season progress).
     */
    fun toggleEpisodeWatched(episode: Episode) {
        val item = _uiState.value.item ?: return
        if (mediaType != MediaType.TV) return
        markWatchedAction(MediaType.TV, item, currentId, DetailsActiveFlag.of(this),
            EpisodeSelection(episode.season, episode.number), null)
    }

    /**
     * The episode after [season]/[episode] ([step] episodes on) of a show, as MarkWatchedAction
     * asks the catalog for it to queue up next: the same season while it has that many episodes,
     * else the first episode of the next season that has any (TMDB's episode counts by season,
     * specials left out); null after the last episode (app/home's getNextEpisode, which the home
     * card menu asks too). Here because the counts come from TMDB ([mediaRepository]), which
     * CatalogRepository does not reach.
     */
    suspend fun CatalogRepository.findNextEpisode(showId: Int, season: Int, episode: Int, step: Int): Pair<Int, Int>? =
        mediaRepository.getNextEpisode(showId, season, episode, step)

    /**
     * The not-yet-released notice of the open title ([DetailsUiState.releaseNotice]): TMDB's
     * details with their release dates and watch providers become the title's [ReleaseFacts]
     * (the release-date rows by country, the countries offering it, its status and first date; a
     * show's first, last and next air dates), and DateHelper.getReleaseStatus gives the verdict for
     * today. A failed fetch shows no notice.
     */
    suspend fun loadReleaseNotice(type: MediaType, tmdbId: Int, generation: Long) {
        val verdict: ReleaseVerdict? = try {
            val facts = if (type == MediaType.MOVIE) {
                movieReleaseFacts(tmdbService.fetchMovie(tmdbId, mediaRepository.apiKey, mediaRepository.contentLanguage, "release_dates,watch/providers"))
            } else {
                showReleaseFacts(tmdbService.fetchShow(tmdbId, mediaRepository.apiKey, mediaRepository.contentLanguage, "watch/providers"))
            }
            DateHelper.getReleaseStatus(type, facts, DateHelper.getToday(), true, true)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            null
        }
        if (generation != loadGeneration) return
        _uiState.value = _uiState.value.copy(releaseNotice = verdict)
    }

    /**
     * The details screen's comments ([DetailsUiState.reviews]), as DetailsLoader launches
     * loadReviews: unless the profile turned "Mostrar avaliações" off (DeviceModeUtils.isReviewsEnabled,
     * as the details' MappingFlow reads it), [CommentsFlowJob] lists the title's Trakt comments by its
     * IMDb id (TMDB's external ids; none, no comments). A failed read shows none. Dropped when a newer
     * load started meanwhile. TMDB's own reviews (TmdbService.fetchReviews) are not read here.
     */
    suspend fun loadReviews(type: MediaType, tmdbId: Int, generation: Long) {
        val prefs = runCatching { context.dataStore.data.first() }.getOrNull()
        if (prefs != null && !DeviceModeUtils.isReviewsEnabled(prefs, profileManager.activeProfileId(), false)) return
        val reviews = try {
            CommentsFlowJob(mediaRepository.fetchImdbId(type, tmdbId), this, type).invoke()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            emptyList()
        }
        if (generation != loadGeneration) return
        _uiState.value = _uiState.value.copy(reviews = reviews)
    }

    /**
     * A title's Trakt comments for [CommentsFlowJob]: page 1 of `movies|shows/{id}/comments/{sort}`,
     * [id] being the title's IMDb id (Trakt takes it in place of its own), read without sign-in as
     * TraktApi's comment calls are. Guesses: the sort "newest" (the job puts the newest first too)
     * and 30 comments a page (the job keeps at most 8 after its filters).
     */
    suspend fun loadComments(type: MediaType, id: String): List<TraktComment> {
        val api = traktRepository.traktApi
        return if (type == MediaType.MOVIE) {
            api.getMovieComments(traktRepository.clientId, "2", id, "newest", 1, 30)
        } else {
            api.getShowComments(traktRepository.clientId, "2", id, "newest", 1, 30)
        }
    }

    private fun movieReleaseFacts(movie: TmdbMovieDetails): ReleaseFacts = ReleaseFacts(
        releaseDates = movie.releaseDates?.results?.flatMap { country ->
            country.releaseDates.map { ReleaseDateFact(country.iso31661, it.type, it.releaseDate, it.note) }
        },
        offerCountries = movie.watchProviders?.results?.keys?.toList(),
        providersKnown = movie.watchProviders != null,
        status = movie.status,
        primaryDate = movie.releaseDate,
    )

    private fun showReleaseFacts(show: TmdbTvDetails): ReleaseFacts = ReleaseFacts(
        offerCountries = show.watchProviders?.results?.keys?.toList(),
        providersKnown = show.watchProviders != null,
        status = show.status,
        primaryDate = show.firstAirDate,
        lastEpisodeAirDate = show.lastEpisodeToAir?.airDate,
        nextEpisodeSeason = show.nextEpisodeToAir?.seasonNumber,
        nextEpisodeNumber = show.nextEpisodeToAir?.episodeNumber,
        nextEpisodeAirDate = show.nextEpisodeToAir?.airDate,
    )

    companion object {
        /**
         * The pauses before the title's details fetch is tried again ([fetchItemWithRetries], as
         * DetailsLoader reads them: `ITEM_RETRY_DELAYS[attempt.coerceAtMost(1)]`). The decompiled
         * continuations of this class (QueryContinuation, RepoFetchContinuation ...) read the same
         * static array as `retryDelaysMs`. Guess: the values, the pauses of the search's retry
         * (SearchFetchRoutine: 2 s, then 5 s); the tree does not give them.
         */
        @JvmField
        val ITEM_RETRY_DELAYS: LongArray = longArrayOf(2_000L, 5_000L)

        /**
         * The title's IMDb/TVDB ids (resolveSourceCoroutine calls it): the view model's repository's
         * [MediaDetailsRepository.getExternalIds]; failures reach the caller.
         */
        suspend fun fetchExternalIds(mediaType: MediaType, mediaId: Int, viewModel: DetailsViewModel): ExternalIdsProvider =
            viewModel.mediaRepository.getExternalIds(mediaType, mediaId)
    }

    /**
     * The view model's state as of now, for a result that arrives later ([StateMatchCheck]: same title,
     * type, profile and details load; with [isEpisodeWatch] also the same season load). A member (it was
     * an extension in DetailsResume.kt) because TvLaunchAction calls it from Java.
     */
    fun snapshotState(isEpisodeWatch: Boolean): StateMatchCheck =
        StateMatchCheck(this, currentId, mediaType, profileManager.activeProfileId(), movieLoadState.generation,
            isEpisodeWatch, tvLoadState.generation)
}

/**
 * What resolveSourceCoroutine gets from [DetailsViewModel.Companion.fetchExternalIds]: the title's
 * [ExternalIds] (the type every built external-ids fetch returns, MediaDetailsRepository.getExternalIds).
 */
typealias ExternalIdsProvider = ExternalIds
