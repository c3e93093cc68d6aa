/*
 * Handles a stream URL after it loads, using the view model's wait-video check to choose a path.
 * If the URL matches retryToken and it is a wait video, not started manually, with fewer than two
 * automatic switches so far, it tries to switch to another source or falls back to telling the
 * user. If the URL matches but no automatic switch applies, it marks the URL as current and starts
 * a playback attempt through PlaybackUtils.launchPlaybackAttempt. Any other URL only gets l0
 * called on the player control and stallCount cleared. The state holders pass unchanged into
 * trySwitchSource and launchPlaybackAttempt, so both work on the same shared state.
 */
package app.playback2

import app.core.Redactor
import app.sync3.SessionEvent
import com.zenvaria.tv.data.model.MediaType
import com.zenvaria.tv.data.model.Stream2
import q0.u0_2
import q0.y0_2
import q0.z0_2

private suspend fun waitVideoHandler(
    viewModel: PlayerViewModel,
    targetItem: Stream2?,
    portugueseAudioHint: Long,
    streamUrl: String?,
    startTracking: Boolean,
    headers: String?,
    rating: Long,
    mediaId: Long,
    playerControl: t4.r0_2,
    loadingAlternativeStream: u0_2<String?>,
    retryToken: u0_2<String?>,
    abortErrorMessage: Float,
    stallCount: u0_2<String?>,
    stallRetryCount: u0_2<Int>,
    selectedExternalAudioUri: u0_2<Boolean>,
    dimmed: u0_2<Any?>,
    stallTracker: StallTracker,
    capabilityProfile: PlaybackVideoCapabilityProfile,
    buffering: u0_2<PlayerUiState>,
    connectionWarningFlag: u0_2<Any?>,
    wasInBuffer: u0_2<Any?>,
    lastLoggedPositionSec: z0_2,
    permit: Map<*, *>,
    autoAdaptHintEmitted: u0_2<Any?>,
    cdnFailoverEmitted428: u0_2<Any?>,
    stallDiagHasFatal: u0_2<Any?>,
    bufferingNeedsTracksRerender: u0_2<Any?>,
    hlsBufferFiller: u0_2<Any?>,
    startTimeMs: z0_2,
    mkvSelectedCandidateStream: u0_2<Any?>,
    currentState: z0_2,
    zeroWatchdogTimeoutMs: z0_2,
    mkvNativePlaybackStartMs: u0_2<Any?>,
    mkvBlackVideoProbeDone: u0_2<Any?>,
    mkvBlackVideoSwitchCount: u0_2<Any?>,
    mkvBlackVideoDebounceMs: u0_2<Any?>,
    switchStatusMessage: u0_2<String?>,
    mkvPlayingConfirmedMs: u0_2<Any?>,
    expanded: u0_2<Any?>,
    mkvAltPlaybackSpeed: u0_2<Any?>,
    loading: u0_2<Any?>,
    mkvZeroProgressProbeDone: y0_2,
    mkvAltPlaybackBaselineSec: u0_2<Any?>,
    gdInternalCastCandidates: u0_2<Any?>,
    waitingForSources: u0_2<Boolean>,
    sourceMessage: u0_2<String?>,
    gdInternalCastIndex: u0_2<Any?>,
    selectedFlag: u0_2<Any?>,
    booleanState: u0_2<Any?>,
    mkvAltPlaybackBaselineAtMs: y0_2,
    mkvDiagReported: y0_2,
    tunnelEnabled: u0_2<Any?>,
    tunnelRetryAttempted: u0_2<Any?>,
    mkvAltCooldownUntilMs: y0_2,
    altPlaybackEscalated: u0_2<Any?>,
    seekPreviewFrame: u0_2<Any?>,
    downloadSegmentCount: y0_2,
    currentPlayWhenReady: u0_2<Any?>,
    switchStartedAtMs: u0_2<Long?>,
    currentStreamUrl: u0_2<String?>,
    waitVideoUrl: u0_2<String?>,
    mediaType: MediaType,
    fallbackAudioPositionMs: Int,
    season: Int?,
    episode: Int?,
    scope: wg.a0_2,
    audioOffsetMs: u0_2<Any?>,
    activeRequestToken: u0_2<Any?>,
    nextNextEpisodePrefetchedForItem: u0_2<Any?>,
    preferredAudioLanguageApplied: u0_2<Any?>,
    lastPauseTime: u0_2<Any?>,
    autoSkipSecondsValue: u0_2<Any?>,
    failedQualities: u0_2<Any?>,
    initialSeekPerformed: y0_2,
) {
    // portugueseAudioHint is given to the wait-video check and logged below as durationMs.
    val loadedList = viewModel.isWaitVideo(targetItem, portugueseAudioHint)
    if (loadedList) {
        viewModel.recordSessionEvent(SessionEvent.WAIT_VIDEO)
    }
    // The alternative-stream marker is cleared only when it names this URL, so a marker that names
    // another URL stays.
    if (loadingAlternativeStream.value == streamUrl) {
        loadingAlternativeStream.value = null
    }
    // Only the URL held in retryToken can switch sources or start playback. For any other URL,
    // only the cleanup at the end runs.
    val isCurrentSwitchUrl = retryToken.value == streamUrl
    if (isCurrentSwitchUrl) {
        // Automatic switching away from a wait video is attempted at most twice.
        if (loadedList && !startTracking && stallRetryCount.value < 2) {
            // The counter goes up before the switch, so the first attempt reads 1 and the second
            // reads 2. After that, the guard fails and later loads take the playback path.
            stallRetryCount.value++
            runCatching { (playerControl as d5.i0_2).m0() }
            runCatching { (playerControl as d5.i0_2).l0(abortErrorMessage) }
            stallCount.value = null
            selectedExternalAudioUri.value = false
            PlaybackUtils.setDimmed(dimmed, true)
            // A true result ends the handler after the status message and switch start time are
            // set. A false result goes on to check whether any alternative exists.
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
            if (clearAudio) {
                val attempt = stallRetryCount.value
                Redactor.redactMessage("wait_video switch durationMs=$portugueseAudioHint switches=$attempt")
                switchStatusMessage.value = "Esta fonte ainda não está pronta (só um vídeo de espera). Abrindo outra…"
                switchStartedAtMs.value = System.currentTimeMillis()
                return
            }
            // This branch is entered only when the buffering state has no alternatives and no
            // alternative stream, so the alternative URL decides what happens next.
            if (!buffering.value.hasAlternatives && buffering.value.alternativeStream == null) {
                val altUrl = buffering.value.alternativeUrl
                // With no usable alternative URL, the user is asked to pick another source and the
                // loading and expanded flags are set. The waiting-for-sources state is not
                // entered.
                if (altUrl == null || ug.l_2.Q0(altUrl)) {
                    Redactor.redactMessage("wait_video no_alternative durationMs=$portugueseAudioHint")
                    switchStatusMessage.value = null
                    PlaybackUtils.setLoading(loading, true)
                    PlaybackUtils.setExpanded(expanded, true)
                    viewModel.showMessage("Esta fonte ainda não está pronta: é só um vídeo de espera. Escolha outra fonte.")
                    return
                }
            }
            // Reached when some alternative exists: the same status text as a successful switch is
            // shown, the switch start is stamped, and the handler waits for sources with the
            // selection flags set.
            Redactor.redactMessage("wait_video waiting_sources durationMs=$portugueseAudioHint")
            switchStatusMessage.value = "Esta fonte ainda não está pronta (só um vídeo de espera). Abrindo outra…"
            switchStartedAtMs.value = System.currentTimeMillis()
            waitingForSources.value = true
            sourceMessage.value = "Esta fonte ainda não está pronta: é só um vídeo de espera. Escolha outra fonte."
            PlaybackUtils.setSelectedFlag(selectedFlag, true)
            PlaybackUtils.setBooleanState(booleanState, true)
            return
        }
        // Reached when the URL is current but no automatic switch applies, either because it is a
        // normal stream, it was started manually, or two switches have already happened.
        runCatching { (playerControl as d5.i0_2).l0(abortErrorMessage) }
        stallCount.value = null
        currentStreamUrl.value = streamUrl
        // waitVideoUrl holds this URL only while it is a wait video and is reset to null for a
        // normal stream.
        waitVideoUrl.value = if (loadedList) streamUrl else null
        if (loadedList) {
            Redactor.redactMessage("wait_video playing manual=$startTracking switches=${stallRetryCount.value} durationMs=$portugueseAudioHint")
            viewModel.setStatusText("Esta fonte ainda não está pronta: é só um vídeo de espera")
        }
        // Headers, rating, mediaId, playerControl and all the shared holders are passed through,
        // so the attempt updates the same state this handler just set.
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
    // A URL that is not current still gets l0 and a cleared stallCount, but no source switch or
    // playback attempt.
    runCatching { (playerControl as d5.i0_2).l0(abortErrorMessage) }
    stallCount.value = null
}
