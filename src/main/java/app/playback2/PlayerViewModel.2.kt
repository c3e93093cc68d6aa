/*
 * Chooses and starts a stream for playback, and works out where playback should resume.
 * autoplayPreferredStream picks one candidate, writes a one-time autoplay trace result, logs the
 * choice and passes the stream to switchToStream. switchToStream checks the stream, narrows its
 * audio tracks and cancels pending jobs. It then clears the error and recovery fields and launches
 * resolveAndStart with a ResolutionToken numbered from requestTracker. resolveResumeSeed merges
 * local and synced progress into a start position and a stored source. playbackItem must be set
 * before a switch, or switchToStream returns without starting anything.
 */
package app.playback2

import com.zenvaria.tv.data.repository.ContentAdvisoryRepository
import android.content.Context
import android.os.SystemClock
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenvaria.tv.data.model.MediaType
import com.zenvaria.tv.data.model.PlaybackItem
import app.sync3.StreamSource
import com.zenvaria.tv.data.repository.AuthRepository
import com.zenvaria.tv.data.repository.ContinueWatchingRepository
import com.zenvaria.tv.data.repository.IptvRepository
import com.zenvaria.tv.data.repository.KidsContentRepository
import com.zenvaria.tv.data.repository.LastGoodPlaybackMatcher
import com.zenvaria.tv.data.repository.LastGoodPlaybackPreference
import com.zenvaria.tv.data.repository.LauncherRepository
import com.zenvaria.tv.data.repository.MediaRepository
import com.zenvaria.tv.data.repository.ProfileRepository
import com.zenvaria.tv.data.repository.SettingsRepository
import com.zenvaria.tv.data.repository.StreamRepository
import com.zenvaria.tv.data.repository.SubtitleRepository
import com.zenvaria.tv.data.repository.SyncRepository
import com.zenvaria.tv.data.repository.WatchHistoryRepository
import app.diagnostics.ProcessDiagnostics
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import logging.CrashReporter
import logging.PlaybackLog
import telemetry.AutoplayTrace
import telemetry.AutoplayTraceResult
import telemetry.PlaybackTelemetry
import tracking.RequestTracker
import java.util.Locale
import kotlin.math.max

/**
 * Session state is kept in plain var fields next to playerState, with no locking; switchToStream
 * resets several of these fields before each new start.
 */
class PlayerViewModel(
    val context: Context,
    val settingsRepository: SettingsRepository,
    val mediaRepository: MediaRepository,
    val streamRepository: StreamRepository,
    val syncRepository: SyncRepository,
    val continueWatchingRepository: ContinueWatchingRepository,
    val watchHistoryRepository: WatchHistoryRepository,
    val iptvRepository: IptvRepository,
    val profileRepository: ProfileRepository,
    val kidsContentRepository: KidsContentRepository,
    val subtitleRepository: SubtitleRepository,
    val authRepository: AuthRepository,
    val contentAdvisoryRepository: ContentAdvisoryRepository,
    val playbackTelemetry: PlaybackTelemetry,
    val launcherRepository: LauncherRepository
) : ViewModel() {

    val playerState = MutableStateFlow(PlayerState())

    /**
     * Lazy, so device detection runs once, the first time autoplayPreferredStream scores
     * compatibility.
     */
    val deviceCapabilities by lazy { DeviceCapabilities.detect(context) }

    /**
     * Its counter is incremented once per switchToStream call that gets past the validation and
     * playbackItem checks, so each launched resolution carries a higher number than the one
     * before.
     */
    val requestTracker = RequestTracker()

    /**
     * Cleared together with streamRecovery and streamFailure on every started switch.
     */
    var failoverAttempted = false
    var streamRecovery: StreamRecovery? = null
    var playbackItem: PlaybackItem? = null
    /**
     * A positive value marks the autoplay trace as a resume, even when currentPosition is still
     * zero.
     */
    var resumeStartMs: Long? = null
    var lastGoodPlayback: LastGoodPlaybackPreference? = null
    var playbackErrorMessage: String? = null
    var playbackErrorDetail: String? = null
    var autoSelectedSource = false
    /**
     * Gets a result at most once, and only while it has no result, no failure and is not
     * abandoned.
     */
    var autoplayTrace: AutoplayTrace? = null
    var openedFromNextEpisode = false
    var sourceAnchor: SourceAnchor? = null
    var streamProfileHint: String? = null
    /**
     * Holds the latest launched resolution; cancelled by the next switch and cleared only by its
     * own completion.
     */
    var sourceSwitchJob: Job? = null
    var startupWatchdogJob: Job? = null
    var streamFailure: StreamFailure? = null

    fun autoplayPreferredStream(preferredAudio: String, streams: List<StreamSource>) {
        val candidates = autoplayCandidates(preferredAudio, streams)
        // No candidates means nothing is selected, nothing is traced and nothing is started.
        if (candidates.isEmpty()) return
        val selection = selectAutoplayStream(preferredAudio, true, candidates)
        // This fallback chain never yields null: autoplay choice, then the first audio-language
        // match, then the first candidate.
        val selected = selection.autoplayStream
            ?: pickByAudioLanguage(preferredAudio, candidates)
            ?: candidates.first()
        val lastGood = lastGoodPlayback
        val commonCandidates = selection.decision.candidateCount
        val fromNextEpisode = openedFromNextEpisode
        // Reports "used" whenever the selected stream matches the last good playback, even if the
        // decision came from another source.
        val selectionSource = if (lastGood != null && LastGoodPlaybackMatcher.matches(lastGood, selected)) {
            "used"
        } else {
            selection.decision.source
        }
        val trace = autoplayTrace
        if (trace != null && trace.result == null && trace.failure == null && !trace.isAbandoned) {
            val now = SystemClock.elapsedRealtime()
            val state = playerState.value
            // Any exception while building the result leaves trace.result null, so a later call
            // can still fill it. The elapsed time is now minus startedAtMs, for example 12_500 −
            // 10_000 = 2_500 ms.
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
        // True only when the decision came from "used" and the selected stream is the very same
        // instance (===), not just an equal one.
        val usedResume = selection.decision.source == "used" && selected === selection.decision.stream
        val preferredStream = selection.preferredNavigationStream
        val usedPreferred = preferredStream != null && selected === preferredStream
        val candidateCount = selection.decision.candidateCount
        // True when the selected stream came from the language or first-candidate fallback.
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
        // An unvalidated stream is reported and dropped before any job is cancelled or any state
        // changes.
        if (!hasValidatedIdentity(requestedStream)) {
            CrashReporter.report(
                IllegalStateException("Fonte sem identidade validada bloqueada"),
                streamDiagnostics("unvalidated_stream_blocked", requestedStream)
            )
            return
        }
        ProcessDiagnostics.setStatus("switching_source")
        // A blank preferred language falls back to "en" for the audio-track pick.
        var language = playerState.value.preferredAudioLanguage
        if (language.isBlank()) {
            language = "en"
        }
        // Only streams with audio tracks are narrowed; if none match the language, audioTracks is
        // cleared on a copy and the original stream is left unchanged.
        val stream = if (!requestedStream.audioTracks.isNullOrEmpty()) {
            pickByAudioLanguage(language, listOf(requestedStream))
                ?: requestedStream.copy(audioTracks = null)
        } else {
            requestedStream
        }
        sourceSwitchJob?.cancel()
        startupWatchdogJob?.cancel()
        // Pending jobs are already cancelled at this point, so a call without a playbackItem still
        // stops earlier work.
        val item = playbackItem ?: return
        if (userSwitch) {
            sourceAnchor = buildSourceAnchor(stream)
        }
        if (userSwitch || autoSelected) {
            // isSwitchingSource becomes true only for user switches; an automatic switch resets it
            // to false.
            playerState.value = playerState.value.copy(isSwitchingSource = userSwitch)
        }
        if (userSwitch || autoSelected) {
            autoSelectedSource = autoSelected
        }
        // Counts as automatic only when the user did not also request the switch.
        applySelectedStream(stream, autoSelected && !userSwitch)
        playbackErrorMessage = null
        playbackErrorDetail = ""
        streamFailure = null
        failoverAttempted = false
        streamRecovery = null
        // The token pairs the new counter value with the current item.
        val token = ResolutionToken(requestTracker.counter.incrementAndGet(), item)
        val job = viewModelScope.launch {
            resolveAndStart(stream, startPositionMs, requestedStream, token, item)
        }
        sourceSwitchJob = job
        job.invokeOnCompletion {
            // A newer switch may already have replaced sourceSwitchJob, so only the job that is
            // still current clears it.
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
        // A null or negative requested start becomes 0, which lets stored progress decide the
        // position.
        var startMs = if (requestedStartMs == null || requestedStartMs < 0L) 0L else requestedStartMs
        val localProgress = continueWatchingRepository.findProgressForMedia(mediaType, mediaId, season, episode)
        val localStartMs = if (localProgress == null) {
            0L
        } else {
            localResumePositionMs(localProgress, mediaType, mediaId, season, episode)
        }
        // A failed remote lookup counts as having no remote progress.
        val cwItem = runCatching {
            syncRepository.findContinueWatchingItem(mediaType, mediaId, season, episode)
        }.getOrNull()
        val remoteStartMs = if (cwItem != null) {
            // A bookmark wins. Otherwise the percentage is used only between 1 and 99: for example
            // 3600 s at 25% gives 900 s, which is 900_000 ms, while 0% or 100% gives 0.
            if (cwItem.bookmarkSeconds > 0L) {
                cwItem.bookmarkSeconds * 1000L
            } else if (cwItem.durationSeconds <= 0L) {
                0L
            } else {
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
        // An explicit positive start is kept as is; otherwise the larger of local and remote is
        // used.
        if (startMs <= 0L) {
            startMs = if (localStartMs <= 0L && remoteStartMs <= 0L) {
                0L
            } else {
                max(localStartMs, remoteStartMs)
            }
        }
        // Remote wins ties as long as it is positive, for example local 60_000 and remote 60_000
        // takes the remote stream fields.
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
        // Below 30 seconds the position is still returned, but all three source fields are null.
        // For example, startMs 29_000 gives a seed with no stored stream.
        return ResumeSeed(
            if (startMs < 0L) 0L else startMs,
            if (hasResume) streamKey else null,
            if (hasResume) addonId else null,
            if (hasResume) streamName else null
        )
    }

    /**
     * The key is scoped to the profile through settingsRepository.
     */
    fun defaultAudioLanguageKey() = settingsRepository.profileKey("default_audio_language")

    fun secondarySubtitleKey() = settingsRepository.profileKey("secondary_subtitle")

    companion object {
        // Trims and lowercases with Locale.ROOT, then maps the English and Portuguese spellings to
        // one of three labels. Null or unknown input returns "Off".
        fun normalizeFrameRateMode(value: String?): String {
            return when (value?.trim()?.lowercase(Locale.ROOT)) {
                "only if seamless", "seamless only", "only_if_seamless", "seamless", "somente sem cortes" -> "Seamless only"
                "always", "sempre" -> "Always"
                "off", "desligado" -> "Off"
                else -> "Off"
            }
        }
    }
}
