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
import com.zenvaria.tv.data.repository.TraktRepository
import com.zenvaria.tv.data.repository.ContentAdvisoryRepository
import com.zenvaria.tv.data.repository.ContinueWatchingRepository
import com.zenvaria.tv.data.repository.EpisodeHandoff
import com.zenvaria.tv.data.repository.IptvRepository
import com.zenvaria.tv.data.repository.MediaDetailsRepository
import com.zenvaria.tv.data.repository.ProfileManager
import com.zenvaria.tv.data.repository.RefreshRepository
import com.zenvaria.tv.data.repository.StreamRepository
import com.zenvaria.tv.data.repository.SyncRepository
import com.zenvaria.tv.data.api.TmdbService
import java.text.Normalizer
import java.util.Locale
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import com.zenvaria.tv.data.model.PlaybackItem
import app.sync3.StreamSource
import com.zenvaria.tv.data.repository.LastGoodPlaybackMatcher
import com.zenvaria.tv.data.repository.LastGoodPlaybackPreference
import app.diagnostics.ProcessDiagnostics
import logging.CrashReporter
import logging.PlaybackLog
import telemetry.AutoplayTrace
import telemetry.AutoplayTraceResult
import tracking.RequestTracker
import kotlin.math.max
import app.details.AutoPlayChoice2
import app.details.AutoPlayStreamDecision
import app.details.PreviousEpisodeSourceHint
import app.details.StreamSelector
import com.zenvaria.tv.data.model.PlaybackMediaIdentity
import com.zenvaria.tv.data.repository.TitleMatcher
import kotlin.math.min
import routes.StreamRoutes
import sources.StreamSources
import app.offer.OfferTracker
import app.settings.settingsDataStore
import app.telemetry.BlockTelemetry
import app.telemetry.PlayAttempt
import app.telemetry.SwitchTelemetry
import app.telemetry.TelemetryClient
import com.zenvaria.tv.data.model.Episode
import com.zenvaria.tv.data.repository.UnreleasedSeriesBlock
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReference
import javax.inject.Inject
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import org.json.JSONObject

class PlayerViewModel(
    private val context: Context,
    private val settingsRepository: ProfileManager,
    val mediaRepository: MediaDetailsRepository,
    private val streamRepository: StreamRepository,
    private val watchHistory: TraktRepository,
    private val settingsRepository2: ContinueWatchingRepository,
    private val historyRepository: SyncRepository,
    private val tmdbService: TmdbService,
    val subtitleRepository: RefreshRepository,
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
    private val profileId: String,
    val startTimeMs: Long,
    private val deviceProfile: Lazy<DeviceProfile>,
    private val telemetryClient: TelemetryClient,
) : ViewModel() {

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
    private var pendingSource: Stream2? = null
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
    private val failedSources: ArrayList<String> = ArrayList()
    private val torrentSources: ArrayList<String> = ArrayList()
    private val selectedSourceKeys: ArrayList<String> = ArrayList()
    private val attemptedSources: HashSet<String> = HashSet()
    private var playerState: PlaybackProgressCadence? = null
    private var sourceCandidates: List<Stream2> = emptyList()
    private var sourceQuery: String = ""
    private var episodeLoadJob: Job? = null
    private var episodeLoadKey: String? = null
    private var streamsJob: Job? = null
    private var videoCacheKey: String? = null
    private val episodeHistory: ArrayList<Any?>
    private var switchCurrentUrl: String? = null
    private var adaptationPlan: AdaptationPlan? = null
    private var streamAutoSelected: Boolean = false
    private val preferenceKey: androidx.datastore.preferences.core.Preferences.Key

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
        // Each call takes a new, higher id. It is passed to the resume-progress and stream loads
        // so their work is tied to this request.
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
        this.pendingEpisode = EpisodeHandoff.resolveEpisode(context, imdbId, mediaType, tmdbId, season, episode)

        // Publish the current resume key unless it is already the registered one.
        val resumeKey = toResumeKey()
        // The loop repeats only when the state changed between get() and compareAndSet(). It ends
        // once the key already matches or this call's write wins.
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
        // Whitespace-only hints become null, so they count as absent in the log line and in later
        // null checks.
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
        // This runs before pendingEvent is replaced with the new session below, so it still sees
        // the previous request's session.
        finishPlaybackEvent()
        isPreferredRefresh = refreshOnly
        // This must match the mediaType strings stored in the handoff. Every non-TV type is
        // treated as "movie".
        val requestType = if (mediaType == MediaType.TV) "series" else "movie"
        val nowMs = SystemClock.elapsedRealtime()
        // A pending startup handoff is consumed once and only kept when it matches this request
        // and is at most two minutes old.
        val handoff = StartupHandoffStore.pending?.let { pending ->
            StartupHandoffStore.pending = null
            // For example, a handoff created 30000 ms ago is kept and one created 130000 ms ago is
            // dropped. A createdAtMs later than now gives a negative age and is also dropped. The
            // store is cleared even when nothing matches, so a mismatched handoff cannot reach a
            // later load.
            pending.takeIf {
                it.mediaType == requestType && it.tmdbId == tmdbId && it.season == season &&
                    it.episode == episode && (nowMs - it.atMs) in 0L..120_000L
            }
        }
        val session = SyncSession(requestType, tmdbId, season, episode, nowMs, handoff)
        // The rating from details is assigned further down, so this reads whatever contentRating
        // holds at this point.
        session.contentRating = contentRating
        pendingEvent = session
        BatchAdjuster.onLoadStarted()
        viewModelScope.launch(Dispatchers.IO) {
            prefetchEpisodeContext(mediaType, tmdbId, season, episode)
        }
        val hasProvidedUrl = !providedUrl.isNullOrBlank()
        ECHO.log(
            "loadMedia type=$mediaType id=$tmdbId season=$season episode=$episode providedUrl=$hasProvidedUrl" +
                " preferredAddon=${lastQuery ?: ""} preferredSource=${(currentLabel ?: "").take(120)}"
        )
        lastReason = null
        hasFailed = false
        autoPlay2 = false
        resumePosition = 0L
        // Each load gets a new cadence, so progress pacing never carries over from the previous
        // title.
        playerState = PlaybackProgressCadence()
        cacheKey = null
        cacheKeyTimestamp = 0L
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
        // The UI is cleared to a loading state before details are fetched, so the previous title's
        // subtitles, tracks and next-episode data never show for the new one.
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
        // The requested source key is restored after the reset above, which would otherwise leave
        // it null.
        pendingSourceKey = sourceKey
        pendingSourceIndex = null
        pendingSource = null
        sourceCandidates = emptyList()
        pendingSourceLabel = null
        pendingSourceDetail = null
        uiState.value = uiState.value.copy(
            sourceStatus = null,
            sourceError = null,
        )

        // Details may be null. Every field derived below falls back to the caller's value, to
        // null, or to an empty string or list.
        val details = mediaRepository.getDetails(mediaType, tmdbId)
        this.contentRating = details?.contentRating
        this.ratingReason = details?.ratingReasons ?: emptyList()
        // Precedence is the caller's non-blank title, then the details title, then "".
        this.mediaTitle = title?.trim()?.takeUnless { it.isBlank() } ?: details?.title ?: ""
        this.originalTitle = originalTitle?.trim()?.takeUnless { it.isBlank() } ?: details?.originalTitle
        // Entries are trimmed, blanks and case-insensitive matches of the main title are dropped,
        // case-insensitive duplicates keep the first entry, and at most 10 remain. With mediaTitle
        // "Heat" and input ["heat", " Heat 2 ", "HEAT 2"], the result is ["Heat 2"]. Locale.US
        // keeps deduplication independent of the device locale.
        this.alternateTitles = ((details?.alternateTitles ?: emptyList()) + listOfNotNull(this.originalTitle))
            .map { it.trim() }
            .filter { !it.isBlank() && !it.equals(mediaTitle, ignoreCase = true) }
            .distinctBy { it.lowercase(Locale.US) }
            .take(10)
        // A caller year outside 1888..2200, such as 0, is ignored. The first four characters of
        // releaseDate, then of firstAirDate, are parsed instead. A non-numeric prefix yields null.
        this.releaseYear = year?.takeIf { it in 1888..2200 }
            ?: details?.releaseDate?.take(4)?.toIntOrNull()
            ?: details?.firstAirDate?.take(4)?.toIntOrNull()
        this.overview = overview?.trim()?.takeUnless { it.isBlank() } ?: details?.overview
        this.displayTitle = mediaTitle
        this.posterUrl = details?.posterUrl
        this.backdropUrl = backdropUrl?.takeUnless { it.isBlank() } ?: details?.backdropUrl
        // The repository is asked for a logo only when no non-blank logoUrl was passed in.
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
        // This job is kept so the next loadMedia call can cancel it before starting its own.
        historyJob = viewModelScope.launch {
            loadResumeProgress(mediaType, tmdbId, season, episode, requestId)
        }
        // Streams load last, after all per-request state has been reset and the metadata
        // published. The same reference is cancelled at the start of the next load.
        streamLoadJob = viewModelScope.launch {
            loadStreams(
                imdbId, mediaType, tmdbId, season, episode, watchHistoryId, providedSourceName, providedUrl,
                details, requestId, startPositionMs, sourceKey, skipResolve,
            )
        }
    }

    companion object {
        /**
         * Normalize a language input (full name or ISO code) to ISO 639-1 code.
         */
        fun normalizeLanguage(language: String): String {
            // Name and code checks use raw, while accented native names are matched on
            // noDiacritics, so "Español" becomes "espanol" and maps to "es".
            val raw = language.lowercase().trim()
            val noDiacritics = Normalizer.normalize(raw, Normalizer.Form.NFD)
                .replace("\\p{InCombiningDiacriticalMarks}+".toRegex(), "")
            // Branch order matters because the first match wins. Unknown input falls through to
            // the else branch and comes back lowercased and trimmed, and blank input comes back as
            // "".
            return when {
                raw == "english" || raw.startsWith("english") || noDiacritics == "ingles" -> "en"
                raw == "spanish" || raw.startsWith("spanish") || noDiacritics == "espanol" -> "es"
                raw == "french" || raw.startsWith("french") || noDiacritics == "francais" || noDiacritics == "frances" -> "fr"
                raw == "german" || raw.startsWith("german") || raw == "deutsch" || noDiacritics == "alemao" -> "de"
                raw == "italian" || raw.startsWith("italian") || noDiacritics == "italiano" -> "it"
                // Only the exact word "portuguese" matches here. Longer Portuguese labels must
                // reach the Brazil branch below before the prefix catch-all.
                raw == "portuguese" || noDiacritics == "portugues" -> "pt"
                raw == "portuguese (brazil)" || raw == "portuguese-brazil" ||
                    raw == "brazilian portuguese" || raw == "brazil portuguese" ||
                    noDiacritics == "portugues (brasil)" || noDiacritics == "portugues brasil" ||
                    raw == "pt-br" || raw == "ptbr" -> "pt-br"
                // This prefix match has to stay after the Brazil branch. If it ran first,
                // "portuguese (brazil)" would yield "pt" instead of "pt-br".
                raw.startsWith("portuguese") || raw.startsWith("portuguese") || noDiacritics.startsWith("portugues") -> "pt"
                raw == "dutch" || raw.startsWith("dutch") || noDiacritics == "holandes" -> "nl"
                raw == "russian" || raw.startsWith("russian") || noDiacritics == "russo" -> "ru"
                raw == "chinese" || raw.startsWith("chinese") || noDiacritics == "chines" -> "zh"
                // "jp" is caught here before the two-letter pass-through below, so it maps to "ja"
                // rather than being returned as "jp".
                raw == "japanese" || raw.startsWith("japanese") || noDiacritics == "japones" || raw == "jp" || raw == "jap" -> "ja"
                raw == "korean" || raw.startsWith("korean") || noDiacritics == "coreano" -> "ko"
                raw == "arabic" || raw.startsWith("arabic") || noDiacritics == "arabe" -> "ar"
                raw == "hindi" || raw.startsWith("hindi") -> "hi"
                raw == "turkish" || raw.startsWith("turkish") || noDiacritics == "turco" -> "tr"
                raw == "polish" || raw.startsWith("polish") || noDiacritics == "polones" -> "pl"
                raw == "swedish" || raw.startsWith("swedish") || noDiacritics == "sueco" -> "sv"
                raw == "norwegian" || raw.startsWith("norwegian") || noDiacritics == "noruegues" -> "no"
                raw == "danish" || raw.startsWith("danish") || noDiacritics == "dinamarques" -> "da"
                raw == "finnish" || raw.startsWith("finnish") || noDiacritics == "finlandes" -> "fi"
                raw == "greek" || raw.startsWith("greek") || noDiacritics == "grego" -> "el"
                raw == "czech" || raw.startsWith("czech") || noDiacritics == "tcheco" -> "cs"
                raw == "hungarian" || raw.startsWith("hungarian") || noDiacritics == "hungaro" -> "hu"
                raw == "romanian" || raw.startsWith("romanian") || noDiacritics == "romeno" -> "ro"
                raw == "thai" || raw.startsWith("thai") || noDiacritics == "tailandes" -> "th"
                raw == "vietnamese" || raw.startsWith("vietnamese") || noDiacritics == "vietnamita" -> "vi"
                raw == "indonesian" || raw.startsWith("indonesian") || noDiacritics == "indonesio" -> "id"
                raw == "hebrew" || raw.startsWith("hebrew") || noDiacritics == "hebraico" -> "he"
                raw == "persian" || raw.startsWith("persian") || raw == "farsi" || noDiacritics == "persa" -> "fa"
                raw == "ukrainian" || raw.startsWith("ukrainian") || noDiacritics == "ucraniano" -> "uk"
                raw == "bengali" || raw.startsWith("bengali") -> "bn"
                raw == "bulgarian" || raw.startsWith("bulgarian") || noDiacritics == "bulgaro" -> "bg"
                raw == "croatian" || raw.startsWith("croatian") || noDiacritics == "croata" -> "hr"
                raw == "serbian" || raw.startsWith("serbian") || noDiacritics == "servio" -> "sr"
                raw == "slovak" || raw.startsWith("slovak") || noDiacritics == "eslovaco" -> "sk"
                raw == "slovenian" || raw.startsWith("slovenian") || noDiacritics == "esloveno" -> "sl"
                raw == "lithuanian" || raw.startsWith("lithuanian") || noDiacritics == "lituano" -> "lt"
                raw == "estonian" || raw.startsWith("estonian") || noDiacritics == "estoniano" -> "et"
                // Any other two-letter input is returned as-is, apart from "iw", which falls
                // through to the later branch that maps it to "he". Three-letter codes are checked
                // only after this line.
                raw.length == 2 && raw != "iw" -> raw
                // Also handle ISO 639-2 3-letter codes
                raw == "eng" -> "en"
                raw == "spa" -> "es"
                raw == "fra" || raw == "fre" -> "fr"
                raw == "deu" || raw == "ger" -> "de"
                raw == "ita" -> "it"
                raw == "por" -> "pt"
                raw == "pob" || raw == "pobr" -> "pt-br"  // Brazilian Portuguese preservation
                raw == "nld" || raw == "dut" -> "nl"
                raw == "rus" -> "ru"
                raw == "zho" || raw == "chi" -> "zh"
                raw == "jpn" -> "ja"
                raw == "kor" -> "ko"
                raw == "ara" -> "ar"
                raw == "hin" -> "hi"
                raw == "tur" -> "tr"
                raw == "pol" -> "pl"
                raw == "swe" -> "sv"
                raw == "nor" -> "no"
                raw == "dan" -> "da"
                raw == "fin" -> "fi"
                raw == "ell" || raw == "gre" -> "el"
                raw == "ces" || raw == "cze" -> "cs"
                raw == "hun" -> "hu"
                raw == "ron" || raw == "rum" -> "ro"
                raw == "tha" -> "th"
                raw == "vie" -> "vi"
                raw == "ind" -> "id"
                raw == "heb" || raw == "iw" -> "he"
                raw == "fas" || raw == "per" -> "fa"
                raw == "ukr" -> "uk"
                raw == "ben" -> "bn"
                raw == "bul" -> "bg"
                raw == "hrv" -> "hr"
                raw == "srp" -> "sr"
                raw == "slk" || raw == "slo" -> "sk"
                raw == "slv" -> "sl"
                raw == "lit" -> "lt"
                raw == "est" -> "et"
                else -> raw
            }
        }

        /**
         * Lower-cased, trimmed URL without anything after a '|' separator or a '?' query.
         */
        fun normalizeUrlKey(url: String): String {
            val withoutSuffix = url.substringBefore('|')
            return withoutSuffix.substringBefore('?').trim().lowercase()
        }

        // Input is trimmed and lowercased with Locale.ROOT before matching. Null and unknown
        // values map to "Off", and both English and localized labels are accepted.
        fun normalizeFrameRateMode(value: String?): String {
            return when (value?.trim()?.lowercase(Locale.ROOT)) {
                "only if seamless", "seamless only", "only_if_seamless", "seamless", "somente sem cortes" -> "Seamless only"
                "always", "sempre" -> "Always"
                "off", "desligado" -> "Off"
                else -> "Off"
            }
        }
    }

    private fun defaultSubtitleKey(): androidx.datastore.preferences.core.Preferences.Key = settingsRepository.profileKey("default_subtitle")

    // Replaces any running load; the key identifies the latest requested content/season/episode.
    private fun loadEpisode(contentId: String, season: Int, episode: Int) {
        // The key combines content, season and episode, so "abc", 1, 2 gives "abc:1:2". A repeat
        // request for the same episode still starts a new job.
        val requestKey = "$contentId:$season:$episode"
        // The latest key is recorded before the old job is cancelled. The same key is also passed
        // to fetchEpisode along with the request.
        episodeLoadKey = requestKey
        // Cancelling the previous job means only the most recent request keeps a running load in
        // episodeLoadJob.
        episodeLoadJob?.cancel()
        episodeLoadJob = viewModelScope.launch {
            fetchEpisode(contentId, season, episode, requestKey)
        }
    }
    val deviceCapabilities by lazy { DeviceCapabilities.detect(context) }

    val requestTracker = RequestTracker()

    var failoverAttempted = false
    var streamRecovery: StreamRecovery? = null
    var playbackItem: PlaybackItem? = null
    var resumeStartMs: Long? = null
    var lastGoodPlayback: LastGoodPlaybackPreference? = null
    var playbackErrorMessage: String? = null
    var playbackErrorDetail: String? = null
    var autoSelectedSource = false
    var autoplayTrace: AutoplayTrace? = null
    var openedFromNextEpisode = false
    var sourceAnchor: SourceAnchor? = null
    var streamProfileHint: String? = null
    var startupWatchdogJob: Job? = null
    var streamFailure: StreamFailure? = null

    fun autoplayPreferredStream(preferredAudio: String, streams: List<StreamSource>) {
        val candidates = autoplayCandidates(preferredAudio, streams)
        if (candidates.isEmpty()) return
        val selection = selectAutoplayStream(preferredAudio, true, candidates)
        // Falls back to the best audio-language match and then to the first candidate, so a
        // non-empty list always yields a stream.
        val selected = selection.autoplayStream
            ?: pickByAudioLanguage(preferredAudio, candidates)
            ?: candidates.first()
        val lastGood = lastGoodPlayback
        val commonCandidates = selection.decision.candidateCount
        val fromNextEpisode = openedFromNextEpisode
        // A stream matching the last good playback is labelled "used" whatever the selector
        // reported.
        val selectionSource = if (lastGood != null && LastGoodPlaybackMatcher.matches(lastGood, selected)) {
            "used"
        } else {
            selection.decision.source
        }
        val trace = autoplayTrace
        // The trace result is written once, and only while the trace is still open. If building it
        // throws, the result stays null.
        if (trace != null && trace.result == null && trace.failure == null && !trace.isAbandoned) {
            val now = SystemClock.elapsedRealtime()
            val state = playerState.value
            trace.result = runCatching {
                AutoplayTraceResult(
                    trace.mediaKey,
                    trace.tmdbId,
                    trace.season,
                    trace.episode,
                    if (fromNextEpisode) "next_episode" else "player",
                    now - trace.startedAtMs,
                    state.isPlaying || state.hasStarted,
                    commonCandidates,
                    (resumeStartMs ?: 0L) > 0L || state.currentPosition > 0L,
                    selectionSource,
                    LanguageCodes.normalize(preferredAudio),
                    state.preferredQuality,
                    StreamProfiles.describe(selected, preferredAudio, streamProfileHint),
                    now,
                    null
                )
            }.getOrNull()
        }
        val preferredAudioCode = LanguageCodes.normalize(preferredAudio)
        val preferredQuality = playerState.value.preferredQuality
        // Score by how well the selected stream's audio matches the preferred language
        val audioScore = when (audioMatch(selected, preferredAudio).level.ordinal) {
            0 -> 400
            1 -> 300
            2 -> 180
            3 -> 150
            4 -> 0
            else -> throw NoWhenBranchMatchedException()
        }
        val compatibility = StreamCompatibility.score(selected, deviceCapabilities, CompatibilityMode.AUTOPLAY)
        val selectedDescription = describeStream(selected)
        val preferredNavigation = describeStream(selection.preferredNavigationStream)
        // Identity is compared here, so an equal copy of the resumed stream does not count as a
        // reuse.
        val usedResume = selection.decision.source == "used" && selected === selection.decision.stream
        val preferredStream = selection.preferredNavigationStream
        val usedPreferred = preferredStream != null && selected === preferredStream
        val candidateCount = selection.decision.candidateCount
        val noAutoplayable = selection.autoplayStream == null
        PlaybackLog.info(
            "autoplaySelected preferredAudio=$preferredAudioCode preferredQuality=$preferredQuality" +
                " selectedAudioScore=$audioScore selectedCompatibility=$compatibility selected=$selectedDescription" +
                " preferredNavigation=$preferredNavigation usedResume=$usedResume usedPreferred=$usedPreferred" +
                " commonCandidates=$candidateCount noAutoplayable=$noAutoplayable"
        )
        switchToStream(selected, autoSelected = true)
    }

    fun switchToStream(
        requestedStream: StreamSource,
        startPositionMs: Long? = null,
        autoSelected: Boolean = false,
        userSwitch: Boolean = false
    ) {
        // An unvalidated stream is reported and rejected before any state changes.
        if (!hasValidatedIdentity(requestedStream)) {
            CrashReporter.report(
                IllegalStateException("Fonte sem identidade validada bloqueada"),
                streamDiagnostics("unvalidated_stream_blocked", requestedStream)
            )
            return
        }
        ProcessDiagnostics.setStatus("switching_source")
        var language = playerState.value.preferredAudioLanguage
        if (language.isBlank()) {
            language = "en"
        }
        // A stream with audio tracks is narrowed to the preferred language. When no track matches,
        // the track list is dropped and the stream itself is kept.
        val stream = if (!requestedStream.audioTracks.isNullOrEmpty()) {
            pickByAudioLanguage(language, listOf(requestedStream))
                ?: requestedStream.copy(audioTracks = null)
        } else {
            requestedStream
        }
        // Earlier switch and watchdog jobs are cancelled before the playbackItem check, so they
        // stop even when this call then returns without starting anything.
        sourceSwitchJob?.cancel()
        startupWatchdogJob?.cancel()
        val item = playbackItem ?: return
        if (userSwitch) {
            sourceAnchor = buildSourceAnchor(stream)
        }
        // Autoplay clears isSwitchingSource, and only a user switch sets it. Other calls leave
        // both the flag and autoSelectedSource untouched.
        if (userSwitch || autoSelected) {
            playerState.value = playerState.value.copy(isSwitchingSource = userSwitch)
        }
        if (userSwitch || autoSelected) {
            autoSelectedSource = autoSelected
        }
        // A user switch never counts as auto-selected, even when both flags are passed.
        applySelectedStream(stream, autoSelected && !userSwitch)
        playbackErrorMessage = null
        playbackErrorDetail = ""
        streamFailure = null
        failoverAttempted = false
        streamRecovery = null
        // Every switch takes a fresh counter value, so this token differs from the tokens of all
        // earlier switches.
        val token = ResolutionToken(requestTracker.counter.incrementAndGet(), item)
        val job = viewModelScope.launch {
            resolveAndStart(stream, startPositionMs, requestedStream, token, item)
        }
        sourceSwitchJob = job
        // A newer switch may already have replaced sourceSwitchJob, so only the job that is still
        // current clears it.
        job.invokeOnCompletion {
            if (sourceSwitchJob === job) {
                sourceSwitchJob = null
            }
        }
    }

    fun sourceKeyOf(stream: StreamSource): String {
        return sourceKey(stream)
    }

    suspend fun resolveResumeSeed(
        mediaType: MediaType,
        mediaId: Int,
        season: Int?,
        episode: Int?,
        requestedStartMs: Long?
    ): ResumeSeed {
        // A null or negative requested start becomes 0, meaning no explicit position.
        var startMs = if (requestedStartMs == null || requestedStartMs < 0L) 0L else requestedStartMs
        val localProgress = settingsRepository2.findProgressForMedia(mediaType, mediaId, season, episode)
        val localStartMs = if (localProgress == null) {
            0L
        } else {
            localResumePositionMs(localProgress, mediaType, mediaId, season, episode)
        }
        // A failing remote lookup counts as no remote record, so resume still works from local
        // progress alone.
        val cwItem = runCatching {
            historyRepository.findContinueWatchingItem(mediaType, mediaId, season, episode)
        }.getOrNull()
        val remoteStartMs = if (cwItem != null) {
            if (cwItem.bookmarkSeconds > 0L) {
                cwItem.bookmarkSeconds * 1000L
            } else if (cwItem.durationSeconds <= 0L) {
                0L
            } else {
                // Remote position uses the bookmark first, else the progress percentage of the
                // duration, with integer math: 3600 s at 25% gives 900 s, or 900000 ms. A
                // percentage outside 1..99 is treated as no position, and a nonzero result is at
                // least 1 s.
                val percent = cwItem.progressPercent
                if (percent !in 1..99) {
                    0L
                } else {
                    (cwItem.durationSeconds * cwItem.progressPercent / 100L).coerceAtLeast(1L) * 1000L
                }
            }
        } else {
            0L
        }
        // A positive requested start always wins. Stored positions are used only when the caller
        // gave none, and then the later of local and remote is taken.
        if (startMs <= 0L) {
            startMs = if (localStartMs <= 0L && remoteStartMs <= 0L) {
                0L
            } else {
                max(localStartMs, remoteStartMs)
            }
        }
        // On a tie the remote record is preferred, but only when it holds a position at all. Each
        // stored field falls back to the other record when the preferred one lacks it.
        val preferRemote = remoteStartMs >= localStartMs && remoteStartMs > 0L
        val streamKey = if (preferRemote) {
            cwItem?.selectedStreamKey ?: localProgress?.selectedStreamKey
        } else {
            localProgress?.selectedStreamKey ?: cwItem?.selectedStreamKey
        }
        val addonId = if (preferRemote) {
            cwItem?.selectedAddonId ?: localProgress?.selectedAddonId
        } else {
            localProgress?.selectedAddonId ?: cwItem?.selectedAddonId
        }
        val streamName = if (preferRemote) {
            cwItem?.selectedStreamName ?: localProgress?.selectedStreamName
        } else {
            localProgress?.selectedStreamName ?: cwItem?.selectedStreamName
        }
        // The stored source is only reused when there is at least 30 seconds to resume
        val hasResume = startMs >= 30_000L
        return ResumeSeed(
            if (startMs < 0L) 0L else startMs,
            if (hasResume) streamKey else null,
            if (hasResume) addonId else null,
            if (hasResume) streamName else null
        )
    }

    fun defaultAudioLanguageKey() = settingsRepository.profileKey("default_audio_language")

    fun secondarySubtitleKey() = settingsRepository.profileKey("secondary_subtitle")

    private val _uiState = MutableStateFlow(PlayerUiState())

    var autoPlayEnabled: Boolean = false
    var certification: String? = null
    var playbackSource: PlaybackMediaIdentity? = null
    var previousFilename: String? = null
    var previousSourceName: String? = null
    var previousProvider: String? = null
    var lastGoodPreference: LastGoodPlaybackPreference? = null
    var pendingJob: Job? = null
    lateinit var audioLanguage: String
    val playbackMutex = Mutex()

    fun buildFetchParams(): PlaybackMediaIdentity {
        // The identity is built once and cached, so later changes to tmdbId, season or episode
        // have no effect until playbackSource is cleared.
        return playbackSource ?: buildPlaybackSource().also { playbackSource = it }
    }

    fun resolveAudioLanguage(preferredLanguage: String?): String? {
        val code = PreferenceCodes.normalizeLanguageCode(preferredLanguage)
        // Blank, "none" and any "auto" code count as no requested language.
        val requested = if (code.isBlank() || code == "none" || code.startsWith("auto")) null else code
        // Portuguese variants and an unset preference both map to Brazilian Portuguese.
        val normalized = if (requested == null || requested.startsWith("pt")) "pt-br" else requested
        val selectedStream = _uiState.value.selectedStream ?: return null
        val assessment = LanguageResolver.resolveWithAddonData(selectedStream, normalized, certification)
        // A null result means no audio switch is needed, and it is also returned when no stream is
        // selected.
        if (assessment.isPreferredLanguage) {
            return null
        }

        // audioLanguage is lateinit and throws if read before it is assigned.
        val currentPreferred = audioLanguage
        // With a preference already set, a matching target needs no switch. With none set, only
        // foreign or subtitled streams lead to a switch.
        if (currentPreferred.isNotBlank()) {
            if (LanguageResolver.languagesMatch(currentPreferred, normalized)) {
                return null
            }
        } else if (assessment.level != SelectionPriority.FOREIGN &&
            assessment.level != SelectionPriority.SUBTITLED
        ) {
            return null
        }

        return normalized
    }

    fun scoreStream(stream: Stream2): Int {
        val combined = buildSearchKey(stream)
        val assessment = LanguageResolver.resolveWithAddonData(stream, "none", null)
        var score = assessment.qualityScore * 1000

        // One point per 512 MiB of file size, capped at 240.
        val sizeBytes = parseSizeBytes(stream.size())
        if (sizeBytes > 0L) {
            // The divisor 536870912 is 512 MiB, so a 4 GiB file adds 8 points and files of 120 GiB
            // or more add the full 240.
            score += min(240, (sizeBytes / 536870912L).toInt())
        }

        val isLocalAudio = LanguageResolver.isLocalAudio(stream)
        if (isLocalAudio) {
            score -= 600
        }

        if (combined.contains("web-dl") || combined.contains("webrip")) score += 50
        if (combined.contains("bluray") || combined.contains("blu-ray")) score += 60
        if (combined.contains("remux")) score += 80
        // The surrounding spaces keep "dv" and "dovi" from counting when they appear inside longer
        // words.
        if (combined.contains("dolby vision") || combined.contains(" dovi") || combined.contains(" dv ")) score += 30
        if (combined.contains("x265") || combined.contains("hevc") || combined.contains("h265")) score += 30
        if (combined.contains("x264") || combined.contains("h264")) score += 20

        val metadata = stream.meta()
        if (metadata?.isCached == true || combined.contains(" rd+")) score += 500
        if (metadata?.isDegraded == true) {
            score -= 150
        }

        val directUrl = stream.url()
        if (directUrl != null && !directUrl.isBlank() && directUrl.startsWith("http", ignoreCase = true)) score += 100
        // A magnet link never starts with "http", so it gets this 800 penalty and never the 100
        // bonus above.
        if (stream.url()?.startsWith("magnet:", ignoreCase = true) == true) score -= 800

        score += streamRepository.hostPenalty(stream.host())
        if (streamRepository.isLowRamDevice()) {
            // On low-RAM devices this 3500 penalty outweighs three quality steps (3 × 1000), so a
            // stream with a quality score of 4 or more ranks below lower-quality ones.
            if (assessment.qualityScore >= 4) score -= 3500
            if (combined.contains("x265") || combined.contains("hevc") || combined.contains("h265")) score -= 2000
            if (combined.contains("remux") || combined.contains("dolby vision") || combined.contains(" dovi") || combined.contains(" dv ")) score -= 700
            if (combined.contains("x264") || combined.contains("h264")) score += 450
            if (assessment.qualityScore == 2 || assessment.qualityScore == 3) score += 350
        }

        return score
    }

    fun toResumeKey(): PlaybackSessionIdentity {
        // Including profileId keeps resume positions separate for each profile. mediaType must be
        // initialized before this call.
        return PlaybackSessionIdentity(
            mediaType.name,
            tmdbId,
            season,
            episode,
            profileId,
        )
    }

    fun selectBestStream(
        preferredLanguage: String,
        useSessionHints: Boolean,
        streams: List<Stream2>,
    ): AutoPlayStreamDecision {
        val mediaKey = TitleMatcher.buildKey(buildFetchParams())
        // Turning off session hints disables both the last-good preference and the
        // previous-episode hint.
        val lastGood = if (useSessionHints) lastGoodPreference else null
        val maxQuality = PreferenceCodes.toQualityLimit(_uiState.value.qualityPreference)
        val lowRam = streamRepository.isLowRamDevice()
        val profile = deviceProfile.value
        val originalLanguage = certification
        val isHostBad: (Stream2) -> Boolean = streamRepository::isPlaybackHostTemporarilyBad
        val hint = if (useSessionHints) {
            PreviousEpisodeSourceHint(previousProvider, previousFilename, previousSourceName)
        } else {
            null
        }
        val lastGoodMatcher = lastGood?.let { preference -> { stream: Stream2 -> preference.matches(stream) } }
        val lastGoodConfirmed = lastGood != null && lastGood.isConfirmed

        val candidates = StreamSources.normalize(streams)
        val ranked = StreamSelector.rank(
            StreamSelector.deprioritizeBadHosts(StreamSelector.excludeStreams(candidates, emptySet()), isHostBad),
            maxQuality,
            preferredLanguage,
            lowRam,
            profile,
            originalLanguage,
        )
        val choice: AutoPlayChoice2 = StreamSelector.choose(ranked, preferredLanguage, lastGoodMatcher, lastGoodConfirmed)
        val best = ranked.firstOrNull()
        val chosenStream = choice.stream
        // The previous-episode hint is consulted only when a ranked stream exists and the
        // last-good preference was not used.
        if (best != null && choice.lastGoodStatus != "used" && hint != null) {
            var provider = hint.provider
            var filename = hint.filename
            var sourceName = hint.sourceName
            // If all three hint fields are blank, the automatic choice is returned as is.
            if (!provider.isNullOrBlank() || !filename.isNullOrBlank() || !sourceName.isNullOrBlank()) {
                if (provider.isNullOrBlank()) provider = null
                if (filename.isNullOrBlank()) filename = null
                if (sourceName.isNullOrBlank()) sourceName = null

                // Candidates on temporarily bad hosts are allowed only when the automatic pick is
                // on one as well.
                val bestOnBadHost = isHostBad(best.stream)
                val routes = candidates
                    .flatMap { StreamRoutes.expand(it) }
                    .filter { route -> io.sentry.config.a_2.I(route, mediaKey) && StreamSelector.isPlayable(route) }
                // Only streams ranked no better than the automatic pick may follow the previous source.
                val sameTierStreams = StreamSelector.rank(routes, maxQuality, preferredLanguage, lowRam, profile, originalLanguage)
                    .filter { candidate ->
                        candidate.rank <= best.rank &&
                            candidate.components.qualityTier <= best.components.qualityTier &&
                            candidate.components.sizeTier <= best.components.sizeTier &&
                            candidate.components.languageMatch == best.components.languageMatch &&
                            candidate.components.codecTier <= best.components.codecTier &&
                            (bestOnBadHost || !isHostBad(candidate.stream))
                    }
                    .map { it.stream }

                val hintMatch: Stream2? = if (sameTierStreams.isNotEmpty()) {
                    // Matching order is provider with filename, then provider alone, then filename
                    // with source name, then filename alone.
                    var match = if (provider != null) {
                        sameTierStreams.firstOrNull {
                            it.meta()?.provider == provider && StreamSelector.matchesFilename(it, filename)
                        } ?: sameTierStreams.firstOrNull { it.meta()?.provider == provider }
                    } else {
                        null
                    }
                    if (match == null) {
                        match = if (filename == null && sourceName == null) {
                            null
                        } else {
                            sameTierStreams.firstOrNull {
                                StreamSelector.matchesFilename(it, filename) &&
                                    (sourceName == null || it.sourceName() == sourceName)
                            } ?: if (filename == null) {
                                null
                            } else {
                                sameTierStreams.firstOrNull { StreamSelector.matchesFilename(it, filename) }
                            }
                        }
                    }
                    match
                } else {
                    null
                }
                // A hint match replaces the automatic choice, and the third argument records that
                // the hint decided.
                return AutoPlayStreamDecision(hintMatch ?: chosenStream, choice, hintMatch)
            }
        }
        return AutoPlayStreamDecision(chosenStream, choice, null)
    }
    var episodeIdentity: EpisodeIdentity? = null

    var originalLanguage: String? = null

    // Runtime cache keyed by "type:tmdbId:season:episode".
    var runtimeCacheKey: String? = null
    var cachedRuntimeMs: Long = 0L

    var playAttempt: PlayAttempt? = null
    var attemptWatchdogJob: Job? = null
    var messageJob: Job? = null

    // ---- request counter ---------------------------------------------------
    private val playbackRequestId: AtomicLong = AtomicLong(0L)

    private val offerTracker: OfferTracker = OfferTracker()

    val eventBus: PlayerEventBus = PlayerEventBus()

    private val _playbackState = MutableStateFlow(PlaybackState())
    fun showMessage(message: String) {
        // Only the newest message job survives; revision and label are read now so the message
        // stays tied to the session at call time.
        messageJob?.cancel()
        val revision = _uiState.value.sessionRevision
        val sourceLabel = _uiState.value.sourceLabel
        messageJob = viewModelScope.launch {
            postMessage(revision, sourceLabel, message)
        }
    }

    fun reportStreamSwitch(
        kind: String?,
        reason: SwitchReason,
        from: Stream2?,
        to: Stream2?,
        positionMs: Long,
        durationMs: Long,
        manual: Boolean,
        switchNumber: Int,
        stats: StallStats?,
        lowerQuality: Boolean,
        network: String
    ) {
        // Any failure while building the payload drops this report instead of sending a partial
        // one.
        val payload = runCatching {
            JSONObject()
                .put("kind", kind)
                .put("reason", reason.code)
                .put("media_type", if (mediaType == MediaType.TV) "series" else "movie")
                .put("tmdb_id", tmdbId)
                .put("season", season ?: JSONObject.NULL)
                .put("episode", episode ?: JSONObject.NULL)
                .put("title", _uiState.value.title.take(120))
                .put("position_s", (positionMs / 1000L).coerceAtLeast(0L))
                .put("duration_s", (durationMs / 1000L).coerceAtLeast(0L))
                .put("manual", manual)
                .put("switch_number", switchNumber)
                // Titles longer than 90 minutes get the larger correction budget.
                .put("budget", if (durationMs > 5400000L) 10 else 5)
                .put("lower_quality", lowerQuality)
                .put("network", network.take(16))
                .put("stall_ms", stats?.stallMs ?: 0L)
                .put("stalls", stats?.stalls ?: 0)
                .put("stalled_ms", stats?.stalledMs ?: 0L)
                .put("bandwidth_kbps", (stats?.bandwidthBps ?: 0L) / 1000L)
                .put("bitrate_kbps", (stats?.bitrateBps ?: 0L) / 1000L)
                .put("from", streamToJson(from) ?: JSONObject.NULL)
                .put("to", streamToJson(to) ?: JSONObject.NULL)
                .put("occurred_at_ms", System.currentTimeMillis())
        }.getOrNull() ?: return
        SwitchTelemetry.report(telemetryClient, payload)
    }

    fun reportUnreleasedBlock(block: UnreleasedSeriesBlock, detail: String?) {
        val profileId = settingsRepository.getActiveProfileId()
        val title = if (displayTitle.isBlank()) _uiState.value.title else displayTitle
        BlockTelemetry.report(context, telemetryClient, profileId, tmdbId, title, block, detail)
    }

    fun markOffered(): Boolean {
        val key = offerKey()
        // Succeeds only from IDLE for the current key, so a repeat call while already offered
        // returns false.
        return offerTracker.transition(key, setOf(OfferState.IDLE), OfferState.OFFERED)
    }

    fun finishPlayAttempt() {
        val attempt = playAttempt ?: return
        // Cleared before any report, so a second call returns at the first line and one attempt is
        // never reported twice.
        playAttempt = null
        attemptWatchdogJob?.cancel()
        if (attempt.reported) return
        if (attempt.started) {
            reportAttempt(attempt, "started")
            return
        }
        if (_uiState.value.error != null) {
            reportAttempt(attempt, "failed")
            return
        }
        // With no start and no error, an attempt counts as abandoned only after at least 3000 ms;
        // shorter attempts report nothing.
        if (SystemClock.elapsedRealtime() - attempt.startedAtMs >= 3000L) {
            reportAttempt(attempt, "abandoned")
        }
    }

    suspend fun resolveAdjacentEpisodeIds(offset: Int): Any? {
        if (mediaType != MediaType.TV || tmdbId <= 0) return null
        // The episode identity wins over the scalar fields; if both are null there is no adjacent
        // episode to look up.
        val season = episodeIdentity?.season ?: this.season ?: return null
        val episode = episodeIdentity?.episode ?: this.episode ?: return null
        return runGuarded {
            mediaRepository.getAdjacentEpisodeIds(tmdbId, season, episode, offset)
        }.getOrNull()
    }

    suspend fun resolveAdjacentEpisodeLabel(offset: Int): EpisodeLabel? {
        if (mediaType != MediaType.TV || tmdbId <= 0) return null
        val season = episodeIdentity?.season ?: this.season ?: return null
        val episode = episodeIdentity?.episode ?: this.episode ?: return null
        val adjacent: Episode = runGuarded {
            mediaRepository.getAdjacentEpisode(tmdbId, season, episode, offset)
        }.getOrNull() ?: return null
        val name = adjacent.name
        return EpisodeLabel(
            adjacent.seasonNumber,
            adjacent.episodeNumber,
            if (!name.isBlank()) name else null
        )
    }

    suspend fun fetchExternalIds(id: Int, mediaType: MediaType): ExternalIds {
        return try {
            val ids = when (mediaType) {
                MediaType.MOVIE -> tmdbService.fetchMovieExternalIds(id, "")
                MediaType.TV -> tmdbService.fetchTvExternalIds(id, "")
            }
            ExternalIds(ids.imdbId, ids.tvdbId)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            ExternalIds(null, null)
        }
    }

    suspend fun resolveAudioLanguage(): String? {
        // A failed settings read leaves the saved language null, so the resolver decides from the
        // original language alone.
        val savedLanguage = runCatching {
            context.settingsDataStore.data.first()[settingsRepository.profileKey("default_audio_language")]
        }.getOrNull()
        return AudioLanguageResolver.resolve(savedLanguage, originalLanguage)
    }

    fun isCurrentRequest(
        tmdbId: Int,
        requestId: Long,
        mediaType: MediaType,
        season: Int?,
        episode: Int?
    ): Boolean {
        // A result belongs to the live request only if its id equals the latest counter value and
        // all identity fields still match; any difference means a newer request replaced it.
        return requestId == playbackRequestId.get() &&
            this.mediaType == mediaType &&
            this.tmdbId == tmdbId &&
            this.season == season &&
            this.episode == episode
    }

    suspend fun resolveDurationMs(knownDurationMs: Long): Long {
        // A positive known duration always wins over any cached or fetched runtime.
        if (knownDurationMs > 0L) return knownDurationMs
        // For example "TV:1399:1:2", or "MOVIE:550::" when season and episode are null.
        val key = listOf(
            mediaType.name,
            tmdbId.toString(),
            season?.toString() ?: "",
            episode?.toString() ?: ""
        ).joinToString(":")
        if (runtimeCacheKey == key) {
            val cached = cachedRuntimeMs
            // A cached zero is not trusted, so a failed or empty runtime is fetched again next
            // time.
            if (cached > 0L) return cached
        }
        // Seconds to milliseconds, e.g. 2700 s gives 2_700_000 ms; a negative result is stored as
        // 0.
        val runtimeMs = fetchRuntimeSeconds(mediaType, tmdbId, season, episode).toLong() * 1000L
        runtimeCacheKey = key
        cachedRuntimeMs = runtimeMs.coerceAtLeast(0L)
        return cachedRuntimeMs
    }

    fun isOffered(): Boolean {
        val key = offerKey()
        val snapshot = (offerTracker.current as AtomicReference<*>).get() as OfferSnapshot
        // A snapshot recorded for a different key counts as IDLE for this one.
        return (if (snapshot.key == key) snapshot.state else OfferState.IDLE) == OfferState.OFFERED
    }
}
