/*
 * Checks whether a playing stream's measured duration fits the title's expected runtime, and
 * decides what to do when it does not. checkDurationMatch judges each source once and keeps its
 * mismatched samples. It defers playback records until a later source matches. Once enough
 * distinct sources agree on a different duration, it turns itself off for the view model.
 * refreshRuntime loads the expected runtime for the current cache key in the background. The other
 * methods cancel or replace the load, prefetch and resolve jobs, and the fields at the end hold
 * the state these calls share.
 */
package app.playback2

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenvaria.tv.data.model.MatchLevel
import com.zenvaria.tv.data.model.MediaType
import com.zenvaria.tv.data.model.Stream2
import com.zenvaria.tv.data.repository.AddonRepository
import com.zenvaria.tv.data.repository.CounterKeys
import com.zenvaria.tv.data.repository.HistoryRepository
import com.zenvaria.tv.data.repository.IptvRepository
import com.zenvaria.tv.data.repository.LauncherRepository
import com.zenvaria.tv.data.repository.MediaRepository
import com.zenvaria.tv.data.repository.MovieCache
import com.zenvaria.tv.data.repository.ProfileRepository
import com.zenvaria.tv.data.repository.SettingsRepository
import com.zenvaria.tv.data.repository.SettingsRepository2
import com.zenvaria.tv.data.repository.SourceStatusFilter
import com.zenvaria.tv.data.repository.StreamRepository
import com.zenvaria.tv.data.repository.WatchHistoryRepository
import app.core.Redactor
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.net.URI
import java.text.Normalizer
import java.time.LocalDate
import java.util.concurrent.atomic.AtomicLong
import javax.inject.Inject
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.sync3.PlayReason
import sync3.PlaybackPrefs

@HiltViewModel
class PlaybackViewModel @Inject constructor(
    @param:ApplicationContext val context: Context,
    val settingsRepository: SettingsRepository,
    val mediaRepository: MediaRepository,
    val streamRepository: StreamRepository,
    val watchHistory: WatchHistoryRepository,
    val settingsRepository2: SettingsRepository2,
    val historyRepository: HistoryRepository,
    val analytics: LauncherRepository,
    val profileRepository: ProfileRepository,
    val subtitleRepository: CounterKeys,
    val addonRepository: AddonRepository,
    val preferences: PlaybackPrefs,
    val addonRepository2: IptvRepository
) : ViewModel() {

    val _uiState = MutableStateFlow(PlayerState())
    /**
     * Read-only Flow view over the same state object that _uiState updates.
     */
    val job: kotlinx.coroutines.flow.Flow<PlayerState> = _uiState

    /**
     * Used only for movies, and only years in 1888..2200 count, to decide whether the title is a
     * recent release.
     */
    var releaseYear: Int? = null

    val requestCounter = AtomicLong(0)
    var generation = 0L

    var mediaType: MediaType? = null

    /**
     * Returns null in every case except a mismatch that is not yet confirmed by other sources:
     * then it returns SwitchSnapshot while no playbackState exists and retries remain, otherwise
     * StallWarning.
     */
    suspend fun checkDurationMatch(
        stream: Stream2?,
        actualDurationMs: Long,
        currentPlayUrl: String?
    ): Any? {
        val currentStream = stream ?: return null
        if (isCancelled) return null
        // Only MOVIE and TV are checked; a null or any other media type skips the check.
        val isTvShow = when (mediaType) {
            MediaType.MOVIE -> false
            MediaType.TV -> true
            else -> return null
        }

        if (SourceStatusFilter.isValidWaitRuntime(actualDurationMs)) return null

        // Without a play URL, the key is built as provider|url|title, so two streams differing in
        // any of these are judged separately.
        val sourceKey = currentPlayUrl ?: "${currentStream.provider}|${currentStream.url}|${currentStream.title}"
        if (sourceKey in attemptedSources) {
            return null
        }

        // A failed or non-positive runtime lookup returns before the key is recorded, so the same
        // source can be checked again once a runtime is known.
        val maxBuffer = runCatching { getCacheDelay() }.getOrDefault(0L)
        if (maxBuffer <= 0L) {
            return null
        }

        // add both records the key and refuses a duplicate, so a source is judged at most once
        // while its key stays in the set.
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
                // Example: expected 42 min, measured 30 min gives a 12 min gap; 12 is not under 6
                // but is under 0.35 × 42 = 14.7, so the episode matches.
                actualDurationMs <= 0 || maxBuffer < 10 * 60 * 1000L -> RuntimeMatchResult.UNKNOWN
                abs(actualDurationMs - maxBuffer) < 6 * 60 * 1000L -> RuntimeMatchResult.MATCH
                abs(actualDurationMs - maxBuffer) < maxBuffer * 0.35 -> RuntimeMatchResult.MATCH
                // When no usable min/max range has been set (both are reset to 0 by
                // refreshRuntime), an episode outside the tolerances above is a mismatch.
                minRuntime <= 0 || maxRuntime < minRuntime -> RuntimeMatchResult.MISMATCH
                // Example: a range of 40..50 min accepts any measured duration from 26 to 67.5
                // min.
                actualDurationMs.toDouble() in minRuntime * 0.65..maxRuntime * 1.35 -> RuntimeMatchResult.MATCH
                else -> RuntimeMatchResult.MISMATCH
            }
        } else {
            // The last argument is true when the title matched exactly without provider year or
            // the stream carries a year.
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
            // No sibling check for episodes, results already judged a mismatch, expected runtimes
            // under 30 min, local audio, or source text that, with diacritics stripped after NFD,
            // matches the edition pattern.
            false
        } else {
            val sibling = MovieCache.getMovie(tmdbId)?.takeIf { it.cinemaOnly }?.let { info ->
                if (actualDurationMs > 0 && maxBuffer > 0) {
                    val actualMinutes = actualDurationMs / 60_000.0
                    val cacheMinutes = maxBuffer / 60_000.0
                    // Example: measured 95 min, expected 120 min; the 25 min gap allows a search,
                    // and siblings of 96 and 130 min pick 96, which is within 1.5 min.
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

        // UNKNOWN and MATCH both return null, but only MATCH replays the deferred records, tagged
        // with the DURATION reason.
        if (effectiveMismatch != RuntimeMatchResult.MISMATCH) {
            if (effectiveMismatch == RuntimeMatchResult.MATCH) {
                hasPlayableSource = true
                if(errorLog.isEmpty() ) return null

                // The copy is taken and the list cleared before the loop, so each deferred record
                // is replayed once.
                val deferred = errorLog.toList()
                errorLog.clear()
                for(it in deferred) {
                    recordPlayback(it.first, PlayReason.DURATION, it.second, it.third)
                }
            }
            return null
        }

        // A torrent source is identified by lowercase hash and file index, e.g. "bt:<hash>:2";
        // otherwise by a non-blank source identity id, otherwise by provider|title.
        val sourceFile = currentStream.infoHash?.let { hash ->
            val fileName = currentStream.fileIndex?.toString() ?: ""
            "bt:${hash.lowercase()}:$fileName"
        } ?: currentStream.sourceIdentity?.id?.takeIf { it.isNotBlank() }
        ?: "${currentStream.provider}|${currentStream.title}"

        // Check if this source was already used in previous validations
        val sourceAlreadyValidated = failedSources.any { it.file == sourceFile }

        // The sample's origin is the lowercase host of the URL part after the first '|'. It falls
        // back to the provider name when parsing fails or the host is blank.
        val providerUrl = currentStream.streamProviderHost?.url ?: currentStream.url ?: ""
        failedSources.add(Sample(
            actualDurationMs,
            runCatching { URI(providerUrl.substringAfter('|', providerUrl)).host }.getOrNull()?.lowercase()
                ?.takeIf { it.isNotBlank() } ?: StreamUtils.getProviderName(currentStream),
            sourceFile
        ))

        // A movie counts as recent when released this year, last year, or later.
        val recentRelease = if (isTvShow) {
            isNewRelease
        } else {
            val year = LocalDate.now().year
            val releasedIn = releaseYear
            releasedIn != null && releasedIn in 1888..2200 && releasedIn >= year - 1
        }

        // Enough agreeing durations from distinct sources and origins mean the expected runtime is wrong
        val trigger = if (!recentRelease || isTvShow) {
            // The sample just added is the reference, and every sample within tolerance of its
            // duration counts once per file.
            val dominant = failedSources.lastOrNull()
            if (dominant == null) {
                false
            } else {
                val samples = failedSources.filter {
                    RuntimeMatcher.isWithinTolerance(it.durationMs, dominant.durationMs)
                }.distinctBy { it.file }
                val distinctOrigins = samples.map { it.origin }.toSet().size

                when {
                    // Recent episodes need 3 agreeing files from 3 origins; older episodes need 2
                    // from 2; movies need 3 from at least 2.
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
                if (!tmdbSuspectsSibling) {
                    withContext(Dispatchers.IO) {
                        SourceStatusFilter.recordMismatch(currentStream, actualDurationMs)
                    }
                }
                // Mismatched movie streams are kept so they can be reported together if the
                // runtime is later judged wrong.
                availableStreams.add(currentStream)
            }
            previousStream = currentStream
            // The mismatched stream stops being the candidate and becomes previousStream.
            if (candidateStream == currentStream) {
                candidateStream = null
            }
            // Recorded only once a later source confirms the runtime
            if (!sourceAlreadyValidated && !tmdbSuspectsSibling) {
                errorLog.add(Triple(currentStream, actualDurationMs, maxBuffer))
            }
            // Only new sources use up the two retries; a source seen in an earlier sample still
            // gets a SwitchSnapshot while no playbackState is set.
            return if (this.playbackState == null && (sourceAlreadyValidated || retryCount < 2)) {
                if (!sourceAlreadyValidated) retryCount++
                SwitchSnapshot(actualDurationMs, maxBuffer, isTvShow)
            } else {
                StallWarning(actualDurationMs, maxBuffer, isTvShow)
            }
        }

        // Every later call now returns null right after the stream check, so the duration check
        // stays off.
        isCancelled = true

        // The deferred records belong to the same mis-identified runtime and must not be persisted
        errorLog.clear()

        if (!isTvShow) {
            // All earlier mismatched movie streams plus the current one are reported as
            // candidates.
            val candidates = availableStreams.toList() + currentStream
            withContext(Dispatchers.IO) { SourceStatusFilter.recordCandidates(candidates) }
        }

        Redactor.redactMessage(
            "durationCheck disabled: ${failedSources.size} fontes concordam (o TMDB está errado)"
        )
        return null
    }

    /**
     * Skips reloading when the key is unchanged and a runtime is already known or still loading.
     */
    fun refreshRuntime() {
        val key = buildCacheKey()
        if (runtimeKey == key) {
            if (runtimeMs > 0L) {
                return
            }
            if (runtimeJob?.isActive == true) {
                return
            }
        }
        runtimeJob?.cancel()
        // runtimeKey and runtimeMs are read and written under the view model's lock, shared with
        // the background job.
        synchronized(this) {
            runtimeKey = key
            runtimeMs = 0L
        }
        delayRange = Pair(0L, 0L)
        isNewRelease = false
        runtimeJob = viewModelScope.launch(Dispatchers.IO) {
            val runtime = runCatching { getCacheDelay() }.getOrDefault(0L)
            synchronized(this@PlaybackViewModel) {
                // A result whose key was replaced meanwhile is dropped, so a slow load cannot
                // overwrite a newer title's runtime.
                if (runtimeKey == key) {
                    runtimeMs = runtime
                }
            }
        }
    }

    fun cancelPendingJobs() {
        // generation advances once per call, before the load, prefetch and resolve jobs are
        // cancelled.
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
        // An empty list returns early and leaves any running prefetch untouched.
        if (streams.isEmpty()) {
            return
        }
        // A new prefetch always replaces the previous one.
        prefetchJob?.cancel()
        prefetchJob = viewModelScope.launch { preloadStreams(streams, stream) }
    }

    var tmdbId = 0
    /**
     * Holds stream, measured duration and expected runtime for mismatches awaiting confirmation by
     * a matching source.
     */
    val errorLog = ArrayList<Triple<Stream2, Long, Long>>()
    val availableStreams = ArrayList<Stream2>()
    val attemptedSources = HashSet<String>()
    /**
     * Holds the duration, origin and file of each mismatched source; the trigger counts agreement
     * among these.
     */
    val failedSources = ArrayList<Sample>()
    /**
     * Counts SwitchSnapshot results issued for sources not seen before, capped at 2.
     */
    var retryCount = 0
    var hasPlayableSource = false
    var playbackState: ResolvedItem? = null
    var candidateStream: Stream2? = null
    var previousStream: Stream2? = null
    var isCancelled = false
    /**
     * The minimum and maximum episode runtime in milliseconds, compared directly with measured
     * durations.
     */
    var delayRange = Pair(0L, 0L)
    var runtimeKey: String? = null
    var runtimeMs = 0L
    var isNewRelease = false
    var hasTransientOptions = false
    var runtimeJob: Job? = null
    var loadJob: Job? = null
    var resolveJob: Job? = null
    var prefetchJob: Job? = null
}
