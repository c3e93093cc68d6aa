/*
 * Tracks playback sessions for a player screen. It handles the first rendered frame and playback
 * failures, checks whether the next episode has aired, and orders candidate streams for failover
 * or the next episode. State is split between a StateFlow of PlaybackUiState and mutable fields.
 * The callbacks write those fields, and rankStreams later reads candidateStream, failoverAnchor
 * and initialAudioTier. onFirstFrame sets sessionStarted, which changes how onPlaybackFailed
 * behaves: a failure before the first frame raises the soft retry count and probes fallback
 * streams. Probing, caching and reporting are launched in viewModelScope, much of it on the IO
 * dispatcher.
 */
package app.playback2

import android.content.Context
import android.os.SystemClock
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.PlaybackSession
import app.core.AppLogger
import app.core.EventThrottle
import app.core.Redactor
import app.core.RuntimeFlags
import app.details.ChainedComparator
import app.dns.ClockCheck
import app.dns.HiddenChannelRules
import app.streams.StreamDedup
import com.zenvaria.tv.data.model.MediaType
import com.zenvaria.tv.data.model.Stream2
import com.zenvaria.tv.data.repository.AiringWindowPolicy
import com.zenvaria.tv.data.repository.EpisodeFetchPolicy
import com.zenvaria.tv.data.repository.MediaDetailsRepository
import com.zenvaria.tv.data.repository.ProfileManager
import com.zenvaria.tv.data.repository.ReleaseAvailability
import com.zenvaria.tv.data.repository.ReleaseInfo
import com.zenvaria.tv.data.repository.ReleaseNotice
import com.zenvaria.tv.data.repository.ReleaseWindow
import com.zenvaria.tv.data.repository.SourceStatusFilter
import com.zenvaria.tv.data.repository.StreamDeduplicator
import com.zenvaria.tv.data.repository.StreamRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class PlaybackViewModel(
    val context: Context,
    val profileManager: ProfileManager,
    val mediaRepository: MediaDetailsRepository,
    val streamRepository: StreamRepository,
) : ViewModel() {

    /**
     * Single source of UI state; methods here copy and replace it, and onPlaybackFailed updates it
     * with compare-and-set.
     */
    val _uiState = MutableStateFlow(PlaybackUiState())
    val sessionLock = Any()
    var mediaType: MediaType? = null
    var tmdbId = 0
    var certification: String? = null
    var currentLabel: String? = null
    var currentInputLabel: String? = null
    var pendingSession: PlaybackSession? = null
    /**
     * A selection change that is held back until the first frame, then replayed once through
     * onSelectionChanged and cleared.
     */
    var pendingRequest: TrackObservation? = null
    var failoverAnchor: FailoverAnchor? = null
    /**
     * Snapshot of the stream that reached its first frame; rankStreams builds next-episode
     * preferences from it when no failoverAnchor is set.
     */
    var candidateStream: Stream2? = null
    /**
     * Set once, by the first rankStreams call that is not for a next episode, from the
     * compatibility level of the top-ranked stream; later current-episode rankings use it as the
     * target score.
     */
    var initialAudioTier: Int? = null
    /**
     * Stays false until onFirstFrame runs; while false, onPlaybackFailed counts soft retries and
     * probes fallbacks.
     */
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
        // Startup work is no longer needed once a frame has rendered.
        sessionStartupContextJob?.cancel()
        // A stream reached through failover takes precedence over the stream held in state.
        val startedStream = failoverStream ?: _uiState.value.currentStream
        pendingSession?.let { session ->
            if (!session.started && !session.completed) {
                // Building details may throw; a failure leaves details null, so the session then
                // gets a null source id.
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
                // Read before the lock, so the time to first frame does not include any wait for
                // the lock.
                val firstFrameAt = SystemClock.elapsedRealtime()
                // Started and completed are checked again under the session's monitor, so only one
                // caller marks the session and launches the analytics job.
                val marked = synchronized(session) {
                    if (session.started || session.completed) return@synchronized false
                    session.started = true
                    session.retryPending = false
                    session.startedDetails = details
                    session.startupMs = startupMs.coerceAtLeast(0L)
                    // Negative results, e.g. from a creation timestamp later than firstFrameAt,
                    // are clamped to 0.
                    session.timeToFirstFrameMs = (firstFrameAt - session.createdAtElapsedRealtime).coerceAtLeast(0L)
                    session.firstFrameNetworkType = network
                    // When the source that actually played differs from the one recorded, the
                    // stream name and error fields describe the old source and are cleared.
                    if (session.selectedSourceId != details?.sourceId) {
                        session.selectedSourceId = details?.sourceId
                        session.streamName = null
                        session.errorMessage = ""
                        session.errorCode = ""
                    }
                    true
                }
                // Any earlier analytics job is cancelled, so at most one started job stays
                // referenced in sessionSubtitleDownloadJob.
                if (marked) {
                    sessionSubtitleDownloadJob?.cancel()
                    sessionSubtitleDownloadJob = viewModelScope.launch { tapAnalyticsSession(session) }
                }
            }
        }
        sessionStarted = true
        candidateStream = _uiState.value.currentStream
        // The deferred selection is applied only now that playback has started.
        pendingRequest?.let { onSelectionChanged(it) }
        pendingRequest = null
        val runtimeStream = _uiState.value.currentStream
        if (runtimeStream != null) {
            viewModelScope.launch(Dispatchers.IO) {
                probeRuntimeFailoverStreams(currentStream = runtimeStream)
            }
        }
        val state = _uiState.value
        // State is rewritten only when one of the loading, picker, status or error fields still
        // shows something.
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
        // The trimmed addon id wins, then currentLabel. Empty means no addon is known, so no
        // startup time is recorded.
        val addonId = activeStream?.addonId?.trim()?.takeIf { it.isNotBlank() }
            ?: currentLabel
            ?: ""
        if (addonId.isNotBlank()) {
            streamRepository.recordStartup(startupMs, addonId)
        }
        val sourceType = _uiState.value.currentStream?.sourceType ?: currentInputLabel ?: "unknown"
        // The source type is redacted and cut to 96 characters before it goes into the breadcrumb
        // below.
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

    /**
     * Blames the current addon, records the stream, and before the first frame tries fallbacks; it
     * always logs the error and launches stream QA.
     */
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
        // A failure after playback has started does not count as a startup retry.
        if (!sessionStarted) {
            // Compare-and-set loop: if another writer changes the state between the read and the
            // write, the increment is retried on the new value instead of being lost.
            while (true) {
                val currentState = _uiState.value
                val retriedState = currentState.copy(softRetryCount = currentState.softRetryCount + 1)
                if (_uiState.compareAndSet(currentState, retriedState)) break
            }
            // The state is read again after the increment; fallback probing only runs when a
            // current stream exists.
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

    /**
     * Returns null when the preferences cannot be read, or when the evaluated notice is of any
     * kind other than EPISODE_NOT_RELEASED.
     */
    suspend fun checkUnreleasedEpisode(next: EpisodeTarget): ReleaseNotice? {
        val preferences = runSuspendCatching { readPlaybackPreferences() }.getOrNull() ?: return null
        val alertsEnabled = RuntimeFlags.isUnreleasedAlertsEnabled(profileManager.currentProfileId(), preferences)
        val notice = ReleaseAvailability.evaluate(
            null,
            next.season,
            next.episode,
            next.airDate,
            ReleaseAvailability.today(),
            alertsEnabled,
            !ClockCheck.clockUnreliable,
        )
        return notice?.takeIf { it.kind == ReleaseWindow.EPISODE_NOT_RELEASED }
    }

    fun persistSelectedStream(stream: Stream2?) {
        // Null streams are ignored; saving runs on the IO dispatcher so the caller is not blocked.
        if (stream == null) return
        viewModelScope.launch(Dispatchers.IO) {
            StreamCache.saveLastWorkingStream(stream)
        }
    }

    suspend fun fetchReleaseInfo(next: EpisodeTarget): ReleaseInfo? {
        // Only TV media with a positive TMDB id can have episode release info; all other cases
        // return null.
        if (mediaType != MediaType.TV) return null
        val showTmdbId = tmdbId.takeIf { it > 0 } ?: return null
        // Full details first; plain details when they are missing or carry no release facts.
        val releaseFacts = mediaRepository.getFullDetails(MediaType.TV, showTmdbId)?.releaseFacts
            ?: mediaRepository.getDetails(MediaType.TV, showTmdbId)?.releaseFacts
        val today = AiringWindowPolicy.today()
        val mode = pickReleaseMode() as EpisodeFetchPolicy
        return AiringWindowPolicy.resolve(next.season, next.episode, next.airDate, releaseFacts, today, mode)
    }

    /**
     * Returns the streams in failover order: the head group first, then the rest by score and
     * audio language. Streams flagged as degraded go last.
     */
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
        // Next-episode rankings neither set nor use the initial tier, so a new episode is not tied
        // to the tier chosen for this one.
        if (initialAudioTier == null && !forNextEpisode) {
            ordered.firstOrNull()?.let { initialAudioTier = getCompatibility(it, preferredLanguage).level.ordinal }
        }
        // With two or fewer streams the ordering is returned as is, and the degraded-stream step
        // below is skipped too.
        if (ordered.size <= 2) return ordered
        val head = ordered.first()
        val headKey = StreamDedup.groupKey(head)
        // The other members of the head's group stay ahead of the ranked tail.
        val headGroup = logicalStreams.firstOrNull { logical ->
            StreamDedup.groupMembers(logical).any { member ->
                member == head || StreamDedup.groupKey(member) == headKey
            }
        }
        // Group size minus one. For example, a head group of 3 members makes headCount 3, and the
        // first three entries keep their places.
        val skipCount = headGroup?.let { StreamDedup.groupMembers(it).size - 1 } ?: 0
        val lang = _uiState.value.appLanguage.ifBlank { "en" }
        // An explicit failover anchor wins; only next-episode ranking falls back to preferences
        // built from candidateStream.
        val anchor = failoverAnchor
            ?: if (forNextEpisode) candidateStream?.let { buildPreferences(it) } else null
        var qualityLevel = SourceScoring.qualityLevel(_uiState.value.qualityPreference)
        // A positive anchor quality level overrides the user's quality preference.
        anchor?.qualityLevel?.takeIf { it > 0 }?.let { qualityLevel = it }
        // Caches per-stream assessments for this call, so each stream is assessed once even though
        // it is read twice below.
        val assessments = HashMap<String, SourceAudioAssessment>()
        // When picking the next episode after a failure, only the first stream is pinned, not its
        // whole group.
        val pinHeadOnly = forNextEpisode && autoSelectAfterFailure
        val tierHint = if (forNextEpisode) null else initialAudioTier
        val keepSourceOrder = !forNextEpisode
        var ranked = ordered
        if ((ordered.size > 2 || pinHeadOnly) && ordered.size > 1) {
            val headCount = if (pinHeadOnly) 1 else (skipCount + 1).coerceIn(1, ordered.size)
            // The target score comes from the anchor, then the stored tier, then the score of the
            // first stream.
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
                    // A stream whose score equals the target is recorded with -1 in place of its
                    // score.
                    matchesLanguage -> RankedCandidate(stream, score, 0, 0, if (value == targetScore) -1 else value)
                    // When anchor languages exist but the stream has none of them, it gets a 1 in
                    // the first slot, while language matches get 0.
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
            // The pinned head entries are kept, and the sorted candidates follow them.
            ranked = ordered.take(headCount) + reordered
        }
        // Streams flagged by the status filter move behind the others; the first stream keeps its place.
        val (kept, flagged) = ranked.drop(1).partition { !SourceStatusFilter.isDegraded(it) }
        if (flagged.isEmpty()) return ranked
        return listOf(ranked.first()) + kept + flagged
    }
}
