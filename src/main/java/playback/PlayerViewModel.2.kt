/*
 * Holds the player screen's state in a StateFlow and fills in its stream sources for a movie or an
 * episode. refreshSourcesInBackground finds an IMDb id from a hint, the stored or cached id, or an
 * external-id lookup. It then reads the enabled stream addons, publishes their names and count,
 * and collects the movie or episode stream flow through SourceStreamCollector. Title fields such
 * as title, year, titleAliases, originalTitle and episodeTitle are kept across calls and feed the
 * stream queries. isCleared is checked between suspending steps so the work stops changing state
 * after teardown.
 */
package playback

import android.content.Context
import androidx.lifecycle.ViewModel
import catalog.CatalogProvider2
import com.zenvaria.tv.data.model.AddonType
import com.zenvaria.tv.data.model.FetchState
import com.zenvaria.tv.data.model.ListSourceType
import com.zenvaria.tv.data.model.MediaType
import com.zenvaria.tv.data.model.StreamSource
import com.zenvaria.tv.data.model.withSourceState
import com.zenvaria.tv.data.repository.CatalogRepository2
import com.zenvaria.tv.data.repository.ContinueWatchingRepository
import com.zenvaria.tv.data.repository.IptvRepository
import com.zenvaria.tv.data.repository.ProfileRepository
import com.zenvaria.tv.data.repository.StreamRepository
import com.zenvaria.tv.data.repository.SyncRepository
import app.core.AppLogger
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import fetch.SourceFetcher
import javax.inject.Inject
import javax.inject.Named
import keys.CatalogKeyBuilder
import kotlin.coroutines.coroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Mutex
import prefs.PreferenceKey
import app.sync3.PrimeHubApi
import streams.StreamUrlFactory
import app.sync2.UserSyncManager

@HiltViewModel
class PlayerViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val mediaRepository: CatalogRepository2,
    private val streamRepository: StreamRepository,
    private val settingsRepository2: ContinueWatchingRepository,
    private val historyRepository: SyncRepository,
    private val profileRepository: ProfileRepository,
    private val analytics2: UserSyncManager,
    private val preferences: PrimeHubApi,
    private val addonRepository2: IptvRepository,
    val streamUrlFactory: StreamUrlFactory,
    private val provider2: CatalogProvider2,
    @Named("deviceId") val deviceId: String,
) : ViewModel() {

    /**
     * Only this class writes the state; everything outside reads it through the read-only uiState.
     */
    private val _uiState = MutableStateFlow(PlayerState())
    val uiState: StateFlow<PlayerState> = _uiState.asStateFlow()

    private val lock = Any()
    private val stateMutex = Mutex()
    private val progressMutex = Mutex()

    private var unknownTypeRetried: Boolean = false
    private var resumeHandled: Boolean = false
    /**
     * imdbId is reused across refreshes, and when it is set it is read before the repository
     * cache.
     */
    private var mediaId: String? = null
    private var originalTitle: String? = null
    private var episodeTitle: String? = null
    private var year: Int? = null
    private var tvdbId: Int? = null
    private var imdbId: String? = null
    private var currentStream: StreamSource? = null

    private var loadJob: wg.u1_2? = null
    private var refreshJob: wg.u1_2? = null
    private var saveJob: wg.u1_2? = null
    private var watchJob: wg.u1_2? = null

    // Set once the screen is torn down; pending work stops touching state after that.
    private var isCleared: Boolean = false
    /**
     * This flag and sourceRefreshFinished are both set when a refresh finds no id, gets no streams
     * or fails.
     */
    private var sourcesFinished: Boolean = false
    private var sourceRefreshFinished: Boolean = false

    /**
     * Inside refreshSourcesInBackground this field is hidden by the parameter of the same name, so
     * that method uses the parameter.
     */
    private var mediaType: MediaType = MediaType.MOVIE
    /**
     * titleAliases is passed only to the episode stream query.
     */
    private var titleAliases: List<String>? = null
    private var title: String? = null

    private val analytics5 = SourceFetcher()
    private val certification = PreferenceKey()
    private val jobQueue = CatalogKeyBuilder()

    /**
     * Resolves the IMDb id for the current title (if needed) and collects streams from all
     * enabled stream addons, updating the UI state as results come in.
     */
    suspend fun refreshSourcesInBackground(
        mediaType: MediaType,
        tmdbId: Int,
        season: Int?,
        episode: Int?,
        imdbIdHint: String?,
        preferredSource: String?,
    ) {
        if (isCleared) return
        // The caller's Job is captured so it can be passed to hasPendingSourceLoad and to the
        // collector.
        val job = coroutineContext[Job]
        try {
            val knownImdbId = imdbId ?: mediaRepository.getCachedImdbId(mediaType, tmdbId)
            // The order is a non-blank hint, then the known id, then a lookup. For example, if the
            // hint is blank and an id is cached, the cached id is used and no lookup runs.
            val resolvedImdbId = when {
                !imdbIdHint.isNullOrBlank() -> imdbIdHint
                !knownImdbId.isNullOrBlank() -> knownImdbId
                else -> resolveExternalIds(tmdbId, mediaType).imdbId
            }
            // Without an id no stream query can run, so the refresh is marked finished, isLoading
            // is cleared and the method returns.
            if (resolvedImdbId.isNullOrBlank()) {
                sourcesFinished = true
                sourceRefreshFinished = true
                _uiState.update {
                    it.copy(isLoading = false, isLoadingSources = hasPendingSourceLoad(job))
                }
                return
            }
            // The cache is written only when neither the field nor the repository had an id. So an
            // id that came from the hint or from the lookup gets stored for later.
            if (knownImdbId.isNullOrBlank()) {
                mediaRepository.cacheImdbId(tmdbId, mediaType, resolvedImdbId)
            }
            imdbId = resolvedImdbId
            // tvdbId is looked up only for TV and only while it is null, so after the first
            // success it is kept.
            if (mediaType == MediaType.TV && tvdbId == null) {
                tvdbId = resolveExternalIds(tmdbId, mediaType).tvdbId
            }

            // This check runs again because the calls above may have suspended while the screen
            // was cleared.
            if (isCleared) return
            val streamPreferences = currentStreamPreferences()
            // first() takes the current snapshot of addons. The filter keeps addons whose
            // providesStreams is null and drops only those that are explicitly false.
            val streamAddons = streamRepository.observeAddons().first().filter { addon ->
                addon.isEnabled && addon.type != AddonType.SUBTITLE && addon.providesStreams != false
            }
            // The progress counters are reset before collection starts, and the total equals the
            // number of filtered addons.
            _uiState.update { state ->
                state.copy(
                    pendingAddonNames = streamAddons.map { it.name },
                    completedAddonCount = 0,
                    totalAddonCount = streamAddons.size,
                )
            }

            val streamFlow = if (mediaType == MediaType.MOVIE) {
                streamRepository.resolveMovieStreams(
                    resolvedImdbId,
                    title,
                    year,
                    preferences = streamPreferences,
                )
            } else {
                // A missing season or episode defaults to 1, so season null with episode 3 queries
                // S1E3.
                streamRepository.resolveEpisodeStreams(
                    resolvedImdbId,
                    season ?: 1,
                    episode ?: 1,
                    tmdbId,
                    streamPreferences.episodeMatching,
                    titleAliases,
                    originalTitle,
                    title,
                    episodeTitle = episodeTitle,
                    preferences = streamPreferences,
                )
            }

            // This mutable flag is shared with the collector and starts false.
            val receivedStreams = Ref.BooleanRef()
            // flowOn moves the upstream resolution onto IO, while collection stays in the caller's
            // context.
            streamFlow.flowOn(Dispatchers.IO).collect(
                SourceStreamCollector(
                    this,
                    receivedStreams,
                    mediaType,
                    tmdbId,
                    season,
                    episode,
                    streamPreferences,
                    job,
                    preferredSource,
                )
            )

            // The flag stays false unless the collector sets it, and in that case the refresh is
            // closed here.
            if (!receivedStreams.element) {
                if (isCleared) return
                sourcesFinished = true
                sourceRefreshFinished = true
                _uiState.update { it.copy(isLoadingSources = hasPendingSourceLoad(job)) }
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so it propagates instead of being treated as a source
            // failure.
            throw e
        } catch (e: Exception) {
            // After teardown a failure is dropped without logging or a state change.
            if (isCleared) return
            sourcesFinished = true
            sourceRefreshFinished = true
            val type = mediaType.name.lowercase()
            AppLogger.log("Sources", "player_background_source_refresh_failed type=$type", "warning")
            // A failure marks the addon source UNAVAILABLE and ends loading.
            _uiState.update { state ->
                state.copy(
                    isLoading = false,
                    isLoadingSources = hasPendingSourceLoad(job),
                    sourceStatus = withSourceState(
                        state.sourceStatus,
                        ListSourceType.ADDON,
                        FetchState.UNAVAILABLE,
                    ),
                )
            }
        }
    }
}
