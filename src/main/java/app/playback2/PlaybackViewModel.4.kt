/*
 * Holds the playback screen's state for one title at a time, identified by mediaType, tmdbId,
 * season, episode and imdbId, and publishes it through uiState. A resume position is derived from
 * a saved progress entry, falling back to a fetched runtime when no duration is stored. That
 * runtime is cached under a key built from the title fields, so it is dropped when the title
 * changes. Source search takes a snapshot of those fields and launches loadSources. Sources are
 * then filtered by title, scored, and sorted through a nested comparator chain. Language analysis
 * of streams drives rank, sort priority, the remembered stream profile and mismatch reporting.
 */
package app.playback2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenvaria.tv.data.model.MediaType
import com.zenvaria.tv.data.model.NextEpisode
import com.zenvaria.tv.data.model.StreamSource
import com.zenvaria.tv.data.repository.MediaRepository
import com.zenvaria.tv.data.repository.TitleMatcher
import com.zenvaria.tv.data.repository.WatchProgressEntry
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import prompts.PromptTracker
import ranking.RankComparator
import reporting.LanguageMismatchReporter
import telemetry.PlaybackTrace

class PlaybackViewModel(
    private val mediaRepository: MediaRepository,
    private val promptTracker: PromptTracker
) : ViewModel() {

    /**
     * Only this class writes the state; cancelAutoplay replaces the value outright, while
     * searchSources uses update so the change is applied to the latest value.
     */
    private val _uiState = MutableStateFlow(PlaybackUiState())
    val uiState: StateFlow<PlaybackUiState> = _uiState.asStateFlow()

    /**
     * Must be assigned before runtimeCacheKey, awaitRuntimeMs, hasKnownRuntime or searchSources
     * run, or reading it throws UninitializedPropertyAccessException.
     */
    lateinit var mediaType: MediaType
    var tmdbId: Int = 0
    var season: Int? = null
    var episode: Int? = null
    var imdbId: String? = null

    var autoplayCancelled = false
    var nextEpisode: NextEpisode? = null
    val autoplayTimer = AutoplayTimer()
    var autoplayJob: Job? = null

    var lastCheckedStream: StreamSource? = null
    var preferredProfile: StreamProfile? = null
    var lastPlayedStream: StreamSource? = null

    /**
     * runtimeMs counts only while runtimeKey equals the current runtimeCacheKey(); awaitRuntimeMs
     * keeps the pair in step.
     */
    var runtimeKey: String? = null
    var runtimeMs: Long = 0L

    var subtitlePrefetchJob: Job? = null
    var sourceRefreshJob: Job? = null
    var sourceSearchJob: Job? = null
    /**
     * Incremented once per searchSources call and passed to loadSources together with the
     * sessionGeneration value read at that moment.
     */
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
        // Example: a stored position of 125000 becomes 125 s and the method returns 125000 ms.
        if (positionSeconds > 86400L) {
            positionSeconds /= 1000L
        }
        if (positionSeconds > 0L) {
            return positionSeconds * 1000L
        }
        var durationSeconds = progress.duration
        if (durationSeconds > 86400L) {
            durationSeconds /= 1000L
        }
        // Example: position 0, duration 5400000 (read as 5400 s) and progress 0.5 give 2700 s,
        // returned as 2700000 ms.
        if (durationSeconds > 0L && progress.progress > 0.0f) {
            val seconds = (progress.progress * durationSeconds).toLong()
            return (if (seconds >= 0L) seconds else 0L) * 1000L
        }
        // With zero or negative progress the runtime fetch below is skipped altogether.
        if (progress.progress <= 0.0f) {
            return 0L
        }
        // Reached only with positive progress and no usable duration; this is the one path that
        // may suspend on a fetch.
        val runtimeSeconds = fetchRuntimeSeconds(mediaType, tmdbId, season, episode)
        if (runtimeSeconds > 0L) {
            val seconds = (progress.progress * runtimeSeconds).toLong()
            return (if (seconds >= 0L) seconds else 0L) * 1000L
        }
        return 0L
    }

    fun prefetchSubtitles(contentId: String, languages: List<String>) {
        if (languages.isEmpty()) {
            return
        }
        // Cancelling first leaves at most one prefetch job held in subtitlePrefetchJob.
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
        // The cancel count rises on every call, even when autoplay was already cancelled.
        _uiState.value = state.copy(
            nextEpisodeCountdown = null,
            autoplayCancelCount = _uiState.value.autoplayCancelCount + 1,
            showNextEpisodeCard = false,
            isAutoplayPending = false,
            nextEpisodeTitle = ""
        )
    }

    fun streamRank(stream: StreamSource?): Int {
        if (stream != null) {
            val language = _uiState.value.audioLanguage
            // A blank audio language falls back to "en"; a null stream ranks 0.
            return analyzeStreamLanguage(stream, if (language.isBlank()) "en" else language).rank
        }
        return 0
    }

    fun dismissPrompt() {
        val key = currentPromptKey()
        // OFFERED is the only from-state passed with the DISMISSED target.
        promptTracker.transition(key, setOf(PromptState.OFFERED), PromptState.DISMISSED)
    }

    /**
     * Each comparator is built around the previous one, so the comparator handed to sortedWith is
     * SourceTieBreaker(4) wrapping the chain down to SourceComparator(1); reordering these lines
     * changes the nesting.
     */
    fun sortSources(contentId: String, streams: ArrayList<StreamSource>): List<StreamSource> {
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
        return sources.sortedWith(SourceTieBreaker(4, tie4))
    }

    // Identifies the title the cached runtime belongs to.
    fun runtimeCacheKey(): String {
        // Empty slots are kept, so a title with no season or episode yields a key ending in
        // ":550::" for id 550, while episode 3 of season 1 of id 1399 ends in ":1399:1:3".
        val type = mediaType.name
        val id = tmdbId.toString()
        val seasonPart = season?.toString() ?: ""
        val episodePart = episode?.toString() ?: ""
        return listOf(type, id, seasonPart, episodePart).joinToString(":")
    }

    fun filterSources(contentId: String, streams: List<StreamSource>): List<StreamSource> {
        // The quality limit and title key are computed once per call, not once per stream.
        val qualityLimit = StreamLabels.qualityLimit(_uiState.value.qualityPreference)
        val titleKey = TitleMatcher.titleKey(getCurrentTitle())
        return streams.asSequence()
            .filter { stream -> TitleMatcher.matches(stream, titleKey) }
            .map { stream -> withSourceScore(stream, contentId, qualityLimit) }
            .toList()
    }

    suspend fun awaitRuntimeMs(): Long {
        val key = runtimeCacheKey()
        // A key mismatch means the cached runtime belongs to another title, so resetState runs
        // before the cache is read.
        if (runtimeKey != key) {
            resetState()
        }
        val cached = runtimeMs
        if (cached > 0L) {
            return cached
        }
        // If the fetch exceeds 2000 ms or yields no positive runtime, nothing is stored.
        withTimeoutOrNull(2000L) {
            val seconds = fetchRuntimeSeconds(mediaType, tmdbId, season, episode)
            if (seconds > 0L) {
                // The runtime is stored under the key it was fetched for, so a title change
                // during the fetch does not attach it to the new title.
                runtimeKey = key
                runtimeMs = seconds * 1000L
            }
        }
        // Returns 0 on a timeout, on a non-positive runtime, or when the stored key belongs to
        // another title.
        return if (runtimeKey == key) runtimeMs else 0L
    }

    fun onAudioLanguageChecked(result: AudioLanguageCheck) {
        // A result for the stream already held in lastCheckedStream is ignored entirely, including
        // the record step below.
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
                        // Exceptions from the reporter are caught, so a failed report does not
                        // stop the record step.
                        runCatching {
                            LanguageMismatchReporter.report(stream, getCurrentTitle(), languages, expectedLanguage)
                        }
                    }
                }
            }
        }
        // Every result that passes the first check is recorded on the IO dispatcher, whether or
        // not it shows a mismatch.
        viewModelScope.launch(Dispatchers.IO) {
            LanguageMismatchReporter.record(result)
        }
    }

    fun buildStreamProfile(stream: StreamSource): StreamProfile {
        var language = _uiState.value.audioLanguage
        if (language.isBlank()) {
            language = "en"
        }
        val info = analyzeStreamLanguage(stream, language)
        val normalized = StreamLabels.normalizeLanguage(language)
        // With no hyphen the whole string is kept: "pt-BR" gives "pt" and "en" stays "en".
        val baseLanguage = normalized.substringBefore('-', normalized)
        val languages = info.languages
        val matching = HashSet<String>()
        for (tag in languages) {
            if (!baseLanguage.isBlank() && tag.substringBefore('-', tag) == baseLanguage) {
                matching.add(tag)
            }
        }
        // The rank stored in the profile is clamped to 0..4.
        val rank = info.rank.coerceIn(0, 4)
        // When no stream tag shares the base language, every tag the stream carries becomes
        // preferred.
        val preferred: Set<String> = if (matching.isNotEmpty()) matching else languages
        val matchOrdinal = info.match.ordinal
        return StreamProfile(rank, matchOrdinal, preferred)
    }

    fun searchSources(autoPlay: Boolean) {
        if (tmdbId > 0) {
            val title = _uiState.value.mediaTitle
            if (title != null && !title.isBlank()) {
                // The fields are copied into locals before launching, so later changes to them do
                // not affect the running load.
                val requestId = ++sourceRequestCounter
                val generation = sessionGeneration.get()
                val type = mediaType
                val id = tmdbId
                val seasonNumber = season
                val episodeNumber = episode
                val identity = getCurrentTitle()
                val addons = _uiState.value.enabledAddons
                // Without a non-blank IMDb id, cached or set, the content id becomes "tmdb:" plus
                // the numeric id.
                val contentId = (imdbId ?: mediaRepository.getCachedImdbId(type, id))
                    ?.takeIf { it.isNotBlank() } ?: "tmdb:$id"
                sourceSearchStarted = true
                // The earlier search and refresh are cancelled, so only the newest search job can
                // update sources.
                sourceSearchJob?.cancel()
                sourceRefreshJob?.cancel()
                PlaybackTrace.step("searching_sources")
                // The source list and addon counters are cleared before loading, so old results
                // never show alongside new ones.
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
    fun streamSortPriority(stream: StreamSource, useLastPlayed: Boolean): Int {
        // preferredProfile wins; otherwise a profile is built from lastPlayedStream only when
        // useLastPlayed is true.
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
        // With no preferred languages the plain match ordinal is returned, so streams are ordered
        // by language match alone.
        if (empty) {
            return match.ordinal
        }
        for (tag in info.languages) {
            if (preferredLanguages.contains(tag)) {
                return 0
            }
        }
        // Example: a match ordinal of 2 with no shared tag returns 12, which sorts after every
        // stream that shares a tag.
        return match.ordinal + 10
    }

    suspend fun hasKnownRuntime(): Boolean {
        // Any failure in the runtime lookup is treated as an unknown runtime and yields false.
        return runSuspendCatching { awaitRuntimeMs() > 0L }.getOrDefault(false)
    }
}
