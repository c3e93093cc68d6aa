/*
 * Runs the check made once a source starts playing: it fetches a resume snapshot with a 2.5 s
 * limit and acts on the result. Results go out only through the Compose MutableState holders and
 * the PlaybackViewModel passed to the constructor. If this source is still the pending one, a
 * SwitchSnapshot (a duration mismatch) leads to a source switch, a wait for sources still loading,
 * or a source error. Any other result, including a timeout, hands off to
 * PlaybackUtils.launchPlaybackAttempt, and a PlaybackEvent also goes to
 * PlaybackUtils.handlePlaybackEvent. run is a suspend function, so it must be called from a
 * coroutine, and coroutineScope is used only for the background CacheMetadata task.
 */
package app.playback2

import app.sync3.SessionEvent
import app.core.Redactor
import com.zenvaria.tv.data.model.MediaType
import com.zenvaria.tv.data.model.Stream2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Holds no state of its own beyond these constructor values; each MutableState is shared with the
 * caller, and run reads or overwrites it in place.
 */
class DurationMismatchGate(
    private val sourceKey: String,
    private val playerState: PlaybackViewModel,
    private val runtimeMs: Long,
    private val stream: Stream2?,
    private val coroutineScope: CoroutineScope,
    private val titleName: String,
    private val positionMs: Long,
    private val player: t4.r0_2,
    private val expectedDuration: Long?,
    private val selectedSource: androidx.compose.runtime.MutableState<String?>,
    private val volume: Float,
    private val errorState: androidx.compose.runtime.MutableState<Any?>,
    private val pendingSourceState: androidx.compose.runtime.MutableState<String?>,
    private val activeSourceState: androidx.compose.runtime.MutableState<String?>,
    private val streamState: androidx.compose.runtime.MutableState<Any?>,
    private val retryState: androidx.compose.runtime.MutableState<Any?>,
    private val loadingState: androidx.compose.runtime.MutableState<Any?>,
    private val errorMessageState: androidx.compose.runtime.MutableState<Any?>,
    private val gateState: androidx.compose.runtime.MutableState<Any?>,
    private val switchPolicy: StallTracker,
    private val settings: PlaybackVideoCapabilityProfile,
    private val resultState: androidx.compose.runtime.MutableState<PlayerState>,
    private val candidatesState: androidx.compose.runtime.MutableState<Any?>,
    private val candidateList: q0.z0_2,
    private val extras: Map<*, *>?,
    private val queryState: androidx.compose.runtime.MutableState<Any?>,
    private val queueState: androidx.compose.runtime.MutableState<Any?>,
    private val prefsState: androidx.compose.runtime.MutableState<Any?>,
    private val trackList: q0.z0_2,
    private val sessionState: androidx.compose.runtime.MutableState<Any?>,
    private val sourcesList: q0.z0_2,
    private val historyList: q0.z0_2,
    private val subtitleState: androidx.compose.runtime.MutableState<Any?>,
    private val audioState: androidx.compose.runtime.MutableState<Any?>,
    private val qualityState: androidx.compose.runtime.MutableState<Any?>,
    private val codecState: androidx.compose.runtime.MutableState<Any?>,
    private val messageState: androidx.compose.runtime.MutableState<Any?>,
    private val statusState: androidx.compose.runtime.MutableState<Any?>,
    private val progressState: androidx.compose.runtime.MutableState<Any?>,
    private val bufferState: androidx.compose.runtime.MutableState<Any?>,
    private val seekState: androidx.compose.runtime.MutableState<Any?>,
    private val playbackFlags: q0.y0_2,
    private val lastError: androidx.compose.runtime.MutableState<Any?>,
    private val resumeState: androidx.compose.runtime.MutableState<Any?>,
    private val gatePendingState: androidx.compose.runtime.MutableState<Any?>,
    private val warningState: androidx.compose.runtime.MutableState<Any?>,
    private val sourceRef: androidx.compose.runtime.MutableState<Any?>,
    private val pauseState: androidx.compose.runtime.MutableState<Any?>,
    private val retryCount: androidx.compose.runtime.MutableState<Any?>,
    private val speedFlags: q0.y0_2,
    private val mutedFlags: q0.y0_2,
    private val positionState: androidx.compose.runtime.MutableState<Any?>,
    private val durationState: androidx.compose.runtime.MutableState<Any?>,
    private val loopFlags: q0.y0_2,
    private val nextState: androidx.compose.runtime.MutableState<Any?>,
    private val prevState: androidx.compose.runtime.MutableState<Any?>,
    private val shuffleFlags: q0.y0_2,
    private val repeatState: androidx.compose.runtime.MutableState<Any?>,
    private val lastShownAt: androidx.compose.runtime.MutableState<Any?>,
    private val offlineState: androidx.compose.runtime.MutableState<Any?>,
    private val alertState: androidx.compose.runtime.MutableState<Any?>,
    private val dismissState: androidx.compose.runtime.MutableState<Any?>,
    private val mediaType: MediaType,
    private val attempt: Int,
    private val season: Int?,
    private val episode: Int?,
    private val fileState: androidx.compose.runtime.MutableState<Any?>,
    private val artworkState: androidx.compose.runtime.MutableState<Any?>,
    private val subsState: androidx.compose.runtime.MutableState<Any?>,
    private val infoState: androidx.compose.runtime.MutableState<Any?>,
    private val badgeState: androidx.compose.runtime.MutableState<Any?>,
    private val linkState: androidx.compose.runtime.MutableState<Any?>,
    private val offlineFlags: q0.y0_2,
) {
    // Returns early, with no error shown, in two cases: the pending source changed while the fetch
    // ran, or a CacheMetadata wait was started.
    suspend fun run() {
        // withTimeoutOrNull yields null if the fetch takes longer than 2500 ms. For example, a
        // fetch that would take 3000 ms gives null, which is neither a SwitchSnapshot nor a
        // PlaybackEvent, so only launchPlaybackAttempt runs.
        val snapshot = withTimeoutOrNull(2500L) {
            PlaybackResumeFetch(playerState, stream, expectedDuration, sourceKey).invoke()
        }

        // Clears selectedSource only while it still names this key, so a different source chosen
        // during the fetch stays selected.
        if (selectedSource.value == sourceKey) {
            selectedSource.value = null
        }
        // runCatching catches any exception from the cast or the call, so errorState is still
        // reset whatever the player is.
        runCatching { (player as d5.i0_2).l0(volume) }
        errorState.value = null
        // Everything below depends on the pending source still being this key. If another source
        // became pending during the fetch, run ends here after the resets above.
        val stillSelected = pendingSourceState.value == sourceKey
        if (stillSelected) {
            activeSourceState.value = sourceKey
            if (snapshot is SwitchSnapshot) {
                // Compares the source's measured duration with the title's runtime, both passed
                // through StreamRanker.formatDuration.
                val durationMsg = StreamRanker.formatDuration(snapshot.durationMs) + " em vez de " +
                    StreamRanker.formatDuration(snapshot.runtimeMs)
                val type = if (snapshot.isEpisode) "outro episódio" else "outro filme"
                val closeMsg = "Esta fonte pode ser " + type + " (" + durationMsg + ")"
                // closeMsg is used when no other source is opened (the alert and the error), and
                // switchMsg when a switch starts or is waiting for sources.
                val switchMsg = "Esta fonte parece ser " + type + " (" + durationMsg + "). Abrindo outra…"
                // Logs the raw millisecond values and the episode flag, not the formatted text.
                Redactor.log("duration_mismatch gate switch durationMs=" + snapshot.durationMs + " runtimeMs=" + snapshot.runtimeMs + " episode=" + snapshot.isEpisode)
                playerState.recordSessionEvent(SessionEvent.WRONG_DURATION)
                runCatching { (player as d5.i0_2).m0() }
                streamState.value = false
                PlaybackUtils.setRetryState(retryState, true)
                loadingState.value = null
                errorMessageState.value = null
                val hasRemaining = PlaybackUtils.readGateState(gateState)
                gateState.value = false
                // Called with gateState already false. A true result means another source is being
                // loaded.
                val wasLoading = PlaybackUtils.trySwitchSource(
                    switchPolicy, playerState, settings, resultState, gateState, candidatesState, candidateList,
                    extras, queryState, queueState, loadingState, errorMessageState, pendingSourceState, prefsState,
                    trackList, sessionState, sourcesList, historyList, subtitleState, audioState, qualityState,
                    codecState, messageState, statusState, progressState, bufferState, seekState, playbackFlags,
                    lastError, resumeState, gatePendingState, warningState, sourceRef, pauseState, retryCount,
                    speedFlags, mutedFlags, positionState, durationState, loopFlags, nextState, prevState,
                    shuffleFlags, repeatState, null, false, false, runtimeMs, null, false, null, 479232,
                )
                // On a switch, the message is shown and lastShownAt gets the current wall-clock
                // time in milliseconds.
                if (wasLoading) {
                    messageState.value = switchMsg
                    lastShownAt.value = System.currentTimeMillis()
                } else {
                    // No switch happened, so the saved gate value is put back before deciding
                    // between waiting and showing an error.
                    gateState.value = hasRemaining
                    val current = resultState.value
                    // True if any of three signs of source loading holds: isLoadingSources, a
                    // non-null sourcesJob, or a non-blank sourcesStatus. For example, false, null
                    // and "" give false, so the error path runs.
                    val hasSources = current.isLoadingSources || current.sourcesJob != null
                        || !(current.sourcesStatus.isNullOrBlank())
                    // Sources are still being fetched: keep the message up and wait for them
                    if (hasSources && stream != null) {
                        Redactor.log("duration_mismatch gate waiting_sources")
                        messageState.value = switchMsg
                        lastShownAt.value = System.currentTimeMillis()
                        // Saves the stream and runtime for the CacheMetadata task launched below,
                        // and marks the gate as pending.
                        sourceRef.value = stream
                        offlineState.value = runtimeMs
                        alertState.value = closeMsg
                        gatePendingState.value = true
                        warningState.value = null
                        PlaybackUtils.setPauseState(pauseState, true)
                        PlaybackUtils.setRetryCountState(retryCount, false)
                        // launch does not suspend run. The return right after it ends run at once,
                        // so the error path below is skipped while CacheMetadata works in the
                        // background.
                        coroutineScope.launch {
                            CacheMetadata(
                                stream, playerState, sourceRef, dismissState, gatePendingState, messageState,
                                retryState, alertState, offlineState,
                            ).invoke()
                        }
                        return
                    }
                    // Reached when no switch happened and no sources are loading, or when stream
                    // is null.
                    retryState.value = false
                    playerState.showSourceError(closeMsg)
                    // Each player call is wrapped on its own, so a failure in the first does not
                    // skip the second.
                    runCatching { (player as d5.i0_2).Y() }
                    runCatching { (player as t4.f_2).l() }
                }
            } else {
                // Runs for every snapshot that is not a SwitchSnapshot, including null from a
                // timeout.
                PlaybackUtils.launchPlaybackAttempt(
                    mediaType, attempt, season, episode, coroutineScope, playerState, dismissState,
                    pendingSourceState, fileState, artworkState, prefsState, resultState, statusState, subsState,
                    infoState, badgeState, streamState, retryState, switchPolicy, settings, gateState,
                    candidatesState, candidateList, extras, queryState, queueState, loadingState, errorMessageState,
                    trackList, sessionState, sourcesList, historyList, subtitleState, audioState, qualityState,
                    codecState, messageState, progressState, bufferState, seekState, playbackFlags, lastError,
                    resumeState, gatePendingState, warningState, sourceRef, pauseState, retryCount, speedFlags,
                    mutedFlags, positionState, durationState, loopFlags, nextState, prevState, shuffleFlags,
                    repeatState, lastShownAt, linkState, activeSourceState, selectedSource, errorState,
                    offlineState, alertState, offlineFlags, titleName, positionMs, runtimeMs, player,
                )
                // Runs only after the attempt above has been launched, and receives the snapshot
                // with the title runtime.
                if (snapshot is PlaybackEvent) {
                    PlaybackUtils.handlePlaybackEvent(
                        playerState, loadingState, errorMessageState, gateState, switchPolicy, settings,
                        resultState, candidatesState, candidateList, extras, queryState, queueState,
                        pendingSourceState, prefsState, trackList, sessionState, sourcesList, historyList,
                        subtitleState, audioState, qualityState, codecState, messageState, statusState,
                        progressState, bufferState, seekState, playbackFlags, lastError, resumeState,
                        gatePendingState, warningState, sourceRef, pauseState, retryCount, speedFlags, mutedFlags,
                        positionState, durationState, loopFlags, nextState, prevState, shuffleFlags, repeatState,
                        snapshot, runtimeMs,
                    )
                }
            }
        }
    }
}
