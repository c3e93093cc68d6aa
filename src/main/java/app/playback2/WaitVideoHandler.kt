package app.playback2

import app.core.Redactor
import app.sync3.SessionEvent
import com.zenvaria.tv.data.model.MediaType
import com.zenvaria.tv.data.model.Stream2
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState

private suspend fun waitVideoHandler(
    viewModel: PlayerViewModel,
    targetItem: Stream2?,
    portugueseAudioHint: Long,
    streamUrl: String?,
    startTracking: Boolean,
    headers: String?,
    rating: Long,
    mediaId: Long,
    playerControl: androidx.media3.common.Player,
    loadingAlternativeStream: MutableState<String?>,
    retryToken: MutableState<String?>,
    abortErrorMessage: Float,
    stallCount: MutableState<String?>,
    stallRetryCount: MutableState<Int>,
    selectedExternalAudioUri: MutableState<Boolean>,
    dimmed: MutableState<Any?>,
    stallTracker: StallTracker,
    capabilityProfile: PlaybackVideoCapabilityProfile,
    buffering: MutableState<PlayerUiState>,
    connectionWarningFlag: MutableState<Any?>,
    wasInBuffer: MutableState<Any?>,
    lastLoggedPositionSec: MutableLongState,
    permit: Map<*, *>,
    autoAdaptHintEmitted: MutableState<Any?>,
    cdnFailoverEmitted428: MutableState<Any?>,
    stallDiagHasFatal: MutableState<Any?>,
    bufferingNeedsTracksRerender: MutableState<Any?>,
    hlsBufferFiller: MutableState<Any?>,
    startTimeMs: MutableLongState,
    mkvSelectedCandidateStream: MutableState<Any?>,
    currentState: MutableLongState,
    zeroWatchdogTimeoutMs: MutableLongState,
    mkvNativePlaybackStartMs: MutableState<Any?>,
    mkvBlackVideoProbeDone: MutableState<Any?>,
    mkvBlackVideoSwitchCount: MutableState<Any?>,
    mkvBlackVideoDebounceMs: MutableState<Any?>,
    switchStatusMessage: MutableState<String?>,
    mkvPlayingConfirmedMs: MutableState<Any?>,
    expanded: MutableState<Any?>,
    mkvAltPlaybackSpeed: MutableState<Any?>,
    loading: MutableState<Any?>,
    mkvZeroProgressProbeDone: MutableIntState,
    mkvAltPlaybackBaselineSec: MutableState<Any?>,
    gdInternalCastCandidates: MutableState<Any?>,
    waitingForSources: MutableState<Boolean>,
    sourceMessage: MutableState<String?>,
    gdInternalCastIndex: MutableState<Any?>,
    selectedFlag: MutableState<Any?>,
    booleanState: MutableState<Any?>,
    mkvAltPlaybackBaselineAtMs: MutableIntState,
    mkvDiagReported: MutableIntState,
    tunnelEnabled: MutableState<Any?>,
    tunnelRetryAttempted: MutableState<Any?>,
    mkvAltCooldownUntilMs: MutableIntState,
    altPlaybackEscalated: MutableState<Any?>,
    seekPreviewFrame: MutableState<Any?>,
    downloadSegmentCount: MutableIntState,
    currentPlayWhenReady: MutableState<Any?>,
    switchStartedAtMs: MutableState<Long?>,
    currentStreamUrl: MutableState<String?>,
    waitVideoUrl: MutableState<String?>,
    mediaType: MediaType,
    fallbackAudioPositionMs: Int,
    season: Int?,
    episode: Int?,
    scope: kotlinx.coroutines.CoroutineScope,
    audioOffsetMs: MutableState<Any?>,
    activeRequestToken: MutableState<Any?>,
    nextNextEpisodePrefetchedForItem: MutableState<Any?>,
    preferredAudioLanguageApplied: MutableState<Any?>,
    lastPauseTime: MutableState<Any?>,
    autoSkipSecondsValue: MutableState<Any?>,
    failedQualities: MutableState<Any?>,
    initialSeekPerformed: MutableIntState,
) {
    // portugueseAudioHint is what the logs report as durationMs. The session event is recorded
    // once per call, only for a wait video.
    val loadedList = viewModel.isWaitVideo(targetItem, portugueseAudioHint)
    if (loadedList) {
        viewModel.recordSessionEvent(SessionEvent.WAIT_VIDEO)
    }
    // Only cleared when it matches this URL, so a different pending alternative stays marked.
    if (loadingAlternativeStream.value == streamUrl) {
        loadingAlternativeStream.value = null
    }
    // Only the URL matching retryToken is acted on. Any other URL only gets l0 and a cleared
    // stallCount at the end.
    val isCurrentSwitchUrl = retryToken.value == streamUrl
    if (isCurrentSwitchUrl) {
        // Automatic switching away from a wait video is attempted at most twice.
        if (loadedList && !startTracking && stallRetryCount.value < 2) {
            stallRetryCount.value++
            runCatching { (playerControl as androidx.media3.exoplayer.ExoPlayer).stop() }
            runCatching { (playerControl as androidx.media3.exoplayer.ExoPlayer).setVolume(abortErrorMessage) }
            stallCount.value = null
            selectedExternalAudioUri.value = false
            dimmed.value = true
            val clearAudio = PlaybackUtils.trySwitchSource(
                stallTracker, viewModel, capabilityProfile, buffering,
                connectionWarningFlag, wasInBuffer, lastLoggedPositionSec, permit, autoAdaptHintEmitted, cdnFailoverEmitted428,
                stallDiagHasFatal, bufferingNeedsTracksRerender, retryToken, hlsBufferFiller, startTimeMs,
                mkvSelectedCandidateStream, currentState, zeroWatchdogTimeoutMs, mkvNativePlaybackStartMs, mkvBlackVideoProbeDone,
                mkvBlackVideoSwitchCount, mkvBlackVideoDebounceMs, switchStatusMessage, mkvPlayingConfirmedMs, expanded,
                mkvAltPlaybackSpeed, loading, mkvZeroProgressProbeDone, mkvAltPlaybackBaselineSec, gdInternalCastCandidates,
                waitingForSources, sourceMessage, gdInternalCastIndex, selectedFlag, booleanState,
                mkvAltPlaybackBaselineAtMs, mkvDiagReported, tunnelEnabled, tunnelRetryAttempted, mkvAltCooldownUntilMs,
                altPlaybackEscalated, seekPreviewFrame, downloadSegmentCount, currentPlayWhenReady,
                null, false, false, null, null,
                false, null, 512000
            )
            // The logged switch count is the value after this attempt's increment.
            if (clearAudio) {
                val attempt = stallRetryCount.value
                Redactor.redactMessage("wait_video switch durationMs=$portugueseAudioHint switches=$attempt")
                switchStatusMessage.value = "Esta fonte ainda não está pronta (só um vídeo de espera). Abrindo outra…"
                switchStartedAtMs.value = System.currentTimeMillis()
                return
            }
            // With no alternatives, no alternative stream and a null or blank alternative URL,
            // there is nothing to switch to, so the user is asked to choose.
            if (!buffering.value.hasAlternatives && buffering.value.alternativeStream == null) {
                val altUrl = buffering.value.alternativeUrl
                if (altUrl == null || altUrl.isBlank()) {
                    Redactor.redactMessage("wait_video no_alternative durationMs=$portugueseAudioHint")
                    switchStatusMessage.value = null
                    loading.value = true
                    expanded.value = true
                    viewModel.showMessage("Esta fonte ainda não está pronta: é só um vídeo de espera. Escolha outra fonte.")
                    return
                }
            }
            // Alternatives exist but no switch happened, so playback waits for sources instead.
            Redactor.redactMessage("wait_video waiting_sources durationMs=$portugueseAudioHint")
            switchStatusMessage.value = "Esta fonte ainda não está pronta (só um vídeo de espera). Abrindo outra…"
            switchStartedAtMs.value = System.currentTimeMillis()
            waitingForSources.value = true
            sourceMessage.value = "Esta fonte ainda não está pronta: é só um vídeo de espera. Escolha outra fonte."
            selectedFlag.value = true
            booleanState.value = true
            return
        }
        // Reached for a manual pick, a normal stream, or once the automatic switch limit is used
        // up. This URL is then played.
        runCatching { (playerControl as androidx.media3.exoplayer.ExoPlayer).setVolume(abortErrorMessage) }
        stallCount.value = null
        currentStreamUrl.value = streamUrl
        // Set only for wait videos, so a normal stream clears any earlier wait-video mark.
        waitVideoUrl.value = if (loadedList) streamUrl else null
        if (loadedList) {
            Redactor.redactMessage("wait_video playing manual=$startTracking switches=${stallRetryCount.value} durationMs=$portugueseAudioHint")
            viewModel.setStatusText("Esta fonte ainda não está pronta: é só um vídeo de espera")
        }
        PlaybackUtils.launchPlaybackAttempt(
            mediaType, fallbackAudioPositionMs, season, episode, scope, viewModel, audioOffsetMs,
            retryToken, currentStreamUrl, loadingAlternativeStream, hlsBufferFiller, buffering, mkvPlayingConfirmedMs,
            activeRequestToken, stallRetryCount, stallCount, selectedExternalAudioUri, dimmed, stallTracker,
            capabilityProfile, connectionWarningFlag, wasInBuffer, lastLoggedPositionSec, permit, autoAdaptHintEmitted,
            cdnFailoverEmitted428, stallDiagHasFatal, bufferingNeedsTracksRerender, startTimeMs, mkvSelectedCandidateStream,
            currentState, zeroWatchdogTimeoutMs, mkvNativePlaybackStartMs, mkvBlackVideoProbeDone, mkvBlackVideoSwitchCount,
            mkvBlackVideoDebounceMs, switchStatusMessage, expanded, mkvAltPlaybackSpeed, loading,
            mkvZeroProgressProbeDone, mkvAltPlaybackBaselineSec, gdInternalCastCandidates, waitingForSources, sourceMessage,
            gdInternalCastIndex, selectedFlag, booleanState, mkvAltPlaybackBaselineAtMs, mkvDiagReported,
            tunnelEnabled, tunnelRetryAttempted, mkvAltCooldownUntilMs, altPlaybackEscalated, seekPreviewFrame,
            downloadSegmentCount, currentPlayWhenReady, switchStartedAtMs, waitVideoUrl, nextNextEpisodePrefetchedForItem,
            preferredAudioLanguageApplied, lastPauseTime, autoSkipSecondsValue, failedQualities, initialSeekPerformed,
            headers, rating, mediaId, playerControl
        )
        return
    }
    // This URL is not the current switch target, so it is not played.
    runCatching { (playerControl as androidx.media3.exoplayer.ExoPlayer).setVolume(abortErrorMessage) }
    stallCount.value = null
}
