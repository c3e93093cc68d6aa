/*
 * When the user flags wrong content, reads the playback position from the player and reports
 * progress for the rejected stream. It then clears pending, retry and error state and opens the
 * source picker. The keys of the rejected stream, the active stream and their alternatives go into
 * the shared tried-keys set. It then asks switchToNextSource for a manual switch that resumes at
 * the same position. The recovery-in-flight flag is cleared for that call and restored only if no
 * other source could be opened.
 */
package app.playback2

import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import app.diagnostics.logEvent
import app.streams.streamKey
import app.sync3.PlayReason
import com.zenvaria.tv.data.model.Stream

/**
 * Handles the user marking the current stream as wrong content: records the rejection,
 * excludes the stream and its alternatives from further attempts and switches to another source.
 */
class WrongContentHandler(
    private val player: ExoPlayer,
    private val viewModel: PlaybackViewModel,
    private val source: Stream,
    private val showWrongContentPrompt: MutableState<Boolean>,
    private val sourcePickerVisible: MutableState<Boolean>,
    private val playbackError: MutableState<Any?>,
    private val playbackRecovery: MutableState<Any?>,
    private val resumeAutoSkipDone: MutableState<Boolean>,
    private val uiState: MutableState<PlayerUiState>,
    private val triedSourceKeys: MutableState<Set<String>>,
    private val recoveryInFlight: MutableState<Boolean>,
    private val selectedServer: PlayerSession,
    private val playbackSpeed: PlayerOverlay,
    private val duration: MutableState<*>,
    private val bufferingEvents: MutableState<*>,
    private val lastProgressPositionMs: q0.z0_2,
    private val disableProfilesTemporarily: Map<*, *>,
    private val selectionReason: MutableState<*>,
    private val selectedContentType: MutableState<*>,
    private val streamAspectRatio: MutableState<*>,
    private val channelRank: MutableState<*>,
    private val subtitle: q0.z0_2,
    private val recordedWatchEventId: MutableState<*>,
    private val duplicateStreamCount: q0.z0_2,
    private val dataObserver: q0.z0_2,
    private val trackTag: MutableState<*>,
    private val playbackAttemptToken: MutableState<*>,
    private val observedDuration: MutableState<*>,
    private val retryAttemptTweaks: MutableState<*>,
    private val statusMessage: MutableState<String?>,
    private val recoveryBlockFingerprint: MutableState<*>,
    private val playbackStartPositionMs: MutableState<*>,
    private val positionState: MutableState<*>,
    private val storageKey: q0.y0_2,
    private val activeProfile: MutableState<*>,
    private val sourceSelectionInProgress: MutableState<*>,
    private val triedAutoSources: MutableState<*>,
    private val waitingForBroadcast: MutableState<*>,
    private val selectedSource: MutableState<*>,
    private val playableSourceId: MutableState<*>,
    private val sessionConfig: MutableState<*>,
    private val isScreenshotSaving: q0.y0_2,
    private val streamSelectionReason: q0.y0_2,
    private val sessionGeneration: MutableState<*>,
    private val watchProgressSavePositionMs: MutableState<*>,
    private val episodeReturnTabIndex: q0.y0_2,
    private val episodeReturnTabIndex2: MutableState<*>,
    private val streamAudioList: q0.y0_2,
    private val streamAudioList2: MutableState<*>
) : Function0<Unit> {

    override fun invoke() {
        val exoPlayer = player as d5.i0_2
        // Clamped so a negative value from the player never becomes the resume position passed to
        // switchToNextSource below.
        val positionMs = exoPlayer.E().coerceAtLeast(0L)
        // Zero or negative values become 0, so the progress report below never receives a negative
        // duration.
        val durationMs = exoPlayer.J().takeIf { it > 0L } ?: 0L
        viewModel.reportProgress(source, PlayReason.MANUAL, durationMs.coerceAtLeast(0L), viewModel.playbackSessionId)
        // Only cleared when the pending stream is this same source; a different pending stream is
        // left in place.
        if (viewModel.pendingStream == source) {
            viewModel.pendingStream = null
        }
        viewModel.rejectedStream = source
        // The running retry is cancelled before its state is cleared, so it cannot go on retrying
        // the rejected stream; a null job is skipped.
        viewModel.retryJob?.cancel()
        showWrongContentPrompt.value = false
        viewModel.clearRetryState()
        // The picker is shown before the switch is tried, so it is already open if the failure
        // message below asks the user to choose.
        sourcePickerVisible.value = true
        logEvent("wrong_content manual positionMs=$positionMs")
        playbackError.value = null
        playbackRecovery.value = null
        resumeAutoSkipDone.value = false

        // The rejected stream, the one currently shown and their alternatives are all excluded from retries.
        val rejectedStreams = listOf(source) + (source.alternatives ?: emptyList())
        val activeStream = uiState.value.activeStream
        // With no active stream this is null and adds nothing in the next line.
        val activeStreams = activeStream?.let { listOf(it) + (it.alternatives ?: emptyList()) }
        val allStreams = rejectedStreams + (activeStreams ?: emptyList())
        // Adding to a set collapses equal keys. For example, if the active stream is the source
        // itself with two alternatives, six entries yield at most three new keys.
        triedSourceKeys.value = triedSourceKeys.value + allStreams.map { streamKey(it) }

        // The previous flag is kept so it can be put back if no other source is found.
        val wasRecoveryInFlight = recoveryInFlight.value
        recoveryInFlight.value = false
        // isAutomatic is false because the user asked for the switch, and playback resumes at the
        // position read above. A true result means another source is being opened.
        if (switchToNextSource(
                selectedServer, viewModel, playbackSpeed, duration, recoveryInFlight, bufferingEvents,
                lastProgressPositionMs, disableProfilesTemporarily, selectionReason, selectedContentType,
                playbackError, playbackRecovery, streamAspectRatio, channelRank, subtitle, recordedWatchEventId,
                duplicateStreamCount, dataObserver, trackTag, playbackAttemptToken, observedDuration,
                retryAttemptTweaks, statusMessage, resumeAutoSkipDone, recoveryBlockFingerprint,
                playbackStartPositionMs, positionState, storageKey, activeProfile, sourceSelectionInProgress,
                triedAutoSources, waitingForBroadcast, selectedSource, playableSourceId, sessionConfig,
                isScreenshotSaving, streamSelectionReason, sessionGeneration, watchProgressSavePositionMs,
                episodeReturnTabIndex, episodeReturnTabIndex2, triedSourceKeys, streamAudioList, streamAudioList2,
                isAutomatic = false,
                resumePositionMs = positionMs
            )
        ) {
            statusMessage.value = "Conte\u00fado errado marcado. Abrindo outra fonte\u2026"
        } else {
            // The earlier recovery state is restored, because nothing replaced the current
            // playback attempt.
            recoveryInFlight.value = wasRecoveryInFlight
            viewModel.showMessage("Conte\u00fado errado marcado. N\u00e3o h\u00e1 outra fonte agora: escolha uma na lista")
        }
    }
}
