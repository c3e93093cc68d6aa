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
}
