/*
 * Holds the player's UI state in a StateFlow and coordinates source ranking, automatic switching
 * to a preferred audio language, skip-interval display and per-session telemetry. Every state
 * change reads mutableState.value and assigns a copied PlayerState, so observers always receive a
 * whole new object. A PlaybackSession in playbackSession collects counters and failure details
 * inside blocks synchronized on the session itself; once reportSession marks it reported,
 * recordSwitch and recordRebuffer stop changing it. Loading work runs on viewModelScope and is
 * tracked through the Job fields, which isLoadBusy inspects to decide whether a load may start.
 */
package player

import android.os.SystemClock
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenvaria.tv.data.model.Episode
import app.sync3.StreamSource
import com.zenvaria.tv.data.repository.PlaybackRepository
import com.zenvaria.tv.data.repository.SkipInterval
import com.zenvaria.tv.data.repository.SourceMemory
import com.zenvaria.tv.data.repository.StreamKeys
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import logging.PlaybackLog
import org.json.JSONException
import org.json.JSONObject
import sourcelist.SourceLists
import sources.StreamVariants
import telemetry.PlaybackSession
import telemetry.SelectionMode
import telemetry.SessionReports
import telemetry.SourceChoiceLog
import telemetry.SwitchReason
import telemetry.TelemetryApi
import telemetry.TelemetrySender
import java.util.Locale

/** How far past the start position an automatic switch to a dubbed source is still made. */
const val AUTO_LANGUAGE_LOOKBACK_MS = 180000L

/**
 * View model for playback; the skip lead, trail and minimum-length values shape the window in
 * which updateSkipInterval shows a skip interval.
 */
class PlayerViewModel(
    val telemetryApi: TelemetryApi,
    val playbackRepository: PlaybackRepository,
    val sourceMemory: SourceMemory,
    val autoNextState: AutoNextState,
    val skipLeadMs: Long,
    val skipTrailMs: Long,
    val skipMinLengthMs: Long,
    val skipHideDelayMs: Long,
) : ViewModel() {

    var episodeSwitchRequested: Boolean = false
    var languageHint: String? = null
    /**
     * Identity of the skip interval last published, used by updateSkipInterval to avoid
     * republishing the same interval.
     */
    var lastSkipIntervalKey: String? = null
    /**
     * Set once an automatic language switch is made; while true, maybeSwitchToPreferredLanguage
     * returns immediately.
     */
    var languageSwitchDone: Boolean = false
    var autoLanguageSwitchEnabled: Boolean = false
    var playbackSession: PlaybackSession? = null
    var failureWatchJob: Job? = null
    var previousStream: StreamSource? = null
    var streamLoadJob: Job? = null
    var progressJob: Job? = null
    var subtitleJob: Job? = null
    var resolveJob: Job? = null
    var loadJob: Job? = null
    var countdownJob: Job? = null
    var bufferWatchJob: Job? = null
    var retryJob: Job? = null
    var alternateLoadJob: Job? = null
    /**
     * Selects which job isLoadBusy checks: alternateLoadJob when true, loadJob together with
     * loadReady when false.
     */
    var useAlternateLoader: Boolean = false
    var loadReady: Boolean = false
    /**
     * Inputs of the last language check that found no replacement; cleared at the start of every
     * check.
     */
    var pendingLanguageSwitch: PendingLanguageSwitch? = null

    val mutableState = MutableStateFlow(PlayerState())
    val state: StateFlow<PlayerState> = mutableState.asStateFlow()

    /**
     * Intervals checked by updateSkipInterval; when empty, any interval still shown is cleared.
     */
    var skipIntervals: List<SkipInterval> = emptyList()
    val sessionMutex: Mutex = Mutex()

    /**
     * Switches at most once per view model lifetime to a ranked source whose audio fully matches
     * the preferred language, as long as playback is still near its start position.
     */
    fun maybeSwitchToPreferredLanguage(
        stream: StreamSource,
        audioLanguages: List<String>,
        assessment: SourceAudioAssessment,
        language: String,
        positionMs: Long,
    ) {
        // Cleared before the early returns so a stale pending switch never outlives a newer check.
        pendingLanguageSwitch = null
        if (languageSwitchDone || !autoLanguageSwitchEnabled) return
        val target = LanguageCodes.normalize(language)
        if (target.isBlank() || target == "none" || audioLanguages.isEmpty()) return
        // The current source already carries the wanted audio language.
        if (audioLanguages.any { AudioLanguageMatcher.matches(it, target) }) return
        if (assessment.mode != AudioPreferenceMode.PREFERRED) return
        // A negative start counts as 0. Example: start 60000 and position 200000 gives 140000,
        // within the 180000 lookback, so the check goes on; position 250000 gives 190000 and the
        // method returns.
        if (positionMs - mutableState.value.startPositionMs.coerceAtLeast(0L) > AUTO_LANGUAGE_LOOKBACK_MS) return

        val currentKey = StreamKeys.keyOf(stream)
        // Each listed stream is expanded into its variants so those can be candidates as well.
        val expanded = ArrayList<StreamSource>()
        for (candidate in mutableState.value.streams) {
            expanded.addAll(StreamVariants.expand(candidate))
        }
        val replacement = rankCandidatesForLanguage(target, expanded).firstOrNull { candidate ->
            if (candidate.audio.foreignCount != 0 || candidate.audio.unknownCount != 0 || candidate.penalty != 0) {
                return@firstOrNull false
            }
            val other = candidate.stream
            if (StreamKeys.keyOf(other) == currentKey) return@firstOrNull false

            // Skip sources that are the same file as the one playing.
            val otherHash = other.infoHash?.trim()?.lowercase(Locale.ROOT)?.takeIf { !it.isBlank() }
            // Hashes are compared trimmed and lower-cased, and a match counts as the same file
            // only when fileIdx is also equal.
            if (otherHash != null) {
                val currentHash = stream.infoHash?.trim()?.lowercase(Locale.ROOT)
                if (otherHash == currentHash && other.fileIdx == stream.fileIdx) return@firstOrNull false
            }
            val otherFilename = other.hints?.filename?.trim()?.takeIf { !it.isBlank() }
            if (otherFilename != null && otherFilename == stream.hints?.filename?.trim()) {
                return@firstOrNull false
            }
            // Video hashes shorter than 8 characters are not used for this comparison.
            val otherVideoHash = other.hints?.videoHash?.trim()?.lowercase(Locale.ROOT)?.takeIf { it.length >= 8 }
            if (otherVideoHash != null &&
                otherVideoHash == stream.hints?.videoHash?.trim()?.lowercase(Locale.ROOT)
            ) {
                return@firstOrNull false
            }
            val url = other.url
            // A candidate must also have a non-blank URL to be playable.
            url != null && !url.isBlank()
        }?.stream

        if (replacement != null) {
            // Set before playback starts, so a later check cannot trigger a second automatic
            // switch.
            languageSwitchDone = true
            PlaybackLog.debug("languageSwitch from=" + describeStream(stream) + " to=" + describeStream(replacement))
            mutableState.value = mutableState.value.copy(statusMessage = "Trocando para uma fonte dublada")
            recordSwitch(SwitchReason.SWITCH)
            // A negative position is replaced by 0 before the replacement is played.
            playStream(replacement, if (positionMs >= 0L) positionMs else 0L)
            return
        }
        pendingLanguageSwitch = PendingLanguageSwitch(currentKey, audioLanguages, assessment, language)
    }

    /**
     * Updates state synchronously, cancelling the countdown, disarming auto-next, hiding the
     * next-episode card and bumping episodeLoadCount, before the episode load is launched
     * asynchronously.
     */
    fun playEpisode(episode: Episode) {
        episodeSwitchRequested = true
        countdownJob?.cancel()
        autoNextState.armed = false
        mutableState.value = mutableState.value.copy(
            currentEpisode = episode,
            episodeLoadCount = mutableState.value.episodeLoadCount + 1,
            showNextEpisodeCard = false,
        )
        viewModelScope.launch { loadEpisode(episode) }
    }

    fun reportSession(session: PlaybackSession, outcome: String) {
        // Each session is reported only once.
        synchronized(session) {
            if (session.reported) return
            session.reported = true
        }
        val value = mutableState.value
        // If building the report throws, nothing is sent, and since the session is already marked
        // reported it is never sent later.
        val report = runCatching {
            SessionReports.build(
                session,
                outcome,
                value.contentId,
                SystemClock.elapsedRealtime() - session.startedAtMs,
                System.currentTimeMillis(),
                LanguageCodes.normalize(value.preferredAudioLanguage),
                value.subtitleLanguage,
            )
        }.getOrNull() ?: return
        TelemetrySender.send(telemetryApi, report)
    }

    fun setStatusMessage(text: String) {
        mutableState.value = mutableState.value.copy(statusMessage = text)
    }

    /**
     * Records only the first source of a session, and only while the session has not failed; the
     * language hint is copied in only if the session has none yet.
     */
    fun recordInitialSource(stream: StreamSource?, autoSelected: Boolean) {
        val session = playbackSession ?: return
        if (session.languageHint.isNullOrBlank()) {
            session.languageHint = languageHint
        }
        if (session.initialSource == null && !session.failed && stream != null) {
            session.initialSource = runCatching {
                val language = mutableState.value.preferredAudioLanguage
                // An empty preferred language falls back to "en"; if the snapshot throws,
                // initialSource stays null while the auto flag and timestamp are still set.
                SourceInfo.snapshot(stream, if (language.isBlank()) "en" else language, languageHint)
            }.getOrNull()
            session.initialSourceAuto = autoSelected
            session.initialSourceAtMs = SystemClock.elapsedRealtime()
        }
    }

    /**
     * Normalizes the list, keeps language candidates, then sorts with nested comparators: key 12
     * decides first, then 8, 11, 10, 7, 9, 6, 5 and finally 2, each consulted only on a tie of the
     * previous one.
     */
    fun rankedStreams(language: String, streams: List<StreamSource>): ArrayList<StreamSource> {
        val candidates = candidatesForLanguage(language, SourceLists.normalize(streams))
        val order = CandidateThenComparator(
            8,
            CandidateThenComparator(
                11,
                CandidateThenComparator(
                    10,
                    CandidateThenComparator(
                        7,
                        CandidateThenComparator(
                            9,
                            CandidateThenComparator(6, CandidateThenComparator(5, CandidateComparator(2))),
                        ),
                    ),
                ),
            ),
        )
        // sortedWith is stable, so candidates equal under every key keep their incoming order.
        val sorted = candidates.sortedWith(CandidateThenComparator(12, order))
        return sorted.mapTo(ArrayList()) { it.stream }
    }

    fun recordRebuffer() {
        val session = playbackSession ?: return
        synchronized(session) {
            if (!session.reported && !session.failed) {
                // The counter saturates at 255, so a session at 255 stays at 255; rebuffers after
                // reporting or failure are ignored.
                session.rebufferCount = (session.rebufferCount + 1).coerceAtMost(255)
            }
        }
    }

    /**
     * Unlike rankedStreams, the list is not normalized first and the ranking comes from
     * rankCandidatesForLanguage.
     */
    fun streamsForLanguage(language: String, streams: ArrayList<StreamSource>): ArrayList<StreamSource> {
        return rankCandidatesForLanguage(language, streams).mapTo(ArrayList()) { it.stream }
    }

    fun recordSwitch(reason: SwitchReason) {
        val session = playbackSession ?: return
        // Read before locking so the cancellation below can tell whether this call cleared a
        // failure.
        val wasFailed = session.failed
        synchronized(session) {
            if (session.reported) return@synchronized
            // A wrong-duration switch counts separately and makes the session recoverable by
            // switch exactly when it has already failed.
            if (reason == SwitchReason.WRONG_DURATION) {
                session.wrongDurationCount++
                session.recoverableBySwitch = session.failed
            } else {
                if (session.failed) {
                    // On a failed session only a SWITCH that is marked recoverable goes further;
                    // any other reason returns without counting anything.
                    if (reason != SwitchReason.SWITCH || !session.recoverableBySwitch) return@synchronized
                    // A switch away from a failed source clears the recorded failure.
                    session.failed = false
                    session.failureCode = null
                    session.failureAtMs = 0L
                    session.failurePositionMs = 0L
                    session.failureCause = null
                    session.failureSource = null
                    session.failureMessage = ""
                    session.failureDetail = ""
                }
                session.recoverableBySwitch = false
                // Ordinals 0, 1 and 2 map to error, stall and manual counters; any other ordinal
                // is not counted.
                when (reason.ordinal) {
                    0 -> session.errorSwitchCount++
                    1 -> session.stallSwitchCount++
                    2 -> session.manualSwitchCount++
                    else -> Unit
                }
            }
        }
        // The failure watch is cancelled only when this call cleared an earlier failure.
        if (wasFailed && !session.failed) {
            failureWatchJob?.cancel()
        }
    }

    /**
     * With the alternate loader, the view model is busy only while alternateLoadJob is active;
     * otherwise it is busy when loading is not ready or when an active loadJob other than the
     * caller exists, so a running load can ask without seeing itself as busy.
     */
    fun isLoadBusy(caller: CoroutineScope): Boolean {
        if (useAlternateLoader) {
            val current = alternateLoadJob
            if (current != null && current.isActive) {
                return true
            }
        } else {
            val current = loadJob
            val otherActive = current != null && current !== caller && current.isActive
            if (!loadReady || otherActive) {
                return true
            }
        }
        return false
    }

    fun recordSourceChoice(stream: StreamSource, mode: SelectionMode, positionMs: Long, durationMs: Long) {
        // Errors from logging the choice are swallowed; a manual choice still flags the session.
        runCatching {
            SourceChoiceLog.record(stream, mediaIdentity(), mode, positionMs, durationMs)
        }
        if (mode == SelectionMode.MANUAL) {
            playbackSession?.manualSourceChoice = true
        }
    }

    /**
     * Returns null for no stream; missing quality or language labels become empty strings rather
     * than being left out.
     */
    @Throws(JSONException::class)
    fun sourceJson(stream: StreamSource?): JSONObject? {
        if (stream == null) {
            return null
        }
        val language = mutableState.value.preferredAudioLanguage
        // Assesses with "en" when no preferred audio language is set, matching
        // recordInitialSource.
        val assessment = assessAudio(stream, if (language.isBlank()) "en" else language)
        val json = JSONObject().put("origin", SourceInfo.origin(stream)).put("origin_key", SourceInfo.originKey(stream))
            .put("name", SourceInfo.displayName(stream.name))
        val quality = AssessmentLabels.quality(assessment.quality)
        val withQuality = json.put("quality", quality ?: "")
        val languageLabel = AssessmentLabels.language(assessment)
        return withQuality.put("language", languageLabel ?: "").put("protocol", SourceInfo.protocol(stream))
    }

    fun reloadSources(force: Boolean) {
        viewModelScope.launch { loadSources(force) }
    }

    fun assessAudio(stream: StreamSource, language: String): SourceAudioAssessment {
        // Also passes the view model's language hint to the assessment.
        return AudioLanguageMatcher.assess(stream, language, languageHint)
    }

    fun refreshSkipIntervals() {
        viewModelScope.launch { loadSkipIntervals() }
    }

    /**
     * Builds a one-line log description in which blank addon, quality and size fields show as "-"
     * and the source text is cut to 90 characters, for example "addon=- q=1080p size=-
     * cached=false score=… src=…".
     */
    fun describeStream(stream: StreamSource?): String {
        if (stream == null) {
            return "none"
        }
        val addonName = stream.addonName
        val addon = if (addonName.isBlank()) "-" else addonName
        val quality = stream.quality
        val qualityLabel = if (quality.isBlank()) "-" else quality
        val size = stream.size
        val sizeLabel = if (!size.isBlank()) size else "-"
        val cached = stream.hints?.cached == true
        val score = sourceScore(stream)
        val source = stream.source.take(90)
        return "addon=" + addon + " q=" + qualityLabel + " size=" + sizeLabel + " cached=" + cached +
            " score=" + score + " src=" + source
    }

    fun updateSkipInterval(positionMs: Long) {
        if (skipIntervals.isNotEmpty()) {
            val active = skipIntervals.firstOrNull { interval ->
                var end = interval.endMs - skipTrailMs
                val minimumEnd = interval.startMs + skipMinLengthMs
                if (end < minimumEnd) {
                    end = minimumEnd
                }
                positionMs >= interval.startMs - skipLeadMs && positionMs < end
            }
            val shown = mutableState.value.activeSkipInterval
            if (active != null) {
                val key = active.type.toString() + ":" + active.startMs + ":" + active.endMs + ":" + active.provider
                // The same interval already shown is not republished, which keeps a user's
                // dismissal from being reset.
                if (shown != null && key == lastSkipIntervalKey) {
                    return
                }
                lastSkipIntervalKey = key
                // A newly active interval resets skipDismissed so its button shows again.
                mutableState.value = mutableState.value.copy(activeSkipInterval = active, skipDismissed = false)
                return
            }
            if (shown != null) {
                lastSkipIntervalKey = null
                mutableState.value = mutableState.value.copy(activeSkipInterval = null, skipDismissed = false)
            }
            return
        }
        // With no intervals loaded, whatever interval is still shown is cleared.
        if (mutableState.value.activeSkipInterval != null) {
            mutableState.value = mutableState.value.copy(activeSkipInterval = null, skipDismissed = false)
        }
    }
}
