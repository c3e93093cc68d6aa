package app.details

import android.content.Context
import androidx.lifecycle.ViewModel
import com.zenvaria.tv.data.api.TmdbService
import com.zenvaria.tv.data.model.MediaType
import com.zenvaria.tv.data.repository.CatalogRepository
import com.zenvaria.tv.data.repository.ContinueWatchingRepository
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

/**
 * The details screen's view model (movie / show page): which title is open ([currentId],
 * [mediaType]), the generation counter that lets stale loads drop their results
 * ([loadGeneration]), and the jobs of the screen's loads, which the coroutines and lambdas of
 * this package (AutoPlayCoroutine, StreamLoader, PlayerKeyHandler, DetailsActionLambda,
 * ResumeLifecycleObserver, FlushPendingSuspendLambda ...) read and replace through these fields.
 *
 * Built by SwitchingProvider (app/startup, view model id 2). Its parameters come in that call's
 * order, minus those whose classes are not in the build yet: KidsContentRepository,
 * ContentAdvisoryRepository.
 * Property names are the ones callers read (viewModel.mediaRepository, .traktRepository,
 * .streamRepository, .profileManager, .tmdbService, .context / .appContext,
 * .continueWatchingRepository, .watchlistRepository, .catalogRepository, .launcherRepository).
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
     * (MediaDetailsRepository.loadDetails) into [DetailsUiState.item]; a failure shows
     * DetailsLoader's message. [season]/[episode] are the season and episode to open ([isTvShow]);
     * [keepScreen] keeps the item on screen while it reloads (the inverse of loadFirst).
     * A show's season [season] (1 when none is given) then comes into [DetailsUiState.episodes].
 * The rest of DetailsLoader's work (cached details, season counts, streams, ratings) is not run here.
     */
    fun startDetailsLoad(type: MediaType, tmdbId: Int, season: Int?, episode: Int?, isTvShow: Boolean, keepScreen: Boolean) {
        currentId = tmdbId
        mediaType = type
        val generation = ++loadGeneration
        val current = _uiState.value
        val sameItem = current.item?.id == tmdbId
        _uiState.value = current.copy(
            isLoading = true,
            error = null,
            item = current.item.takeIf { sameItem && keepScreen },
            episodes = if (sameItem && keepScreen) current.episodes else emptyList(),
        )
        mediaJob?.cancel()
        mediaJob = viewModelScope.launch {
            try {
                val item = mediaRepository.loadDetails(type, tmdbId)
                if (generation != loadGeneration) return@launch
                _uiState.value = _uiState.value.copy(isLoading = false, item = item, error = null)
                if (isTvShow) {
                    // A show then gets the episodes of the season to open (season 1 when none is given).
                    val seasonNumber = season ?: 1
                    val episodes = mediaRepository.loadSeasonEpisodes(tmdbId, seasonNumber)
                    if (generation != loadGeneration) return@launch
                    _uiState.value = _uiState.value.copy(episodes = episodes, selectedSeason = seasonNumber)
                    isLoaded = true
                }
            } catch (error: CancellationException) {
                throw error
            } catch (error: Exception) {
                if (generation != loadGeneration) return@launch
                _uiState.value = _uiState.value.copy(isLoading = false, error = "Falha ao carregar detalhes")
            }
        }
    }
}
