/*
 * Starts and resets playback for one movie or episode, and holds the mutable per-request state
 * that the player's coroutines share. loadMedia first stops the previous request: it cancels its
 * jobs, clears the source bookkeeping and puts the UI state back into a loading state. It then
 * records the new identifiers and preferred-source hints, takes any matching startup handoff, and
 * opens a new SyncSession that it stores in pendingEvent. Title details are fetched on the calling
 * thread before any stream work starts. The resume-progress and stream-loading coroutines are
 * launched last, and both receive a request id taken from the shared requestCounter.
 */
package app.playback2

import android.content.Context
import android.os.SystemClock
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.delegate.DelegateHolder
import app.holder.MultiTypeHolder
import app.logging.ECHO
import app.prefs.PreferenceKey
import app.registry.AddonRegistry
import app.sources.SourceFetcher
import app.sync3.BatchAdjuster
import app.sync3.PrimeHubApi
import app.sync3.StartupHandoffStore
import app.sync3.SyncSession
import com.zenvaria.tv.data.model.EpisodeIdentity
import com.zenvaria.tv.data.model.MediaType
import com.zenvaria.tv.data.model.Stream2
import com.zenvaria.tv.data.model.StreamSelection
import com.zenvaria.tv.data.model.StreamSource
import com.zenvaria.tv.data.repository.AuthRepository2
import com.zenvaria.tv.data.repository.ContentAdvisoryRepository
import com.zenvaria.tv.data.repository.ContinueWatchingRepository
import com.zenvaria.tv.data.repository.EpisodeHandoff
import com.zenvaria.tv.data.repository.IptvRepository
import com.zenvaria.tv.data.repository.MediaDetailsRepository
import com.zenvaria.tv.data.repository.ProfileManager
import com.zenvaria.tv.data.repository.RefreshRepository
import com.zenvaria.tv.data.repository.StreamRepository
import com.zenvaria.tv.data.repository.SyncRepository
import java.util.Locale
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex

/**
 * Collaborators and shared state are all injected; uiState is the flow that loadMedia resets and
 * fills, and requestCounter gives each load call its own increasing id.
 */
class PlayerViewModel(
    private val context: Context,
    private val settingsRepository: ProfileManager,
    private val mediaRepository: MediaDetailsRepository,
    private val streamRepository: StreamRepository,
    private val watchHistory: AuthRepository2,
    private val settingsRepository2: ContinueWatchingRepository,
    private val historyRepository: SyncRepository,
    private val subtitleRepository: RefreshRepository,
    private val cacheRepository2: ContentAdvisoryRepository,
    private val preferences: PrimeHubApi,
    private val addonRepository2: IptvRepository,
    private val uiState: MutableStateFlow<PlayerState>,
    private val eventFlow: StateFlow<PlayerState>,
    private val lock: Any,
    private val timeProvider: AddonRegistry,
    private val analytics3: MultiTypeHolder,
    private val logger: Mutex,
    private val deviceId: String,
    private val analytics4: SourceFetcher,
    private val requestCounter: AtomicLong,
    private val clock: DelegateHolder,
    private val aiModelFlow: PreferenceKey,
    private val connectivity: TranslationCache,
) : ViewModel() {

    /**
     * Per-request state. loadMedia resets most of these fields before it launches new work, so
     * values from an earlier title do not carry over into the next one.
     */
    private var autoplayStarted = false
    private var tmdbId = 0
    private var pendingRequest: TrackObservation? = null
    private var watchdogAnchorMs = 0L
    private var season: Int? = null
    private var resumePosition = 0L
    private var episode: Int? = null
    private var pendingEpisode: EpisodeIdentity? = null
    private var cacheKey: String? = null
    private var imdbId: String? = null
    private var cacheKeyTimestamp = 0L
    private var autoPlay2 = false
    private var posterUrl: String? = null
    private var hasFailed = false
    private var backdropUrl: String? = null
    private var hasCommittedSource = false
    private var lastReason: String? = null
    private var contentRating: String? = null
    private var watchHistoryId: String? = null
    private var originalTitle: String? = null
    private var releaseYear: Int? = null
    private var overview: String? = null
    private var pendingSourceIndex: Int? = null
    private var pendingSourceKey: String? = null
    private var selectedStream: StreamSelection? = null
    private var pendingSource: StreamSource? = null
    private var resumePositionMs: Long? = null
    private var lastQuery: String? = null
    private var pendingSourceLabel: String? = null
    private var currentLabel: String? = null
    private var sourceSwitchJob: Job? = null
    private var streamLabel: String? = null
    private var pendingSourceDetail: String? = null
    private var activeStreamKey: String? = null
    private var autoSwitchPending = false
    private var autoSwitchEnabled = false
    private var pendingEvent: SyncSession? = null
    private var pollJob: Job? = null
    private var isPreferredRefresh = false
    private var playbackState: FailoverAnchor? = null
    private var candidateStream: Stream2? = null
    private var streamLoadJob: Job? = null
    private var previousStream: Stream2? = null
    private var metadataJob: Job? = null
    private var historyJob: Job? = null
    private var extrasJob: Job? = null
    private var loadJob: Job? = null
    private var probeJob: Job? = null
    private var resolveJob: Job? = null
    private var frameRate: Int? = null
    private var addonJob: Job? = null
    private var hasPlayableSource = false
    private var prefetchJob: Job? = null
    private var sourceJob: Job? = null
    private var progressJob: Job? = null
    private var autoAdvanceJob: Job? = null
    private var retryCount = 0
    /**
     * Incremented once on every loadMedia call.
     */
    private var loadGeneration = 0L
    private var isCancelled = false
    private var autoAdvanceArmed = false
    private var hasStreams = false
    private var cacheSession: PendingLanguageSwitch? = null
    private var isActive = false
    private var mediaType: MediaType? = null
    private var displayTitle: String? = null
    private var ratingReason: List<String> = emptyList()
    private var mediaTitle: String = ""
    private var alternateTitles: List<String> = emptyList()
    private var statusText: String = ""
    /**
     * These collections are cleared, not replaced, on every loadMedia call, so any other holder of
     * the same list sees them emptied.
     */
    private val failedSources: ArrayList<String> = ArrayList()
    private val torrentSources: ArrayList<String> = ArrayList()
    private val selectedSourceKeys: ArrayList<String> = ArrayList()
    private val attemptedSources: HashSet<String> = HashSet()
    private var playerState: PlaybackProgressCadence? = null
    private var sourceCandidates: List<StreamSource> = emptyList()
    private var sourceQuery: String = ""

    /**
     * Call order matters here: cancellation and reset come first, then the synchronous details
     * fetch and the UI update, and only then the two coroutines that depend on them. Blank hint
     * strings count as absent.
     */
    fun loadMedia(
        mediaType: MediaType,
        tmdbId: Int,
        season: Int?,
        episode: Int?,
        imdbId: String? = null,
        sourceKey: String?,
        providedUrl: String?,
        providedSourceName: String?,
        preferredAddon: String?,
        preferredSource: String?,
        preferredStreamLabel: String?,
        startPositionMs: Long?,
        watchHistoryId: String?,
        title: String?,
        originalTitle: String?,
        year: Int?,
        overview: String?,
        logoUrl: String? = null,
        backdropUrl: String? = null,
        skipResolve: Boolean = false,
    ) {
        // The id is handed to both launched coroutines. clock.value must hold an AtomicLong,
        // because the cast throws ClassCastException if it holds anything else.
        val requestId = requestCounter.incrementAndGet()
        (clock.value as AtomicLong).incrementAndGet()
        streamLoadJob?.cancel()
        loadGeneration += 1L
        autoAdvanceJob?.cancel()
        autoAdvanceArmed = false
        metadataJob?.cancel()
        historyJob?.cancel()
        extrasJob?.cancel()
        this.watchHistoryId = watchHistoryId
        this.mediaType = mediaType
        this.tmdbId = tmdbId
        this.season = season
        this.episode = episode
        this.imdbId = imdbId
        // The episode identity is resolved from the raw arguments before the resume key is derived
        // below.
        this.pendingEpisode = EpisodeHandoff.resolveEpisode(context, imdbId, mediaType, tmdbId, season, episode)

        // Publish the current resume key unless it is already the registered one.
        val resumeKey = toResumeKey()
        // Compare-and-set retry loop: if another thread swaps the state between get and
        // compareAndSet, the CAS fails and the loop reads again. It stops as soon as the stored
        // key already equals resumeKey, so repeated loads of the same item write nothing.
        while (true) {
            val keyState = timeProvider.state
            val current = keyState.get()
            if (current.key == resumeKey) {
                break
            }
            if (keyState.compareAndSet(current, ResumeKeyState(resumeKey))) {
                break
            }
        }

        this.resumePositionMs = startPositionMs
        // A hint such as "  Foo " becomes "Foo", and "   " becomes null.
        this.lastQuery = preferredAddon?.trim()?.takeUnless { it.isBlank() }
        this.currentLabel = preferredSource?.trim()?.takeUnless { it.isBlank() }
        this.streamLabel = preferredStreamLabel?.trim()?.takeUnless { it.isBlank() }

        // No explicit stream, but a preferred addon/source/stream hint: refresh towards that stream.
        val refreshOnly = providedUrl.isNullOrBlank() &&
            providedSourceName.isNullOrBlank() &&
            !skipResolve &&
            (!preferredAddon.isNullOrBlank() ||
                !preferredSource.isNullOrBlank() ||
                !preferredStreamLabel.isNullOrBlank())
        // The previous session is finished here, before pendingEvent is replaced by the new
        // session below.
        finishPlaybackEvent()
        isPreferredRefresh = refreshOnly
        // Every type other than TV maps to "movie". This string has to match the handoff's
        // mediaType for the handoff to be accepted.
        val requestType = if (mediaType == MediaType.TV) "series" else "movie"
        val nowMs = SystemClock.elapsedRealtime()
        // A pending startup handoff is consumed once and only kept when it matches this request
        // and is at most two minutes old.
        val handoff = StartupHandoffStore.pending?.let { pending ->
            StartupHandoffStore.pending = null
            // The store is emptied even when the check fails, so a non-matching handoff is dropped
            // and not kept for later. For example, createdAtMs 1,000 with nowMs 122,000 gives an
            // age of 121,000, which is over the limit. A negative age, where the handoff was
            // created after nowMs, is also rejected.
            pending.takeIf {
                it.mediaType == requestType && it.tmdbId == tmdbId && it.season == season &&
                    it.episode == episode && (nowMs - it.createdAtMs) in 0L..120_000L
            }
        }
        val session = SyncSession(requestType, tmdbId, season, episode, nowMs, handoff)
        // The rating from details is assigned further down, once this title's details are loaded.
        session.contentRating = null
        pendingEvent = session
        BatchAdjuster.onLoadStarted()
        // The returned Job is not stored in any field, so a later loadMedia does not cancel this
        // prefetch.
        viewModelScope.launch(Dispatchers.IO) {
            prefetchEpisodeContext(mediaType, tmdbId, season, episode)
        }
        val hasProvidedUrl = !providedUrl.isNullOrBlank()
        // The preferred source is cut to 120 characters in the log line.
        ECHO.log(
            "loadMedia type=$mediaType id=$tmdbId season=$season episode=$episode providedUrl=$hasProvidedUrl" +
                " preferredAddon=${lastQuery ?: ""} preferredSource=${(currentLabel ?: "").take(120)}"
        )
        lastReason = null
        hasFailed = false
        autoPlay2 = false
        resumePosition = 0L
        playerState = PlaybackProgressCadence()
        cacheKey = null
        cacheKeyTimestamp = 0L
        // The previous request's jobs are cancelled before its fields are cleared below.
        loadJob?.cancel()
        resolveJob?.cancel()
        probeJob?.cancel()
        addonJob?.cancel()
        prefetchJob?.cancel()
        sourceJob?.cancel()
        loadJob?.cancel()
        prefetchJob?.cancel()
        progressJob?.cancel()
        hasStreams = false
        isActive = false
        watchdogAnchorMs = 0L
        hasCommittedSource = false
        selectedStream = null
        activeStreamKey = null
        statusText = ""
        autoSwitchPending = false
        autoSwitchEnabled = false
        playbackState = null
        candidateStream = null
        previousStream = null
        failedSources.clear()
        torrentSources.clear()
        selectedSourceKeys.clear()
        retryCount = 0
        isCancelled = false
        attemptedSources.clear()
        frameRate = null
        hasPlayableSource = false
        cacheSession = null
        autoplayStarted = false
        pendingRequest = null
        // The UI is put back into a loading state with the previous title's subtitles, tracks and
        // next-episode data removed. The season and episode shown are already the new request's
        // values.
        uiState.value = uiState.value.copy(
            isLoading = true,
            isPlaying = false,
            posterUrl = null,
            backdropUrl = null,
            isBuffering = false,
            error = null,
            currentSubtitle = null,
            isChangingAudio = false,
            isChangingSubtitle = false,
            subtitleSyncOffsetMs = 0,
            showAllSources = false,
            subtitles = emptyList(),
            showNextEpisode = false,
            isNextEpisodeCancelled = false,
            debugOverlayText = "",
            nextEpisodeData = null,
            currentResolution = null,
            selectedSeason = season,
            selectedEpisodeNumber = episode,
            selectedStreamLabel = null,
            episodeTitle = null,
            pendingStreamLabel = null,
            availableAudioTracks = emptyList(),
            showInfoPanel = false,
        )
        sourceQuery = ""
        sourceSwitchJob?.cancel()
        // The requested sourceKey is kept as pending; the index, source and candidate list are
        // cleared so they can be filled again for this request.
        pendingSourceKey = sourceKey
        pendingSourceIndex = null
        pendingSource = null
        sourceCandidates = emptyList()
        pendingSourceLabel = null
        pendingSourceDetail = null
        // Source status and error are cleared in a second copy, after the main reset.
        uiState.value = uiState.value.copy(
            sourceStatus = null,
            sourceError = null,
        )

        // Details are fetched on the calling thread. Details can be null, and then every value
        // below falls back to the arguments or to empty defaults.
        val details = mediaRepository.getDetails(mediaType, tmdbId)
        this.contentRating = details?.contentRating
        session.contentRating = this.contentRating
        this.ratingReason = details?.ratingReasons ?: emptyList()
        // Precedence is the trimmed non-blank argument, then the details title, then "".
        this.mediaTitle = title?.trim()?.takeUnless { it.isBlank() } ?: details?.title ?: ""
        this.originalTitle = originalTitle?.trim()?.takeUnless { it.isBlank() } ?: details?.originalTitle
        // Example: details ["Le Film", "le film", "The Film"] with mediaTitle "The Film" and
        // originalTitle "Le Film". "The Film" is dropped because it equals the title ignoring
        // case. The case-insensitive dedupe keeps the first "Le Film", which gives ["Le Film"].
        // The result is capped at 10 entries.
        this.alternateTitles = ((details?.alternateTitles ?: emptyList()) + listOfNotNull(this.originalTitle))
            .map { it.trim() }
            .filter { !it.isBlank() && !it.equals(mediaTitle, ignoreCase = true) }
            .distinctBy { it.lowercase(Locale.US) }
            .take(10)
        // A year argument outside 1888..2200 is ignored. The fallback takes the first four
        // characters of a date, so "2019-05-01" gives 2019; if that text is not numeric the result
        // is null.
        this.releaseYear = year?.takeIf { it in 1888..2200 }
            ?: details?.releaseDate?.take(4)?.toIntOrNull()
            ?: details?.firstAirDate?.take(4)?.toIntOrNull()
        this.overview = overview?.trim()?.takeUnless { it.isBlank() } ?: details?.overview
        this.displayTitle = mediaTitle
        this.posterUrl = details?.posterUrl
        this.backdropUrl = backdropUrl?.takeUnless { it.isBlank() } ?: details?.backdropUrl
        // The logo repository lookup runs only when no non-blank logoUrl was passed in.
        val logo = logoUrl?.takeUnless { it.isBlank() } ?: mediaRepository.getLogoUrl(mediaType, tmdbId)
        uiState.update {
            it.copy(
                title = mediaTitle,
                posterUrl = this.posterUrl,
                backdropUrl = this.backdropUrl,
                logoUrl = logo,
                year = releaseYear?.toString(),
            )
        }
        historyJob = viewModelScope.launch {
            loadResumeProgress(mediaType, tmdbId, season, episode, requestId)
        }
        // Stream loading is launched last and receives the details already fetched, so it does not
        // wait on a second lookup.
        streamLoadJob = viewModelScope.launch {
            loadStreams(
                imdbId, mediaType, tmdbId, season, episode, watchHistoryId, providedSourceName, providedUrl,
                details, requestId, startPositionMs, sourceKey, skipResolve,
            )
        }
    }
}
