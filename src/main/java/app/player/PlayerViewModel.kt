/*
 * Drives one video playback screen: it exposes a read-only UI state flow and an auto-play flag
 * read from the settings DataStore, and it wires a playback controller, settings and startup
 * collectors, and a periodic progress task to this instance through callback objects. Most state
 * lives in plain mutable fields that the helpers read directly. For example, buildPlaybackIdentity
 * combines the current ids, titles, season and episode into one identity value. The pure helpers
 * build a media key, pick a subtitle for a language, treat pt and pt-br as one language, and
 * bucket latencies into telemetry labels. Kotlin runs property initializers and the init block in
 * declaration order, so moving fields across the init block changes what exists when the
 * collectors are launched.
 */
package player

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import callbacks.CallbackPair
import com.zenvaria.tv.data.api.TmdbApi
import com.zenvaria.tv.data.model.EpisodeIdentity
import com.zenvaria.tv.data.model.MediaType
import com.zenvaria.tv.data.model.PlaybackMediaIdentity
import com.zenvaria.tv.data.model.StreamSource
import com.zenvaria.tv.data.model.Subtitle
import com.zenvaria.tv.data.repository.CloudSyncRepository
import com.zenvaria.tv.data.repository.ContentAdvisoryRepository
import com.zenvaria.tv.data.repository.IptvRepository
import com.zenvaria.tv.data.repository.KidsContentRepository
import com.zenvaria.tv.data.repository.LauncherContinueWatchingRepository
import com.zenvaria.tv.data.repository.MediaRepository
import com.zenvaria.tv.data.repository.PeriodicTask
import com.zenvaria.tv.data.repository.PlaybackSession
import com.zenvaria.tv.data.repository.PlaybackTelemetryRepository
import com.zenvaria.tv.data.repository.ProfileManager
import com.zenvaria.tv.data.repository.RepositoryCallbacks
import com.zenvaria.tv.data.repository.RepositoryTracker
import com.zenvaria.tv.data.repository.SkipIntroRepository
import com.zenvaria.tv.data.repository.StreamRepository
import com.zenvaria.tv.data.repository.TraktRepository
import com.zenvaria.tv.data.repository.WatchHistoryRepository
import events.EventCallbacks
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import metrics.MetricCallbacks
import primehub.PrimeHubAppApi
import primehub.PrimeHubStream
import settings.SettingsStore
import sync.UserSyncRepository
import telemetry.TelemetryCallbacks
import timing.FrameTimer
import util.settingsDataStore
import util.subtitleMatchScore
import java.util.Locale
import java.util.UUID
import java.util.concurrent.atomic.AtomicLong

/**
 * Takes every repository and API it uses through the constructor; the Context is read only for its
 * settings DataStore in the code here.
 */
class PlayerViewModel(
    private val context: Context,
    private val profileManager: ProfileManager,
    private val mediaRepository: MediaRepository,
    private val streamRepository: StreamRepository,
    private val traktRepository: TraktRepository,
    private val watchHistoryRepository: WatchHistoryRepository,
    private val cloudSyncRepository: CloudSyncRepository,
    private val launcherContinueWatchingRepository: LauncherContinueWatchingRepository,
    private val tmdbApi: TmdbApi,
    private val skipIntroRepository: SkipIntroRepository,
    private val playbackTelemetryRepository: PlaybackTelemetryRepository,
    private val kidsContentRepository: KidsContentRepository,
    private val contentAdvisoryRepository: ContentAdvisoryRepository,
    private val userSyncRepository: UserSyncRepository,
    private val primeHubAppApi: PrimeHubAppApi,
    private val iptvRepository: IptvRepository,
) : ViewModel() {
    private var playbackStarted: Boolean = false
    private var tmdbId: Int = 0
    private var startupState: StartupState? = null
    private var lastProgressSaveMs: Long = 0L
    private var seasonNumber: Int? = null
    private var playbackStartMs: Long = 0L
    private var episodeNumber: Int? = null
    private var episodeIdentity: EpisodeIdentity? = null
    private var posterUrl: String? = null
    private var currentStreamUrl: String? = null
    private var sourceLoadStartMs: Long = 0L
    private var sourcesLoaded: Boolean = false
    private var logoUrl: String? = null
    private var autoSelectDone: Boolean = false
    private var overview: String? = null
    private var isRetrying: Boolean = false
    private var certification: String? = null
    private var nextEpisodeQueued: Boolean = false
    private var resumeApplied: Boolean = false
    private var addonId: String? = null
    private var episodeTitle: String? = null
    private var originalTitle: String? = null
    private var tvdbId: Int? = null
    private var backdropUrl: String? = null
    private var year: Int? = null
    private var subtitleAutoSelected: Boolean = false
    private var imdbId: String? = null
    private var selectedSubtitle: Subtitle? = null
    private var playbackIdentity: PlaybackMediaIdentity? = null
    private var resumePositionMs: Long? = null
    private var preferredAudioLanguage: String? = null
    private var lastErrorMessage: String? = null
    private var preferredSubtitleLanguage: String? = null
    private var subtitleLoadJob: Job? = null
    private var streamTitle: String? = null
    private var aiSubtitleLanguage: String? = null
    private var playbackSession: PlaybackSession? = null
    private var streamName: String? = null
    private var isLive: Boolean = false
    private var isBuffering: Boolean = false
    private var primeHubStream: PrimeHubStream? = null
    private var sourceLoadJob: Job? = null
    private var progressJob: Job? = null
    private var pendingSeek: Boolean = false
    private var previousStream: StreamSource? = null
    private var streamPlan: StreamPlan? = null
    private var fallbackStream: StreamSource? = null
    private var bufferWatchdogJob: Job? = null
    private var pendingStream: StreamSource? = null
    private var skipIntroJob: Job? = null
    private var nextEpisodeJob: Job? = null
    private var telemetryJob: Job? = null
    private var contentAdvisory: String? = null
    private var advisoryJob: Job? = null
    private var bufferingStartMs: Long = 0L
    private var syncJob: Job? = null
    private var autoHideJob: Job? = null
    private var kidsMode: Boolean = false
    private var subtitleTranslationJob: Job? = null
    private var selectedAudioTrack: Int? = null
    private var watchHistoryJob: Job? = null
    private var isSwitchingSource: Boolean = false
    private var iptvJob: Job? = null
    private var preloadJob: Job? = null
    private var resolveJob: Job? = null
    private var startupWatchdogJob: Job? = null
    private var errorRecoveryJob: Job? = null
    private var failedAttempts: Int = 0
    private var lastBufferingMs: Long = 0L
    private var userPaused: Boolean = false
    private var hasReportedStart: Boolean = false
    private var hasReportedEnd: Boolean = false
    private var bufferState: BufferState? = null
    private var isReleased: Boolean = false

    /**
     * Mutable backing flow; only the read-only uiState view below is published, so updates must go
     * through _uiState.
     */
    private val _uiState = MutableStateFlow(PlayerUiState())
    val uiState: StateFlow<PlayerUiState> = _uiState.asStateFlow()

    /**
     * LazyThreadSafetyMode.NONE builds the value on first access without any lock.
     */
    private val deferredResource by lazy(LazyThreadSafetyMode.NONE, PlayerViewModelActions(this, 4))
    private val telemetryCallbacks = TelemetryCallbacks(18, 0.toByte())
    private val metricCallbacks = MetricCallbacks(7)
    private val sourceMutex = Mutex()
    /**
     * Generated once per ViewModel instance, so every playback session handled by this instance
     * shares one id.
     */
    private val sessionId: String = UUID.randomUUID().toString()
    private val settingsStore = SettingsStore(context.settingsDataStore)

    /**
     * Starts collecting at construction because of SharingStarted.Eagerly, reports false until the
     * first settings value arrives, and distinctUntilChanged drops repeated equal values.
     */
    val autoPlayEnabled: StateFlow<Boolean> =
        SettingsFlagFlow(context.settingsDataStore.data, 0, this)
            .distinctUntilChanged()
            .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    private var mediaType: MediaType = MediaType.MOVIE
    private var title: String = ""
    /**
     * An atomic counter, so increments from coroutines on different dispatchers do not lose
     * updates.
     */
    private val requestCounter = AtomicLong(0L)
    private val eventCallbacks = EventCallbacks(19)
    private var availableSubtitles: List<Subtitle> = emptyList()
    private var showTitle: String = ""
    private var alternativeTitles: List<String> = emptyList()
    private var contentKey: String = ""
    private val attemptedStreamKeys = ArrayList<String>()
    private var lastPositionSample: Pair<Long, Long> = Pair(0L, 0L)
    private val bufferEventTimes = ArrayList<Long>()
    private val seekEventTimes = ArrayList<Long>()
    private val failedStreamUrls = HashSet<String>()
    private var retryTracker = RetryTracker()
    private var lastSubtitleQuery: String = ""
    private var subtitleAiModel: SubtitleAiModel = SubtitleAiModel.GROQ_LLAMA_70B
    private var controlsVisible: Boolean = true

    /**
     * These strings are the stored DataStore key names, and renaming one makes previously saved
     * values unreadable under the new key.
     */
    private val subtitleAiEnabledKey = booleanPreferencesKey("subtitle_ai_enabled")
    private val subtitleAiAutoSelectKey = booleanPreferencesKey("subtitle_ai_auto_select")
    private val subtitleAiModelKey = stringPreferencesKey("subtitle_ai_model")
    private val removeHearingImpairedKey = booleanPreferencesKey("subtitle_remove_hearing_impaired")

    private val _isTranslating = MutableStateFlow(false)
    val isTranslating: StateFlow<Boolean> = _isTranslating.asStateFlow()

    /**
     * The scope passed in is viewModelScope, so work the controller launches in it is cancelled
     * when the ViewModel is cleared; onResult and onUpdate are assigned in apply right after
     * construction.
     */
    private val playbackController = PlaybackController(
        CallbackPair(PlayerViewModelActions(this, 6), PlayerViewModelActions(this, 7)),
        viewModelScope,
    ).apply {
        onResult = RepositoryCallbacks(21, this@PlayerViewModel)
        onUpdate = PlayerViewModelHandlers(this@PlayerViewModel, 0)
    }

    private var seasonEpisodes: List<Any> = emptyList()
    /**
     * Timing constants in milliseconds; startupTimeoutMs of 20000 is 20 seconds.
     */
    private val controlsHideDelayMs = 1200L
    private val seekRepeatMs = 500L
    private val scrubThrottleMs = 250L
    private val startupTimeoutMs = 20000L
    private val frameTimer = FrameTimer()

    /**
     * Runs after every field declared above it but before progressSaver, repositoryTracker,
     * lastSavedKey and progressMutex are initialized.
     */
    init {
        // The startup collector runs on Dispatchers.IO, while the settings collector below uses
        // viewModelScope's default dispatcher.
        viewModelScope.launch(Dispatchers.IO, block = StartupCollector(this, null))
        viewModelScope.launch(block = SettingsCollector(this, null))
    }

    private val progressSaver = PeriodicTask(
        PlayerViewModelHandlers(this, 1),
        ProgressSaveTask(this, null),
        2500L,
        StaticCallbacks(0),
    )
    private val repositoryTracker = RepositoryTracker(0)
    private var lastSavedKey: String = ""
    private val progressMutex = Mutex()

    /**
     * Null season and episode become 0, so a MOVIE with id 550 gives "MOVIE|550|0|0", and a null
     * episode yields the same key as episode 0.
     */
    private fun mediaKey(type: MediaType, id: Int, season: Int?, episode: Int?): String =
        "${type.name}|$id|${season ?: 0}|${episode ?: 0}"

    /**
     * Picks the best subtitle for [language]: first by language tokens found in label and language,
     * then by exact language, falling back to a plain substring match; ties are ranked against [query].
     */
    private fun selectSubtitleForLanguage(query: String, language: String, subtitles: List<Subtitle>): Subtitle? {
        // A subtitle counts as a language match if its whole label, its whole lang, or any regex
        // token found in "label lang" normalizes to a code equal to the target under
        // isSameLanguage.
        val languageMatches = subtitles.filter { subtitle ->
            val tokens = subtitleTokenRegex.findAll(subtitle.label + " " + subtitle.lang)
                .map { it.value }
                .toList()
                .map { normalizeLanguageCode(it) }
                .filter { !it.isBlank() }
            val candidates = buildSet {
                add(normalizeLanguageCode(subtitle.label))
                add(normalizeLanguageCode(subtitle.lang))
                addAll(tokens)
            }.filter { !it.isBlank() }.distinct()
            candidates.any { isSameLanguage(it, language) }
        }
        // Narrows to subtitles whose own lang field agrees with the target; a blank lang never
        // contradicts the match found through the label.
        val exactMatches = languageMatches.filter { subtitle ->
            val normalized = normalizeLanguageCode(subtitle.lang)
            if (subtitle.lang.isBlank()) {
                true
            } else {
                // A non-blank lang is kept only when its normalized form matches the target.
                isSameLanguage(normalized, language)
            }
        }
        // The substring fallback runs only when nothing matched by language; if some subtitles
        // matched through their label but all have a non-blank lang naming another language,
        // candidates is empty and the method returns null.
        val candidates = if (exactMatches.isEmpty()) {
            if (languageMatches.isEmpty()) {
                // Label and lang are lowercased and the contains check is case-sensitive, so only
                // a lowercase language argument can match here.
                subtitles.filter { subtitle ->
                    subtitle.lang.lowercase(Locale.ROOT).contains(language, false) ||
                        subtitle.label.lowercase(Locale.ROOT).contains(language, false)
                }
            } else {
                emptyList()
            }
        } else {
            exactMatches
        }
        if (candidates.isEmpty()) {
            return null
        }
        // A single candidate skips scoring entirely.
        val ordered = if (candidates.size <= 1) {
            candidates.toList()
        } else {
            // A default subtitle scores 100 and the others get subtitleMatchScore against query
            // and id; sorting is by descending score, then by original position, so scores A=40,
            // B=default, C=40 give B, A, C.
            candidates
                .mapIndexed { index, subtitle ->
                    ScoredSubtitle(index, if (subtitle.isDefault) 100 else subtitleMatchScore(query, subtitle.id), subtitle)
                }
                .sortedWith { first, second ->
                    if (first.score != second.score) {
                        second.score.compareTo(first.score)
                    } else {
                        first.index.compareTo(second.index)
                    }
                }
                .map { candidates[it.index] }
        }
        return ordered.firstOrNull()
    }

    // Portuguese and Brazilian Portuguese count as the same language.
    private fun isSameLanguage(code: String, target: String): Boolean {
        if (code == target) {
            return true
        }
        // && binds tighter than ||, so this accepts exactly the pair pt and pt-br in either order;
        // other regional variants only match by exact string, so both arguments must already be
        // normalized.
        return target == "pt-br" && code == "pt" || target == "pt" && code == "pt-br"
    }

    // Buckets a duration in milliseconds into a telemetry label.
    private fun latencyBucket(elapsedMs: Long): String {
        // Upper bounds are exclusive: 499 ms gives lt_500ms, 1200 gives lt_1500ms, and exactly
        // 5000 falls through to lt_15s.
        if (elapsedMs < 500L) {
            return "lt_500ms"
        }
        if (elapsedMs < 1500L) {
            return "lt_1500ms"
        }
        if (elapsedMs < 5000L) {
            return "lt_5s"
        }
        if (elapsedMs < 15000L) {
            return "lt_15s"
        }
        return "gte_15s"
    }

    /**
     * The defaults read the current imdbId and year fields, and callers can pass fresher values
     * before those fields are updated.
     */
    private fun buildPlaybackIdentity(
        imdbId: String? = this.imdbId,
        year: Int? = this.year,
    ): PlaybackMediaIdentity {
        val season = seasonNumber
        val episode = episodeNumber
        val type = mediaType
        // A tmdbId of 0 or below is reported as null rather than as an id.
        val id = tmdbId.takeIf { it > 0 }
        val resolvedImdbId = if (imdbId != null && !imdbId.isBlank()) imdbId else null
        // showTitle wins when set; otherwise the plain title is the display title.
        val displayTitle = if (showTitle.isBlank()) title else showTitle
        // Trims the titles and drops blanks and anything equal to showTitle ignoring case, but
        // keeps duplicates; with showTitle "Dark", alternatives [" dark ", "Dunkel"] and title
        // "Dark", only "Dunkel" remains.
        val aliases = (alternativeTitles + title)
            .map { it.trim() }
            .filter { !it.isBlank() && !it.equals(showTitle, ignoreCase = true) }
        val currentEpisode = episodeIdentity
        // The stored episode identity is reused only when its season and episode equal the current
        // fields; otherwise a fresh one is built from those numbers.
        val identity = if (currentEpisode != null) {
            currentEpisode.takeIf { it.season == season && it.episode == episode }
                ?: EpisodeIdentity.of(season, episode)
        } else {
            EpisodeIdentity.of(season, episode)
        }
        return PlaybackMediaIdentity(
            type,
            id,
            resolvedImdbId,
            year,
            displayTitle,
            originalTitle,
            aliases,
            tvdbId,
            season,
            episode,
            identity,
        )
    }

    /**
     * Holds one host set shared by all instances; no shown code changes it.
     */
    companion object {
        // Hosts of known debrid services.
        private val DEBRID_HOSTS = setOf(
            "real-debrid.com", "rdb.so", "rdeb.io", "alldebrid.com", "alldebrid.fr", "premiumize.me",
            "debrid-link.com", "debrid-link.fr", "dl.debrid-link.com", "torbox.app", "easydebrid.com",
            "offcloud.com",
        )
    }
}
