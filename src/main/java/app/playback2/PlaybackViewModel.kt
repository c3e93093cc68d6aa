package app.playback2

import android.content.Context
import androidx.lifecycle.ViewModel
import app.core.dataStore
import app.sync3.PrimeHubApi
import com.zenvaria.tv.data.api.TmdbService
import com.zenvaria.tv.data.model.Device
import com.zenvaria.tv.data.model.MediaType
import com.zenvaria.tv.data.model.PlaybackMediaIdentity
import com.zenvaria.tv.data.model.Stream2
import com.zenvaria.tv.data.repository.CounterKeys
import com.zenvaria.tv.data.repository.IptvRepository
import com.zenvaria.tv.data.repository.KidsContentRepository
import com.zenvaria.tv.data.repository.ProfileManager
import com.zenvaria.tv.data.repository.ProfileRepository
import com.zenvaria.tv.data.repository.StreamRepository
import com.zenvaria.tv.data.repository.TraktRepository
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import java.net.URI
import java.time.LocalDate
import java.util.Locale
import java.util.concurrent.atomic.AtomicLong
import app.sync3.SyncSession
import com.zenvaria.tv.data.model.FetchState
import com.zenvaria.tv.data.model.ListSourceType
import com.zenvaria.tv.data.model.applyStatusToKind
import com.zenvaria.tv.data.model.replaceKind
import com.zenvaria.tv.data.repository.ContinueWatchingRepository
import com.zenvaria.tv.data.repository.QueryExecutor
import com.zenvaria.tv.data.repository.SyncRepository
import com.zenvaria.tv.data.repository.VodSource
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlin.coroutines.coroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Mutex
import logging.AppLog
import androidx.lifecycle.viewModelScope
import com.zenvaria.tv.data.model.MatchLevel
import com.zenvaria.tv.data.repository.LauncherRepository
import com.zenvaria.tv.data.repository.MovieCache
import com.zenvaria.tv.data.repository.SourceStatusFilter
import app.core.Redactor
import java.text.Normalizer
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.sync3.PlayReason
import com.zenvaria.tv.data.model.NextEpisode
import com.zenvaria.tv.data.repository.TitleMatcher
import com.zenvaria.tv.data.repository.WatchProgressEntry
import kotlinx.coroutines.withTimeoutOrNull
import prompts.PromptTracker
import ranking.RankComparator
import reporting.LanguageMismatchReporter
import telemetry.PlaybackTrace
import android.os.SystemClock
import app.analytics.PlaybackSession
import app.core.AppLogger
import app.core.EventThrottle
import app.core.RuntimeFlags
import app.details.ChainedComparator
import app.dns.ClockCheck
import app.dns.HiddenChannelRules
import app.streams.StreamDedup
import com.zenvaria.tv.data.repository.AiringWindowPolicy
import com.zenvaria.tv.data.repository.EpisodeFetchPolicy
import com.zenvaria.tv.data.repository.MediaDetailsRepository
import com.zenvaria.tv.data.repository.ReleaseAvailability
import com.zenvaria.tv.data.repository.ReleaseInfo
import com.zenvaria.tv.data.repository.ReleaseNotice
import com.zenvaria.tv.data.repository.ReleaseWindow
import com.zenvaria.tv.data.repository.StreamDeduplicator
import com.zenvaria.tv.data.repository.ContentAdvisoryRepository
import app.sync2.UserSyncManager

@HiltViewModel
class PlaybackViewModel @Inject constructor(
    @ApplicationContext val context: Context,
    private val settingsRepository: ProfileManager,
    val mediaRepository: MediaDetailsRepository,
    val streamRepository: StreamRepository,
    private val watchHistory: TraktRepository,
    val continueWatchingRepository: ContinueWatchingRepository,
    val historyRepository: SyncRepository,
    val analytics: LauncherRepository,
    val apiService: TmdbService,
    val profileRepository: ProfileRepository,
    val subtitleRepository: CounterKeys,
    val addonRepository: KidsContentRepository,
    val contentAdvisoryRepository: ContentAdvisoryRepository,
    val userSyncManager: UserSyncManager,
    val preferences: PrimeHubApi,
    val addonRepository2: IptvRepository,
) : ViewModel() {

    companion object {
        // Builds a stable identity key for a stream: info hash (with file index),
        // then video hash, file name, source and finally the URL without its query.
        fun streamIdentityKey(stream: Stream2?): String? {
            if (stream != null) {
                // Lowercased so the same hash in different casing yields one key.
                val hash = stream.infoHash?.trim()?.lowercase(Locale.ROOT) ?: ""
                if (hash.isNotBlank()) {
                    // The file index keeps different files of the same info hash apart.
                    val index = stream.fileIdx
                    if (index != null) {
                        return "$hash:$index"
                    }
                    return hash
                }
                val videoHash = stream.behaviorHints?.videoHash?.trim() ?: ""
                if (videoHash.isNotBlank()) {
                    // Each prefix keeps its kind of key from colliding with another.
                    return "vh:$videoHash"
                }
                val filename = stream.behaviorHints?.filename?.trim() ?: ""
                if (filename.isNotBlank()) {
                    return "fn:" + filename.lowercase(Locale.ROOT)
                }
                val source = stream.source.trim()
                if (source.isNotBlank()) {
                    return "src:" + source.lowercase(Locale.ROOT)
                }
                val url = stream.url?.trim() ?: ""
                if (url.isNotBlank()) {
                    // The query string is dropped, so URLs differing only in their query share one
                    // key.
                    return "url:" + url.substringBefore('?').lowercase(Locale.ROOT)
                }
            }
            // A null stream, or one whose fields are all blank, has no key.
            return null
        }

        // Converts a size given in a binary unit (KB, MB, GB, TB) to bytes.
        fun sizeToBytes(value: Double, unit: String): Long = when (unit) {
            "TB" -> (value * 1024.0 * 1024.0 * 1024.0 * 1024.0).toLong()
            "GB" -> (value * 1024.0 * 1024.0 * 1024.0).toLong()
            "MB" -> (value * 1024.0 * 1024.0).toLong()
            "KB" -> (value * 1024.0).toLong()
            else -> value.toLong()
        }

        /**
         * Portuguese variants try the requested form first, then the other; any other language,
         * matched exactly, gives only itself.
         */
        fun languageVariants(language: String): List<String> {
            if (language == "pt-br") {
                return listOf("pt-br", "pt")
            }
            if (language == "pt") {
                return listOf("pt", "pt-br")
            }
            return listOf(language)
        }

        // Prefers English tracks, then tracks with any language, then all tracks.
        fun pickDefaultSubtitle(subtitles: List<Device>): Device? {
            val english = subtitles.filter { PlayerViewModel.normalizeLanguage(it.language) == "en" }
            val fromEnglish = pickPreferredSubtitle(english)
            if (fromEnglish != null) {
                return fromEnglish
            }
            val withLanguage = subtitles.filter { it.language.isNotBlank() }
            val fromLabelled = pickPreferredSubtitle(withLanguage)
            if (fromLabelled != null) {
                return fromLabelled
            }
            // This last resort ignores isSupported and returns the first non-forced track, or
            // null.
            return pickPreferredSubtitle(subtitles) ?: subtitles.firstOrNull { !isForcedSubtitle(it) }
        }

        fun pickPreferredSubtitle(subtitles: List<Device>): Device? {
            val supported = subtitles.filter { it.isSupported }
            // The first pass skips forced tracks and those whose label matches "SDH" or "CC" by
            // equals(ignoreCase = true); the second still skips forced ones, so only forced supported tracks give null.
            return supported.firstOrNull {
                !(isForcedSubtitle(it) || it.label.equals("SDH", ignoreCase = true) || it.label.equals("CC", ignoreCase = true))
            } ?: supported.firstOrNull { !isForcedSubtitle(it) }
        }

        fun isForcedSubtitle(subtitle: Device): Boolean {
            // The flag or a label containing "forced" in any case is enough.
            return subtitle.isForced || subtitle.label.contains("forced", ignoreCase = true)
        }

        /**
         * Input is lowercased and trimmed before matching. Both English language names and short
         * codes are accepted, so " French " and "fr" both give "Francês". "iw" is the legacy code
         * for Hebrew, and "pob" and "pt-br" map to Brazilian Portuguese.
         */
        @JvmStatic
        fun languageDisplayName(language: String): String {
            when (language.lowercase(Locale.ROOT).trim()) {
                "spanish" -> return "Espanhol"
                "estonian" -> return "Estoniano"
                "swedish" -> return "Sueco"
                "english" -> return "Ingl\u00eas"
                "arabic" -> return "\u00c1rabe"
                "danish" -> return "Dinamarqu\u00eas"
                "french" -> return "Franc\u00eas"
                "german" -> return "Alem\u00e3o"
                "hebrew" -> return "Hebraico"
                "yiddish" -> return "I\u00eddiche"
                "korean" -> return "Coreano"
                "polish" -> return "Polon\u00eas"
                "turkish" -> return "Turco"
                "slovak" -> return "Eslovaco"
                "finnish" -> return "Finland\u00eas"
                "japanese" -> return "Japon\u00eas"
                "persian" -> return "Persa"
                "romanian" -> return "Romeno"
                "bengali" -> return "Bengali"
                "ar" -> return "\u00c1rabe"
                "bg" -> return "B\u00falgaro"
                "bn" -> return "Bengali"
                "cs" -> return "Tcheco"
                "da" -> return "Dinamarqu\u00eas"
                "de" -> return "Alem\u00e3o"
                "el" -> return "Grego"
                "en" -> return "Ingl\u00eas"
                "es" -> return "Espanhol"
                "et" -> return "Estoniano"
                "fa" -> return "Persa"
                "fi" -> return "Finland\u00eas"
                "fr" -> return "Franc\u00eas"
                "he" -> return "Hebraico"
                "hi" -> return "Hindi"
                "hr" -> return "Croata"
                "hu" -> return "H\u00fangaro"
                "id" -> return "Indon\u00e9sio"
                "it" -> return "Italiano"
                "iw" -> return "Hebraico"
                "ja" -> return "Japon\u00eas"
                "ko" -> return "Coreano"
                "lt" -> return "Lituano"
                "nl" -> return "Holand\u00eas"
                "no" -> return "Noruegu\u00eas"
                "pl" -> return "Polon\u00eas"
                "pt" -> return "Portugu\u00eas"
                "ro" -> return "Romeno"
                "ru" -> return "Russo"
                "sk" -> return "Eslovaco"
                "sl" -> return "Esloveno"
                "sr" -> return "S\u00e9rvio"
                "sv" -> return "Sueco"
                "th" -> return "Tailand\u00eas"
                "tr" -> return "Turco"
                "uk" -> return "Ucraniano"
                "ur" -> return "Urdu"
                "vi" -> return "Vietnamita"
                "yi" -> return "I\u00eddiche"
                "zh" -> return "Chin\u00eas"
                "pob" -> return "Portugu\u00eas (Brasil)"
                "thai" -> return "Tailand\u00eas"
                "urdu" -> return "Urdu"
                "czech" -> return "Tcheco"
                "dutch" -> return "Holand\u00eas"
                "farsi" -> return "Persa"
                "greek" -> return "Grego"
                "hindi" -> return "Hindi"
                "pt-br" -> return "Portugu\u00eas (Brasil)"
                "vietnamese" -> return "Vietnamita"
                "norwegian" -> return "Noruegu\u00eas"
                "hungarian" -> return "H\u00fangaro"
                "chinese" -> return "Chin\u00eas"
                "slovenian" -> return "Esloveno"
                "indonesian" -> return "Indon\u00e9sio"
                "portuguese" -> return "Portugu\u00eas"
                "lithuanian" -> return "Lituano"
                "bulgarian" -> return "B\u00falgaro"
                "russian" -> return "Russo"
                "ukrainian" -> return "Ucraniano"
                "serbian" -> return "S\u00e9rvio"
                "croatian" -> return "Croata"
                "italian" -> return "Italiano"
            }
            // Unknown languages keep their text with the first letter capitalized.
            if (language.isNotEmpty()) {
                // The fallback uses the raw input, without trimming or lowercasing, and uppercases
                // only the first character. For example, "gaelic" becomes "Gaelic", "GAELIC" stays
                // as it is, and " gaelic" is unchanged because its first character is a space.
                return language[0].toString().uppercase(Locale.ROOT) + language.substring(1)
            }
            // An empty string is returned unchanged.
            return language
        }
    }

    var tmdbId: Int = 0
    private var season: Int? = null
    private var resumePosition: Long = 0L
    var episode: Int? = null
    var lastPosition: Long = 0L
    private var hasFailed = false
    var allowTorrents = false
    var mediaId: String? = null
    var imdbId: String? = null
    var mediaTitle: String? = null
    var posterUrl: String? = null
    var backdropUrl: String? = null
    var lastSeason: Int? = null
    var logoUrl: String? = null
    private var lastEpisode: Int? = null
    var durationVerified = false
    var episodeTitle: String? = null
    var selectedSubtitle: Device? = null
    var mediaIdentity: PlaybackMediaIdentity? = null
    var bookmark: Long? = null
    var lastQuery: String? = null
    var lookupKey: String? = null
    var currentLabel: String? = null
    var loadJob: kotlinx.coroutines.Job? = null
    var currentStream: Stream2? = null
    var resolveJob: kotlinx.coroutines.Job? = null
    var prefetchJob: kotlinx.coroutines.Job? = null
    private var addonJob: kotlinx.coroutines.Job? = null
    var bufferJob: kotlinx.coroutines.Job? = null
    var progressJob: kotlinx.coroutines.Job? = null
    var isRecentEpisode = false
    var errorJob: kotlinx.coroutines.Job? = null
    var saveJob: kotlinx.coroutines.Job? = null
    private var finished = false
    private val _uiState: kotlinx.coroutines.flow.MutableStateFlow<PlayerUiState> = kotlinx.coroutines.flow.MutableStateFlow(PlayerUiState())
    val uiState: kotlinx.coroutines.flow.StateFlow<PlayerUiState> = _uiState.asStateFlow()
    val lock: Any = Any()
    private val coordinator: te.a_2
    lateinit var mediaType: MediaType
    val requestCounter: AtomicLong = AtomicLong(0)
    private val loadGuard: aa.b_2
    var availableStreams: List<*>? = null
    var fallbackSource: String? = null
    var availableSubtitles: List<*>? = null
    var cacheKey: String? = null
    var runtimeRange: Pair<Long, Long>? = null
    val eventState: kotlinx.coroutines.flow.StateFlow
    val loadTimeoutMs: Long
    val retryTimeoutMs: Long
    private val autoFallbackTimeoutMs: Long

    // Any failure while reading the preferences falls back to "Off".
    suspend fun resolveDefaultSubtitle(): String {
        try {
            val prefs = context.dataStore.data.first()
            val preferred = prefs[settingsRepository.profileStringKey("default_subtitle")]?.trim() ?: ""
            if (!isUsableLanguage(preferred)) {
                return preferred
            }
            // Comparing with false makes a missing key count as enabled.
            if (prefs[settingsRepository.profileBooleanKey("auto_subtitle_foreign_audio")] != false) {
                val fromContent = resolveAudioLanguage(prefs[settingsRepository.profileStringKey("content_language")])
                if (fromContent != null) {
                    return fromContent
                }
            }
        } catch (e: Exception) {
        }
        return "Off"
    }

    fun hostOf(url: String?): String {
        // A blank or unparseable URL, or one without a host, gives an empty string instead of
        // throwing.
        return runCatching { URI(url?.trim() ?: "").host ?: "" }.getOrDefault("")
    }

    // Movies use the fetched runtime. For episodes the runtime is only returned when it
    // differs from the runtime shared by at least 70% of the season's episodes.
    suspend fun loadExpectedRuntimeMs(): Long {
        var runtimeMs = 0L
        val targetEpisode: Int?
        val details = when (mediaType) {
            // Movies return here, so runtimeRange and isRecentEpisode keep their previous values.
            MediaType.MOVIE -> return fetchRuntimeMinutes(0L)
            MediaType.TV -> {
                val currentSeason = season
                targetEpisode = episode
                // Without both season and episode nothing is fetched and 0 is returned.
                if (currentSeason == null || targetEpisode == null) {
                    return runtimeMs
                }
                apiService.getSeasonDetails(tmdbId, currentSeason)
            }
        }
        val runtimes = details.episodes.map { it.runtime }
        val positiveRuntimes = runtimes.filterNotNull().filter { it > 0 }
        // Stored in milliseconds, e.g. 45 minutes becomes 2,700,000; (0, 0) when no episode has a
        // positive runtime.
        runtimeRange = if (positiveRuntimes.isEmpty()) {
            Pair(0L, 0L)
        } else {
            Pair(
                (positiveRuntimes.min() as Number).toLong() * 60000L,
                (positiveRuntimes.max() as Number).toLong() * 60000L
            )
        }

        val airDate = details.episodes.firstOrNull { it.episodeNumber == targetEpisode }?.airDate
        val today = LocalDate.now()
        // Only the first 10 characters are parsed as an ISO date; a missing, short or unparseable
        // air date gives false, and future dates count as recent.
        isRecentEpisode = airDate?.takeIf { it.length >= 10 }?.let { date ->
            runCatching { LocalDate.parse(date.take(10)) }.getOrNull()
        }?.let { !it.isBefore(today.minusDays(90L)) } ?: false

        // A missing or non-positive runtime for the target episode leaves the result at 0.
        val runtime = details.episodes.firstOrNull { it.episodeNumber == targetEpisode }?.runtime?.takeIf { it > 0 }
        if (runtime != null) {
            val counted = runtimes.filterNotNull().filter { it > 0 }
            // With fewer than 6 positive runtimes no dominant value is trusted and the episode's
            // own runtime is returned.
            if (counted.size >= 6) {
                val dominant = counted.groupingBy { it }.eachCount().entries.maxByOrNull { it.value }
                if (dominant != null) {
                    // Example: 10 episodes with 7 at 42 minutes gives 7 >= 7.0, so a 42-minute
                    // episode returns 0 while a 55-minute one returns 3,300,000 ms.
                    if (!(dominant.value >= counted.size * 0.7) || runtime != dominant.key) {
                        runtimeMs = runtime * 60000L
                    }
                } else {
                    runtimeMs = runtime * 60000L
                }
            } else {
                runtimeMs = runtime * 60000L
            }
        }
        return runtimeMs
    }

    /**
     * Unlike loadExpectedRuntimeMs this applies no dominant-runtime check; it returns 0 for
     * movies, a missing season or episode, or an unknown runtime.
     */
    suspend fun loadEpisodeRuntimeMs(): Long {
        if (mediaType != MediaType.TV) {
            return 0L
        }
        val currentSeason = season ?: return 0L
        val currentEpisode = episode ?: return 0L
        val details = apiService.getSeasonDetails(tmdbId, currentSeason)
        val info = details.episodes.firstOrNull { it.episodeNumber == currentEpisode }
        val minutes = info?.runtime ?: 0
        // The Long factor makes the multiplication Long, so large minute counts cannot overflow
        // Int.
        return minutes * 60000L
    }
    val mutex = Mutex()

    var seasonNumber: Int? = null
    var cacheKey2: String? = null
    var hasStreams = false
    var syncSession: SyncSession? = null
    var vodLookupJob: Job? = null
    var subtitleJob: Job? = null
    var isCleared = false
    var autoPlayPending = false
    var autoPlayHandled = false

    suspend fun loadStreams(
        mediaType: MediaType,
        imdbId: String?,
        timeoutMs: Long,
        identity: PlaybackMediaIdentity,
        forceProgressive: Boolean,
    ) {
        // Shared by every source lookup in this call. It becomes true as soon as any source
        // returns results.
        val found = Ref.BooleanRef()
        try {
            if (mediaType == MediaType.MOVIE) {
                distinctSourcesBy(streamRepository.movieVodSources(identity, timeoutMs, forceProgressive)) { it.kind }
                    .collect { source -> lookupVodSource(found, identity, source) }
            } else {
                distinctSourcesBy(streamRepository.episodeVodSources(identity, timeoutMs, forceProgressive)) { it.kind }
                    .collect { source -> lookupVodSource(found, identity, source) }
            }
        } finally {
            // Only the lookup that is still current may mark the playlist sources as timed out.
            if (!isCleared && vodLookupJob == coroutineContext[Job]) {
                _uiState.update { state ->
                    state.copy(
                        sourceStatuses = state.sourceStatuses.applyStatusToKind(ListSourceType.PLAYLIST, FetchState.TIMED_OUT)
                    )
                }
            }
        }
        // Once the model is cleared, no further state updates are made.
        if (isCleared) return
        if (!found.element) {
            AppLog.d(
                "[VOD] Player VOD lookup returned empty media=$mediaType tmdb=$tmdbId imdb=${imdbId ?: ""}" +
                    " identityTitles=${identity.titles.joinToString(" | ")} year=${identity.year}"
            )
            val fetching = hasActiveLookups(coroutineContext[Job])
            // Auto play counts as waiting only while it is pending, not yet handled, and the model
            // is not cleared.
            val waitingForAutoPlay = !isCleared && autoPlayPending && !autoPlayHandled
            _uiState.update { state ->
                if (state.streams.isEmpty() && state.externallySelectedAutoPlayUrl.isNullOrBlank()) {
                    // The error is shown only when nothing is listed, no URL was selected
                    // externally for auto play, no other lookups are active and no auto play is
                    // still waiting.
                    if (!fetching && !waitingForAutoPlay) {
                        state.copy(
                            isLoading = false,
                            isLoadingStreams = false,
                            errorMessage = state.emptyStreamsMessage
                                ?: "Nenhum stream encontrado para este conte\u00fado. Tente outra fonte ou verifique suas fontes configuradas.",
                            isResolving = false,
                            isFetchingSources = false,
                            playbackResolverStatus = null,
                            isLaunchingPlayer = false,
                        )
                    } else {
                        // The state is left as it is so that loading stays visible while other
                        // lookups or a pending auto play may still deliver a stream.
                        state
                    }
                } else {
                    // Streams are already listed, so only the loading flags are cleared and any
                    // existing error message is kept.
                    state.copy(
                        isLoading = false,
                        isLoadingStreams = false,
                        isFetchingSources = fetching,
                        playbackResolverStatus = null,
                        isLaunchingPlayer = false,
                    )
                }
            }
        } else {
            // The job is read here because coroutineContext can only be read from suspending code,
            // and the update lambda below is not suspending.
            val job = coroutineContext[Job]
            _uiState.update { state ->
                state.copy(
                    isLoadingStreams = false,
                    errorMessage = null,
                    isResolving = false,
                    isFetchingSources = hasActiveLookups(job),
                    playbackResolverStatus = null,
                    isLaunchingPlayer = false,
                )
            }
        }
    }

    /**
     * Searches one source and publishes what it matches. It auto-plays the best match only when
     * resolution finished while this job was still active.
     */
    suspend fun lookupVodSource(found: Ref.BooleanRef, identity: PlaybackMediaIdentity, source: VodSource) {
        if (isCleared) return
        val results: List<Stream2> = QueryExecutor.execute { source.search(identity) }
        // A required source with no results only has its status moved to PLAYLIST and leaves found
        // untouched. An optional source with no results still goes through resolution below.
        if (results.isEmpty() && !source.isOptional) {
            _uiState.update { state ->
                state.copy(sourceStatuses = state.sourceStatuses.replaceKind(source.kind, ListSourceType.PLAYLIST))
            }
            return
        }
        val job = coroutineContext[Job]
        var matched: List<Stream2> = emptyList()
        var published = false
        collectResolvedStreams(
            { isCleared },
            { resolved: List<Stream2>, done: Boolean, _: Int ->
                matched = resolved
                // The result counts as published only on the final callback, when the search
                // returned something and this coroutine's job is still active. With no job in the
                // context, the result is treated as active.
                if (done && results.isNotEmpty() && job?.isActive != false) published = true
            },
        )
        val preferred = _uiState.value.audioLanguage
        // A blank audio language falls back to "en" for both publishing and sorting.
        val language = if (preferred.isBlank()) "en" else preferred
        // Matched streams are published even when auto play will not run.
        publishStreams(language, matched)
        // Unpublished streams stay listed but are not auto-played.
        if (!published) {
            // Combined with OR so that a later empty source never clears a hit from an earlier
            // one.
            found.element = results.isNotEmpty() || found.element
            return
        }
        // Plays the first stream after sorting by language. An empty match list means nothing is
        // played.
        val stream = QueryExecutor.execute { sortForLanguage(language, matched).firstOrNull() }
        if (stream != null) {
            resolveAndPlay(stream)
        }
        found.element = results.isNotEmpty() || found.element
    }

    val job: kotlinx.coroutines.flow.Flow<PlayerState> = _uiState

    var releaseYear: Int? = null

    var generation = 0L

    suspend fun checkDurationMatch(
        stream: Stream2?,
        actualDurationMs: Long,
        currentPlayUrl: String?
    ): Any? {
        val currentStream = stream ?: return null
        if (isCancelled) return null
        val isTvShow = when (mediaType) {
            MediaType.MOVIE -> false
            MediaType.TV -> true
            else -> return null
        }

        if (SourceStatusFilter.isValidWaitRuntime(actualDurationMs)) return null

        val sourceKey = currentPlayUrl ?: "${currentStream.provider}|${currentStream.url}|${currentStream.title}"
        if (sourceKey in attemptedSources) {
            return null
        }

        // A failed lookup counts as zero, which skips the check.
        val maxBuffer = runCatching { getCacheDelay() }.getOrDefault(0L)
        if (maxBuffer <= 0L) {
            return null
        }

        // The source is marked as attempted only after a runtime is known, so a stream checked
        // while the runtime is still unavailable can be checked again later.
        if (!attemptedSources.add(sourceKey)) return null

        val sourceText = listOfNotNull(
            currentStream.title,
            currentStream.name,
            currentStream.description,
            currentStream.behaviorHints?.filename
        ).joinToString(" ")

        val mismatch = if (isTvShow) {
            val range = delayRange
            val minRuntime = range.first
            val maxRuntime = range.second
            when {
                // Example: runtime 45 min, actual 58 min. The 13 min gap exceeds 6 min but is
                // under 45 × 0.35 = 15.75 min, so it matches. A range of 40..60 min accepts 26..81
                // min.
                actualDurationMs <= 0 || maxBuffer < 10 * 60 * 1000L -> RuntimeMatchResult.UNKNOWN
                abs(actualDurationMs - maxBuffer) < 6 * 60 * 1000L -> RuntimeMatchResult.MATCH
                abs(actualDurationMs - maxBuffer) < maxBuffer * 0.35 -> RuntimeMatchResult.MATCH
                minRuntime <= 0 || maxRuntime < minRuntime -> RuntimeMatchResult.MISMATCH
                actualDurationMs.toDouble() in minRuntime * 0.65..maxRuntime * 1.35 -> RuntimeMatchResult.MATCH
                else -> RuntimeMatchResult.MISMATCH
            }
        } else {
            RuntimeMatcher.matchRuntime(
                actualDurationMs,
                maxBuffer,
                sourceText,
                currentStream.matchLevel == MatchLevel.EXACT_TITLE_NO_PROVIDER_YEAR ||
                    currentStream.year != null
            )
        }

        // A movie whose duration fits another title of its franchise better than its own runtime
        // counts as a mismatch.
        val tmdbSuspectsSibling = if (isTvShow || mismatch == RuntimeMatchResult.MISMATCH ||
            maxBuffer < 30 * 60 * 1000L ||
            RuntimeMatcher.DIACRITICS_PATTERN.replace(Normalizer.normalize(sourceText, Normalizer.Form.NFD), "")
                .matches(RuntimeMatcher.EDITION_PATTERN) ||
            currentStream.isLocalAudio()
        ) {
            // Episodes, results that are already mismatches, runtimes under 30 min, edition titles
            // (accents stripped before matching) and local audio skip the franchise comparison.
            false
        } else {
            val sibling = MovieCache.getMovie(tmdbId)?.takeIf { it.cinemaOnly }?.let { info ->
                if (actualDurationMs > 0 && maxBuffer > 0) {
                    val actualMinutes = actualDurationMs / 60_000.0
                    val cacheMinutes = maxBuffer / 60_000.0
                    // A sibling is considered only when the own runtime is at least 4 min off and
                    // a sibling lies within 1.5 min. Example: own 120 min, actual 98.7 min,
                    // sibling 98 min gives a mismatch.
                    if (abs(actualMinutes - cacheMinutes) < 4.0) {
                        null
                    } else {
                        info.siblings
                            .filter { (it.runtimeMin ?: 0) > 0 }
                            .minByOrNull { abs(actualMinutes - (it.runtimeMin ?: 0)) }
                            ?.takeIf { abs(actualMinutes - (it.runtimeMin ?: 0)) <= 1.5 }
                    }
                } else {
                    null
                }
            }
            sibling?.also {
                Redactor.redactMessage(
                    "durationCheck franchise sibling=${it.tmdbId} " +
                        "siblingMin=${it.runtimeMin} durationMs=$actualDurationMs"
                )
            } != null
        }
        val effectiveMismatch =
            if (tmdbSuspectsSibling) RuntimeMatchResult.MISMATCH else mismatch

        Redactor.redactMessage(
            "durationCheck verdict=$effectiveMismatch episode=$isTvShow durationMs=$actualDurationMs runtimeMs=$maxBuffer source=${describeStream(currentStream)}"
        )

        if (effectiveMismatch != RuntimeMatchResult.MISMATCH) {
            if (effectiveMismatch == RuntimeMatchResult.MATCH) {
                hasPlayableSource = true
                if(errorLog.isEmpty() ) return null

                // The log is copied and emptied before replay, so each deferred entry is replayed
                // at most once by this path.
                val deferred = errorLog.toList()
                errorLog.clear()
                for(it in deferred) {
                    recordPlayback(it.first, PlayReason.DURATION, it.second, it.third)
                }
            }
            return null
        }

        // The file identity is the torrent hash plus file index, else the source id, else provider
        // and title. Samples for the same file count once.
        val sourceFile = currentStream.infoHash?.let { hash ->
            val fileName = currentStream.fileIdx?.toString() ?: ""
            "bt:${hash.lowercase()}:$fileName"
        } ?: currentStream.identity?.id?.takeIf { it.isNotBlank() }
        ?: "${currentStream.provider}|${currentStream.title}"

        // Check if this source was already used in previous validations
        val sourceAlreadyValidated = failedSources.any { it.file == sourceFile }

        val providerUrl = currentStream.streamProviderHost?.url ?: currentStream.url ?: ""
        // The origin is the lowercased host of the part after the first '|', falling back to the
        // provider name when there is no host.
        failedSources.add(Sample(
            actualDurationMs,
            runCatching { URI(providerUrl.substringAfter('|', providerUrl)).host }.getOrNull()?.lowercase()
                ?.takeIf { it.isNotBlank() } ?: StreamUtils.getProviderName(currentStream),
            sourceFile
        ))

        val recentRelease = if (isTvShow) {
            isNewRelease
        } else {
            val year = LocalDate.now().year
            val releasedIn = releaseYear
            // Recent means released this year or last. Years outside 1888..2200 count as not
            // recent.
            releasedIn != null && releasedIn in 1888..2200 && releasedIn >= year - 1
        }

        // Enough agreeing durations from distinct sources and origins mean the expected runtime is wrong
        val trigger = if (!recentRelease || isTvShow) {
            val dominant = failedSources.lastOrNull()
            if (dominant == null) {
                false
            } else {
                val samples = failedSources.filter {
                    RuntimeMatcher.isWithinTolerance(it.durationMs, dominant.durationMs)
                }.distinctBy { it.file }
                val distinctOrigins = samples.map { it.origin }.toSet().size

                when {
                    // New episodes need three agreeing files from three origins, older episodes
                    // two from two, and older movies three from two. Recent movies never trigger.
                    isTvShow && recentRelease -> samples.size >= 3 && distinctOrigins >= 3
                    isTvShow -> samples.size >= 2 && distinctOrigins >= 2
                    else -> samples.size >= 3 && distinctOrigins >= 2
                }
            }
        } else {
            false
        }

        if (!trigger) {
            if (!isTvShow) {
                // A franchise-sibling mismatch is not recorded against the source, because the
                // runtime rather than the file may be wrong.
                if (!tmdbSuspectsSibling) {
                    withContext(Dispatchers.IO) {
                        SourceStatusFilter.recordMismatch(currentStream, actualDurationMs)
                    }
                }
                availableStreams.add(currentStream)
            }
            previousStream = currentStream
            // A candidate that just failed the check must not be offered again.
            if (candidateStream == currentStream) {
                candidateStream = null
            }
            // Recorded only once a later source confirms the runtime
            if (!sourceAlreadyValidated && !tmdbSuspectsSibling) {
                errorLog.add(Triple(currentStream, actualDurationMs, maxBuffer))
            }
            // While nothing is resolved, a source seen before always gets a switch, and a new one
            // gets one only while retryCount is under 2. So the third new mismatching source gets
            // a StallWarning.
            return if (this.playbackState == null && (sourceAlreadyValidated || retryCount < 2)) {
                if (!sourceAlreadyValidated) retryCount++
                SwitchSnapshot(actualDurationMs, maxBuffer, isTvShow)
            } else {
                StallWarning(actualDurationMs, maxBuffer, isTvShow)
            }
        }

        // From here on every call returns null at the isCancelled check, so duration checking
        // stays off for the rest of this playback.
        isCancelled = true

        // The deferred records belong to the same mis-identified runtime and must not be persisted
        errorLog.clear()

        if (!isTvShow) {
            val candidates = availableStreams.toList() + currentStream
            withContext(Dispatchers.IO) { SourceStatusFilter.recordCandidates(candidates) }
        }

        Redactor.redactMessage(
            "durationCheck disabled: ${failedSources.size} fontes concordam (o TMDB está errado)"
        )
        return null
    }

    fun refreshRuntime() {
        val key = buildCacheKey()
        // For the same key, a known runtime or a job still in flight makes this a no-op. A zero
        // runtime with no job starts a new load.
        if (runtimeKey == key) {
            if (runtimeMs > 0L) {
                return
            }
            if (runtimeJob?.isActive == true) {
                return
            }
        }
        runtimeJob?.cancel()
        runtimeKey = key
        runtimeMs = 0L
        delayRange = Pair(0L, 0L)
        isNewRelease = false
        runtimeJob = viewModelScope.launch(Dispatchers.IO) {
            val runtime = runCatching { getCacheDelay() }.getOrDefault(0L)
            // This guards against an older job overwriting the runtime after the key changed.
            if (runtimeKey == key) {
                runtimeMs = runtime
            }
        }
    }

    fun cancelPendingJobs() {
        // The generation is bumped before cancelling, so work from the old generation can tell it
        // was superseded.
        generation += 1L
        loadJob?.cancel()
        prefetchJob?.cancel()
        resolveJob?.cancel()
        if (hasTransientOptions) {
            // Drop the entries that only exist while the cancelled work is running
            _uiState.update { state ->
                state.copy(sourceOptions = state.sourceOptions.filter { !it.isTransient })
            }
        }
    }

    fun prefetchAlternatives(stream: Stream2, streams: List<Stream2>) {
        // An empty list leaves any running prefetch untouched.
        if (streams.isEmpty()) {
            return
        }
        prefetchJob?.cancel()
        prefetchJob = viewModelScope.launch { preloadStreams(streams, stream) }
    }

    val errorLog = ArrayList<Triple<Stream2, Long, Long>>()
    val attemptedSources = HashSet<String>()
    val failedSources = ArrayList<Sample>()
    var retryCount = 0
    var hasPlayableSource = false
    var playbackState: ResolvedItem? = null
    var candidateStream: Stream2? = null
    var previousStream: Stream2? = null
    var isCancelled = false
    var delayRange = Pair(0L, 0L)
    var runtimeKey: String? = null
    var runtimeMs = 0L
    var isNewRelease = false
    var hasTransientOptions = false
    var runtimeJob: Job? = null

    // SwitchingProvider passes no prompt tracker, so the model keeps its own.
    private val promptTracker = PromptTracker()
    var autoplayCancelled = false
    var nextEpisode: NextEpisode? = null
    val autoplayTimer = AutoplayTimer()
    var autoplayJob: Job? = null

    var lastCheckedStream: Stream2? = null
    var preferredProfile: StreamProfile? = null
    var lastPlayedStream: Stream2? = null

    var subtitlePrefetchJob: Job? = null
    var sourceRefreshJob: Job? = null
    var sourceSearchJob: Job? = null
    var sourceRequestCounter: Long = 0L
    var sourceSearchStarted = false
    val sessionGeneration = AtomicLong()

    suspend fun resolveResumePositionMs(
        progress: WatchProgressEntry,
        mediaType: MediaType,
        tmdbId: Int,
        season: Int?,
        episode: Int?
    ): Long {
        // Values above one day are taken to be milliseconds rather than seconds.
        var positionSeconds = progress.position
        // Example: a stored 5400000 becomes 5400 seconds, and is returned as 5400000 ms.
        if (positionSeconds > 86400L) {
            positionSeconds /= 1000L
        }
        // A positive stored position wins. The progress fraction is used only when the position is
        // zero or less.
        if (positionSeconds > 0L) {
            return positionSeconds * 1000L
        }
        var durationSeconds = progress.duration
        if (durationSeconds > 86400L) {
            durationSeconds /= 1000L
        }
        if (durationSeconds > 0L && progress.progress > 0.0f) {
            // Example: progress 0.25 of a 3600 s duration gives 900 s, returned as 900000 ms.
            val seconds = (progress.progress * durationSeconds).toLong()
            return (if (seconds >= 0L) seconds else 0L) * 1000L
        }
        // With no usable duration and no positive fraction, return 0 without fetching the runtime.
        if (progress.progress <= 0.0f) {
            return 0L
        }
        val runtimeSeconds = fetchRuntimeSeconds(mediaType, tmdbId, season, episode)
        if (runtimeSeconds > 0L) {
            val seconds = (progress.progress * runtimeSeconds).toLong()
            return (if (seconds >= 0L) seconds else 0L) * 1000L
        }
        return 0L
    }

    fun prefetchSubtitles(contentId: String, languages: List<String>) {
        // An empty list leaves any running prefetch untouched. Otherwise the previous prefetch is
        // cancelled.
        if (languages.isEmpty()) {
            return
        }
        subtitlePrefetchJob?.cancel()
        subtitlePrefetchJob = viewModelScope.launch {
            fetchSubtitles(contentId, languages)
        }
    }

    fun cancelAutoplay() {
        autoplayCancelled = true
        autoplayJob?.cancel()
        autoplayTimer.isRunning = false
        nextEpisode = null
        val state = _uiState.value
        _uiState.value = state.copy(
            nextEpisodeCountdown = null,
            autoplayCancelCount = _uiState.value.autoplayCancelCount + 1,
            showNextEpisodeCard = false,
            isAutoplayPending = false,
            nextEpisodeTitle = ""
        )
    }

    fun streamRank(stream: Stream2?): Int {
        if (stream != null) {
            val language = _uiState.value.audioLanguage
            // A blank audio language is treated as "en". A null stream ranks 0.
            return analyzeStreamLanguage(stream, if (language.isBlank()) "en" else language).rank
        }
        return 0
    }

    fun dismissPrompt() {
        val key = currentPromptKey()
        promptTracker.transition(key, setOf(PromptState.OFFERED), PromptState.DISMISSED)
    }

    fun sortSources(contentId: String, streams: ArrayList<Stream2>): List<Stream2> {
        val sources = filterSources(contentId, streams)
        val base = SourceComparator(1)
        val rank1 = RankComparator(25, base)
        val rank2 = RankComparator(26, rank1)
        val rank3 = RankComparator(27, rank2)
        val rank4 = RankComparator(28, rank3)
        val rank5 = RankComparator(29, rank4)
        val tie1 = SourceTieBreaker(0, rank5)
        val tie2 = SourceTieBreaker(1, tie1)
        val tie3 = SourceTieBreaker(2, tie2)
        val tie4 = SourceTieBreaker(3, tie3)
        // sortedWith is stable, so sources that compare equal keep the order filterSources
        // produced.
        return sources.sortedWith(SourceTieBreaker(4, tie4))
    }

    // Identifies the title the cached runtime belongs to.
    fun runtimeCacheKey(): String {
        // Throws UninitializedPropertyAccessException if mediaType has not been set. A null season
        // or episode leaves an empty field, so the key ends in "::".
        val type = mediaType.name
        val id = tmdbId.toString()
        val seasonPart = season?.toString() ?: ""
        val episodePart = episode?.toString() ?: ""
        return listOf(type, id, seasonPart, episodePart).joinToString(":")
    }

    fun filterSources(contentId: String, streams: List<Stream2>): List<Stream2> {
        val qualityLimit = StreamLabels.qualityLimit(_uiState.value.qualityPreference)
        val titleKey = TitleMatcher.titleKey(getCurrentTitle())
        return streams.asSequence()
            .filter { stream -> TitleMatcher.matches(stream, titleKey) }
            .map { stream -> withSourceScore(stream, contentId, qualityLimit) }
            .toList()
    }

    suspend fun awaitRuntimeMs(): Long {
        val key = runtimeCacheKey()
        // When the current title no longer matches the key of the cached runtime, resetState()
        // runs before the cache is read.
        if (runtimeKey != key) {
            resetState()
        }
        val cached = runtimeMs
        if (cached > 0L) {
            return cached
        }
        // Waits at most 2 seconds for the runtime. On timeout or a non-positive result the cache
        // stays empty and 0 is returned.
        withTimeoutOrNull(2000L) {
            val seconds = fetchRuntimeSeconds(mediaType, tmdbId, season, episode)
            if (seconds > 0L) {
                // The key is read again after the fetch. If the title changed meanwhile, it
                // differs from key and the check below returns 0.
                runtimeKey = runtimeCacheKey()
                runtimeMs = seconds * 1000L
            }
        }
        return if (runtimeKey == key) runtimeMs else 0L
    }

    fun onAudioLanguageChecked(result: AudioLanguageCheck) {
        // A result for the stream last checked is ignored completely, including the record step
        // below.
        if (result.stream == lastCheckedStream) {
            return
        }
        if (result.hasMismatch && !result.alreadyReported) {
            val expectedLanguage = result.expectedLanguage
            val stream = result.stream
            if (stream != lastCheckedStream) {
                val languages = result.languages
                if (languages.isNotEmpty()) {
                    // Portuguese tracks are not reported.
                    if (languages.none { LanguageTags.matches(it, "pt") }) {
                        // A failing report is swallowed so it cannot stop the record step.
                        runCatching {
                            LanguageMismatchReporter.report(stream, getCurrentTitle(), languages, expectedLanguage)
                        }
                    }
                }
            }
        }
        // Recording happens off the main thread for every result that gets past the first check.
        viewModelScope.launch(Dispatchers.IO) {
            LanguageMismatchReporter.record(result)
        }
    }

    fun buildStreamProfile(stream: Stream2): StreamProfile {
        var language = _uiState.value.audioLanguage
        if (language.isBlank()) {
            language = "en"
        }
        val info = analyzeStreamLanguage(stream, language)
        val normalized = StreamLabels.normalizeLanguage(language)
        // substringBefore returns the whole string when there is no '-', e.g. "pt-BR" gives "pt"
        // and "pt" stays "pt".
        val baseLanguage = normalized.substringBefore('-', normalized)
        val languages = info.languages
        val matching = HashSet<String>()
        for (tag in languages) {
            if (!baseLanguage.isBlank() && tag.substringBefore('-', tag) == baseLanguage) {
                matching.add(tag)
            }
        }
        // The rank is clamped to 0..4.
        val rank = info.rank.coerceIn(0, 4)
        // If no tag shares the base language, every detected language counts as preferred.
        val preferred: Set<String> = if (matching.isNotEmpty()) matching else languages
        val matchOrdinal = info.match.ordinal
        return StreamProfile(rank, matchOrdinal, preferred)
    }

    fun searchSources(autoPlay: Boolean) {
        if (tmdbId > 0) {
            val title = _uiState.value.mediaTitle
            if (title != null && !title.isBlank()) {
                // These values are captured before launching, so later changes to the fields do
                // not affect this search.
                val requestId = ++sourceRequestCounter
                val generation = sessionGeneration.get()
                val type = mediaType
                val id = tmdbId
                val seasonNumber = season
                val episodeNumber = episode
                val identity = getCurrentTitle()
                val addons = _uiState.value.enabledAddons
                // A missing or blank IMDb id falls back to "tmdb:<id>".
                val contentId = (imdbId ?: mediaRepository.getCachedImdbId(type, id))
                    ?.takeIf { it.isNotBlank() } ?: "tmdb:$id"
                sourceSearchStarted = true
                // Any earlier search and refresh are cancelled before the UI state is cleared.
                sourceSearchJob?.cancel()
                sourceRefreshJob?.cancel()
                PlaybackTrace.step("searching_sources")
                _uiState.update {
                    it.copy(
                        isPlaying = false,
                        isLoadingSources = true,
                        sources = emptyList(),
                        loadedAddonCount = 0,
                        totalAddonCount = 0
                    )
                }
                sourceSearchJob = viewModelScope.launch {
                    loadSources(
                        seasonNumber,
                        episodeNumber,
                        type,
                        addons,
                        requestId,
                        id,
                        generation,
                        contentId,
                        identity,
                        autoPlay
                    )
                }
            }
        }
    }

    // Lower values sort first: streams sharing a preferred language come first,
    // then by language match, with non-matching streams pushed back.
    fun streamSortPriority(stream: Stream2, useLastPlayed: Boolean): Int {
        // An explicit preferredProfile always takes precedence. The last played stream is
        // consulted only when useLastPlayed is set.
        var profile = preferredProfile
        if (profile == null) {
            profile = if (useLastPlayed) {
                val lastPlayed = lastPlayedStream
                if (lastPlayed != null) buildStreamProfile(lastPlayed) else null
            } else {
                null
            }
        }
        val language = _uiState.value.audioLanguage
        val info = analyzeStreamLanguage(stream, if (language.isBlank()) "en" else language)
        val preferredLanguages = profile?.languages ?: emptySet()
        val empty = preferredLanguages.isEmpty()
        val match = info.match
        if (empty) {
            return match.ordinal
        }
        for (tag in info.languages) {
            if (preferredLanguages.contains(tag)) {
                return 0
            }
        }
        // The +10 keeps streams that share no preferred tag behind the plain match ordinals, as
        // long as those stay below 10.
        return match.ordinal + 10
    }

    suspend fun hasKnownRuntime(): Boolean {
        // Any failure while getting the runtime counts as unknown.
        return runSuspendCatching { awaitRuntimeMs() > 0L }.getOrDefault(false)
    }
    val sessionLock = Any()
    var certification: String? = null
    var currentInputLabel: String? = null
    var pendingSession: PlaybackSession? = null
    var pendingRequest: TrackObservation? = null
    var failoverAnchor: FailoverAnchor? = null
    var initialAudioTier: Int? = null
    var sessionStarted = false
    var sessionSubtitleDownloadJob: Job? = null
    var sessionStartupContextJob: Job? = null

    fun onFirstFrame(
        startupMs: Long,
        retries: Int,
        failovers: Int,
        network: String,
        failoverStream: Stream2?,
    ) {
        // Startup context work is no longer needed once a frame has rendered.
        sessionStartupContextJob?.cancel()
        // A failover stream that reached the first frame takes priority over the stream in the UI
        // state.
        val startedStream = failoverStream ?: _uiState.value.currentStream
        pendingSession?.let { session ->
            if (!session.started && !session.completed) {
                // Building the details is best-effort. A failure leaves details null and does not
                // stop the session from being marked.
                val details = startedStream?.let { stream ->
                    runCatching {
                        val appLanguage = _uiState.value.appLanguage
                        StreamUtils.buildStreamDetails(
                            stream = stream,
                            appLanguage = appLanguage.ifBlank { "en" },
                            region = certification,
                        )
                    }.getOrNull()
                }
                val firstFrameAt = SystemClock.elapsedRealtime()
                // The unlocked check above can race with another caller, so it is repeated under
                // the session lock. Only one caller ever sets started, and marked is false for the
                // rest.
                val marked = synchronized(session) {
                    if (session.started || session.completed) return@synchronized false
                    session.started = true
                    session.retryPending = false
                    session.startedDetails = details
                    session.startupMs = startupMs.coerceAtLeast(0L)
                    // The wait is counted from session creation, and a negative difference is
                    // clamped to 0. For example, created at 10000 with the first frame at 12500
                    // gives 2500.
                    session.timeToFirstFrameMs = (firstFrameAt - session.createdAtElapsedRealtime).coerceAtLeast(0L)
                    session.firstFrameNetworkType = network
                    // If the stream that started is not the one the session had selected, the
                    // stored name and error fields are cleared. Otherwise they would describe the
                    // other source. Null details also count as a change.
                    if (session.selectedSourceId != details?.sourceId) {
                        session.selectedSourceId = details?.sourceId
                        session.streamName = null
                        session.errorMessage = ""
                        session.errorCode = ""
                    }
                    true
                }
                if (marked) {
                    // Cancelling first keeps at most one analytics job running for the session.
                    sessionSubtitleDownloadJob?.cancel()
                    sessionSubtitleDownloadJob = viewModelScope.launch { tapAnalyticsSession(session) }
                }
            }
        }
        sessionStarted = true
        candidateStream = _uiState.value.currentStream
        // A selection deferred until playback started is applied once here, then dropped.
        pendingRequest?.let { onSelectionChanged(it) }
        pendingRequest = null
        val runtimeStream = _uiState.value.currentStream
        if (runtimeStream != null) {
            viewModelScope.launch(Dispatchers.IO) {
                probeRuntimeFailoverStreams(currentStream = runtimeStream)
            }
        }
        val state = _uiState.value
        // State is written only when there is something to clear, so an already clean state causes
        // no extra emission.
        if (state.isLoading || state.showSourcePicker || state.loadingMessage != null || state.statusMessage != null || state.error != null) {
            _uiState.value = state.copy(
                isLoading = false,
                showSourcePicker = false,
                error = null,
                loadingMessage = null,
                statusMessage = null,
            )
        }
        val activeStream = _uiState.value.currentStream
        // Trimmed addon id first, then currentLabel. An empty result means no startup time is
        // recorded.
        val addonId = activeStream?.addonId?.trim()?.takeIf { it.isNotBlank() }
            ?: currentLabel
            ?: ""
        if (addonId.isNotBlank()) {
            streamRepository.recordStartup(startupMs, addonId)
        }
        val sourceType = _uiState.value.currentStream?.sourceType ?: currentInputLabel ?: "unknown"
        val playbackLabel = Redactor.redact(sourceType).take(96)
        EventThrottle.report(
            2,
            null,
            "player_first_frame",
            "startupMs=$startupMs retries=$retries failovers=$failovers lowRam=${streamRepository.isLowMemoryDevice()}",
        )
        val kind = describeSourceKind(_uiState.value.currentStream)
        val addonLabel = addonId.ifBlank { "unknown" }
        val startupBucket = durationBucket(startupMs)
        AppLogger.breadcrumb(
            "Playback",
            "started kind=$kind addon=$addonLabel startup=$startupBucket retries=$retries failovers=$failovers",
            "info",
        )
        viewModelScope.launch {
            reportFirstFrame(startupMs, retries, failovers)
        }
    }

    fun onPlaybackFailed() {
        val failedAddon = _uiState.value.currentStream
            ?.addonId
            ?.trim()
            ?.takeIf { it.isNotBlank() }
            ?: currentLabel
            ?: ""
        if (failedAddon.isNotBlank()) {
            streamRepository.markAddonFailed(failedAddon)
        }
        streamRepository.recordStream(_uiState.value.currentStream)
        // Soft retries and fallback probing apply only to failures before the first frame.
        if (!sessionStarted) {
            // Compare-and-set loop: if the state changed between read and write, it rereads. This
            // way the increment never overwrites a concurrent update.
            while (true) {
                val currentState = _uiState.value
                val retriedState = currentState.copy(softRetryCount = currentState.softRetryCount + 1)
                if (_uiState.compareAndSet(currentState, retriedState)) break
            }
            _uiState.value.currentStream?.let { failedStream ->
                viewModelScope.launch(Dispatchers.IO) {
                    probeRuntimeFallbackStreams(failedStream = failedStream)
                }
            }
        }

        val message = "Falha ao reproduzir a fonte selecionada"
        AppLogger.error(
            IllegalStateException(message),
            buildLinkedMapDefaulted(
                "selected_stream_playback_failure",
                extra = mapOf("addon_id" to failedAddon.ifBlank { "unknown" }),
            ),
        )
        viewModelScope.launch {
            performStreamQa()
        }
    }

    suspend fun checkUnreleasedEpisode(next: EpisodeTarget): ReleaseNotice? {
        // If preferences cannot be read, no notice is returned and no exception is raised.
        val preferences = runSuspendCatching { readPlaybackPreferences() }.getOrNull() ?: return null
        val alertsEnabled = RuntimeFlags.isUnreleasedAlertsEnabled(settingsRepository.currentProfileId(), preferences)
        val notice = ReleaseAvailability.evaluate(
            null,
            next.season,
            next.episode,
            next.airDate,
            ReleaseAvailability.today(),
            alertsEnabled,
            !ClockCheck.clockUnreliable,
        )
        // Only the not-yet-released kind is surfaced. Every other window yields null.
        return notice?.takeIf { it.kind == ReleaseWindow.EPISODE_NOT_RELEASED }
    }

    fun persistSelectedStream(stream: Stream2?) {
        if (stream == null) return
        viewModelScope.launch(Dispatchers.IO) {
            StreamCache.saveLastWorkingStream(stream)
        }
    }

    suspend fun fetchReleaseInfo(next: EpisodeTarget): ReleaseInfo? {
        // Only TV shows with a positive id have episode release info. Otherwise the result is
        // null.
        if (mediaType != MediaType.TV) return null
        val showTmdbId = tmdbId.takeIf { it > 0 } ?: return null
        // Full details first; plain details when they are missing or carry no release facts.
        val releaseFacts = mediaRepository.getFullDetails(MediaType.TV, showTmdbId)?.releaseFacts
            ?: mediaRepository.getDetails(MediaType.TV, showTmdbId)?.releaseFacts
        val today = AiringWindowPolicy.today()
        // The cast throws ClassCastException unless pickReleaseMode returns an EpisodeFetchPolicy.
        val mode = pickReleaseMode() as EpisodeFetchPolicy
        return AiringWindowPolicy.resolve(next.season, next.episode, next.airDate, releaseFacts, today, mode)
    }

    fun rankStreams(
        logicalStreams: List<Stream2>,
        currentStream: Stream2?,
        forNextEpisode: Boolean = false,
        autoSelectAfterFailure: Boolean = false,
    ): List<Stream2> {
        // A current stream on a hidden channel goes back in front, without its channel id,
        // unless an equivalent source is already listed.
        val streams = if (currentStream != null &&
            HiddenChannelRules.channelId(currentStream)?.let { HiddenChannelRules.isHidden(it) } == true
        ) {
            val hasEquivalentSource = logicalStreams.any { logical ->
                StreamDeduplicator.sameSource(logical, currentStream)
            }
            if (hasEquivalentSource) logicalStreams else listOf(currentStream.copy(channelId = null)) + logicalStreams
        } else {
            logicalStreams
        }
        val ordered = StreamDedup.orderStreamGroups(currentStream, streams)
        val preferredLanguage = _uiState.value.appLanguage.ifBlank { "en" }
        // The tier is captured once, from the first ordered stream, and never while ranking for a
        // next episode.
        if (initialAudioTier == null && !forNextEpisode) {
            ordered.firstOrNull()?.let { initialAudioTier = getCompatibility(it, preferredLanguage).level.ordinal }
        }
        // With two or fewer streams, the list is returned as ordered. No score ranking and no
        // moving of flagged streams happens.
        if (ordered.size <= 2) return ordered
        val head = ordered.first()
        val headKey = StreamDedup.groupKey(head)
        // The other members of the head's group stay ahead of the ranked tail.
        val headGroup = logicalStreams.firstOrNull { logical ->
            StreamDedup.groupMembers(logical).any { member ->
                member == head || StreamDedup.groupKey(member) == headKey
            }
        }
        // The head's group size minus the head itself. A group of 3 gives skipCount 2, so
        // headCount becomes 3.
        val skipCount = headGroup?.let { StreamDedup.groupMembers(it).size - 1 } ?: 0
        val lang = _uiState.value.appLanguage.ifBlank { "en" }
        // A failover anchor wins. Otherwise, only next-episode ranking builds one from the
        // candidate stream.
        val anchor = failoverAnchor
            ?: if (forNextEpisode) candidateStream?.let { buildPreferences(it) } else null
        var qualityLevel = SourceScoring.qualityLevel(_uiState.value.qualityPreference)
        // The anchor's quality replaces the user preference only when it is positive.
        anchor?.qualityLevel?.takeIf { it > 0 }?.let { qualityLevel = it }
        val assessments = HashMap<String, SourceAudioAssessment>()
        val pinHeadOnly = forNextEpisode && autoSelectAfterFailure
        val tierHint = if (forNextEpisode) null else initialAudioTier
        val keepSourceOrder = !forNextEpisode
        var ranked = ordered
        if ((ordered.size > 2 || pinHeadOnly) && ordered.size > 1) {
            // pinHeadOnly fixes just the first stream. Otherwise the head and its group stay
            // fixed, clamped to 1..size. For example, skipCount 6 with 5 streams gives 5.
            val headCount = if (pinHeadOnly) 1 else (skipCount + 1).coerceIn(1, ordered.size)
            // The target comes from the anchor first, then the tier hint, and finally the head
            // stream's own score.
            val targetScore = when {
                anchor != null -> anchor.score
                tierHint != null -> tierHint
                else -> SourceScoring.score(getOrCreateState(assessments, this, lang, ordered.first()), qualityLevel).score
            }
            val audioLanguages = anchor?.audioLanguages ?: emptySet()
            val candidates = ordered.drop(headCount).map { stream ->
                val score = SourceScoring.score(getOrCreateState(assessments, this, lang, stream), qualityLevel)
                val value = score.score
                val matchesLanguage = audioLanguages.isNotEmpty() &&
                    getOrCreateState(assessments, this, lang, stream).audioLanguages.any { it in audioLanguages }
                when {
                    // A candidate scoring exactly the target carries -1 in place of its score.
                    matchesLanguage -> RankedCandidate(stream, score, 0, 0, if (value == targetScore) -1 else value)
                    // This is the only case that passes 1 as the third argument: the anchor has
                    // audio languages and this stream matches none.
                    audioLanguages.isNotEmpty() -> RankedCandidate(stream, score, 1, score.score, 0)
                    else -> RankedCandidate(stream, score, 0, if (value == targetScore) -1 else value, 0)
                }
            }
            val languageOrder = CandidateComparator(audioLanguages, keepSourceOrder, 0)
            val sourceOrder = ChainedComparator(
                21,
                ChainedComparator(20, ChainedComparator(19, ChainedComparator(18, ChainedComparator(17, languageOrder)))),
            )
            val pinnedOrder = CandidateComparator(sourceOrder, pinHeadOnly, 1)
            val comparator = ChainedComparator(
                16,
                ChainedComparator(24, ChainedComparator(23, ChainedComparator(22, pinnedOrder))),
            )
            val reordered = candidates.sortedWith(comparator).map { it.stream }
            // The fixed head block keeps its original order. Only the tail is re-sorted.
            ranked = ordered.take(headCount) + reordered
        }
        // Streams flagged by the status filter move behind the others; the first stream keeps its place.
        val (kept, flagged) = ranked.drop(1).partition { !SourceStatusFilter.isDegraded(it) }
        if (flagged.isEmpty()) return ranked
        return listOf(ranked.first()) + kept + flagged
    }

    // From app/app/playback2/PlaybackViewModel.kt (the piece's audio-language selection): the
    // auto-select and autoplay flags, the fallback flag, the connectivity gate that holds the
    // missing language, and the fallback stream kept beside the UI state's selection.
    var autoPlay = false
    var autoSelect = false
    var allowFallback = false
    lateinit var connectivity: ConnectivityGate
    var selectedStream: Device? = null

    private fun appendTorrents(
        str: String,
        list: List<Device>,
    ) {
        // When allowFallback is set, the method makes no change to the state.
        if (allowFallback) return
        // When this check passes, the selection is cleared without looking at the streams.
        if (str.isUsableLanguage()) {
            val state = _uiState
            state.value = state.value.copy(selectedStream = null)
            return
        }
        val dropAudio = str.normalizeLanguage()
        // Blank aliases and duplicates are dropped, so the same label is never searched twice.
        val dropSubtitle = dropAudio.languageAliases().filterNot { it.isBlank() }.distinct()
        // An empty alias list clears only selectedStream and leaves the language flags as they
        // were.
        if (dropSubtitle.isEmpty()) {
            val state = _uiState
            state.value = state.value.copy(selectedStream = null)
            return
        }
        val state2 = _uiState
        val currentLabel = state2.value.currentStream?.label() ?: ""
        // Both flags need a non-blank normalized language, so a blank language never triggers the
        // all-stream search or the fallback.
        val closeModal = autoSelect && autoPlay && !dropAudio.isBlank()
        val useMediaSession = autoSelect && !dropAudio.isBlank()
        // First pass: only preferred streams, trying each language alias in order.
        var filteredPlayable3: Device? = null
        // Aliases are tried in order and the first match wins. If aliases "en" and "eng" both
        // match, the "en" match is kept.
        val filteredPlayable = list.filter { it.isPreferred() }
        dropSubtitle.forEach { subtitleLabel ->
            if (filteredPlayable3 == null) {
                filteredPlayable3 = selectBestStream(this, currentLabel, subtitleLabel, filteredPlayable)
            }
        }
        val filteredPlayable2 = filteredPlayable3
        val tmdb = connectivity
        // A preferred match resets the no-match flags and the hint, and clears any earlier
        // fallback held in selectedStream.
        if (filteredPlayable2 != null) {
            tmdb.paused = false
            this.selectedStream = null
            val nextState = _uiState
            nextState.value = nextState.value.copy(
                selectedStream = filteredPlayable2,
                noMatchContextFullStream = false,
                noMatchingLanguageAvailable = false,
                languageHint = "",
            )
        } else {
            // With autoSelect and autoPlay, non-preferred streams are searched next. If nothing
            // matches, pickEnglishSubtitle is tried, and only then is the selection cleared.
            if (closeModal) {
                var torrentSelection2: Device? = null
                dropSubtitle.forEach { subtitleLabel ->
                    if (torrentSelection2 == null) {
                        torrentSelection2 = selectBestStream(this, currentLabel, subtitleLabel, list)
                    }
                }
                val torrentSelection = torrentSelection2
                if (torrentSelection != null) {
                    tmdb.paused = false
                    this.selectedStream = null
                    val nextState2 = _uiState
                    nextState2.value = nextState2.value.copy(
                        selectedStream = torrentSelection,
                        noMatchContextFullStream = false,
                        noMatchingLanguageAvailable = false,
                        languageHint = "",
                    )
                    return
                }
                // No stream in the wanted language: fall back and remember the language for the notice.
                val pickFallbackSubtitle = pickEnglishSubtitle(list)
                // The fallback pauses the gate, clears it and turns allowTorrents off, while the
                // UI state records the missing language for the notice.
                if (pickFallbackSubtitle != null) {
                    val localized = dropAudio.localizeLanguage()
                    this.selectedStream = pickFallbackSubtitle
                    tmdb.language = localized
                    tmdb.paused = true
                    tmdb.clear()
                    this.allowTorrents = false
                    val nextState3 = _uiState
                    nextState3.value = nextState3.value.copy(
                        selectedStream = pickFallbackSubtitle,
                        noMatchContextFullStream = true,
                        noMatchingLanguageAvailable = true,
                        languageHint = localized,
                        noMatchMessage = null,
                    )
                    return
                }
                // This path resets only selectedStream and noMatchContextFullStream. Any earlier
                // language hint stays in the UI state.
                tmdb.paused = false
                this.selectedStream = null
                val nextState4 = _uiState
                nextState4.value = nextState4.value.copy(
                    selectedStream = null,
                    noMatchContextFullStream = false,
                )
                return
            }
            // Without autoplay, the pickEnglishSubtitle result is only kept in selectedStream with
            // the language hint. The search over all streams still runs, and a match there leaves
            // noMatchingLanguageAvailable and languageHint set.
            if (useMediaSession) {
                val pickFallbackSubtitle = pickEnglishSubtitle(list)
                if (pickFallbackSubtitle != null) {
                    this.selectedStream = pickFallbackSubtitle
                    val localized = dropAudio.localizeLanguage()
                    tmdb.language = localized
                    val nextState5 = _uiState
                    nextState5.value = nextState5.value.copy(
                        noMatchingLanguageAvailable = true,
                        languageHint = localized,
                    )
                }
            }
            var allowTorrentsLocal2: Device? = null
            dropSubtitle.forEach { subtitleLabel ->
                if (allowTorrentsLocal2 == null) {
                    allowTorrentsLocal2 = selectBestStream(this, currentLabel, subtitleLabel, list)
                }
            }
            val allowTorrentsLocal = allowTorrentsLocal2
            if (allowTorrentsLocal != null) {
                val current = uiState.value.selectedStream
                // Never replace a preferred stream with a non-preferred one.
                if (current == null || !current.isPreferred() || allowTorrentsLocal.isPreferred()) {
                    tmdb.paused = false
                    if (useMediaSession) {
                        val nextState6 = _uiState
                        nextState6.value = nextState6.value.copy(
                            selectedStream = allowTorrentsLocal,
                            noMatchContextFullStream = false,
                        )
                    } else {
                        this.selectedStream = null
                        val nextState7 = _uiState
                        nextState7.value = nextState7.value.copy(
                            selectedStream = allowTorrentsLocal,
                            noMatchContextFullStream = false,
                            noMatchingLanguageAvailable = false,
                            languageHint = "",
                        )
                    }
                    return
                }
                return
            }
            // Reached only when no alias matched any stream, and it clears the selection the same
            // way the autoplay path does.
            tmdb.paused = false
            this.selectedStream = null
            val nextState8 = _uiState
            nextState8.value = nextState8.value.copy(
                selectedStream = null,
                noMatchContextFullStream = false,
            )
        }
    }

    private suspend fun loadFrameRateMode(): String {
        // Any failure while reading the setting falls back to "Off".
        return try {
            // Reads one snapshot of the preferences rather than collecting updates. The key is
            // built per profile through profileKey.
            val prefs = context.dataStore.data.first()
            normalizeSeamlessMode(prefs[settingsRepository.profileKey("frame_rate_matching_mode")])
        } catch (e: Exception) {
            "Off"
        }
    }
}
