/*
 * Runs a guarded auto-play attempt for the player screen. It checks the shared Compose state
 * flags, suspends until the lifecycle reaches STARTED, checks them again, and then hands the
 * actual start to tryStartSource along with the full set of player states. On success it records
 * the start time and restores the source selection captured before the attempt. On failure it
 * reads the UI state to decide whether another attempt is still pending; if none is, it either
 * plays the pending stream or shows an error once. Both failure paths clear autoPlayEnabled, so
 * later calls return at the first check.
 */
package app.playback2

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.zenvaria.tv.data.model.Stream2
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.flow.first

/**
 * Attempts to auto-play a source once the lifecycle has started.
 *
 * If the source starts, the player is notified, the start time is recorded and
 * the remembered source selection is restored. Otherwise it either falls back to
 * the pending stream or shows a failure message.
 */
internal suspend fun autoPlaySourceTask(
    lifecycleOwner: LifecycleOwner,
    playerRef: AtomicReference<t4.r0_2?>,
    viewModel: PlayerViewModel,
    autoPlayEnabled: MutableState<Boolean>,
    isPaused: MutableState<Boolean>,
    isPreparing: MutableState<Boolean>,
    isBlocked: MutableState<Boolean>,
    selectedSource: MutableState<String?>,
    rememberChoice: MutableState<Boolean>,
    isManual: MutableState<Boolean>,
    repository: PlaybackCallbacks,
    settingsStore: AccountStatus,
    sourceSelection: MutableState<Any?>,
    sourceList: MutableState<Any?>,
    trackPrefs: MutableState<Any?>,
    sourceCache: q0.z0_2,
    providerMap: Map<String, Any?>,
    resumeState: MutableState<Any?>,
    progressState: MutableState<Any?>,
    errorState: MutableState<Any?>,
    subtitleState: MutableState<Any?>,
    audioState: MutableState<Any?>,
    qualityState: MutableState<Any?>,
    bufferState: q0.z0_2,
    speedState: MutableState<Any?>,
    volumeState: q0.z0_2,
    trailerState: q0.z0_2,
    hdrState: MutableState<Any?>,
    dolbyState: MutableState<Any?>,
    tunnelState: MutableState<Any?>,
    retryFlag: MutableState<Any?>,
    errorDialogShown: MutableState<Boolean>,
    subtitleOffset: MutableState<Any?>,
    durationState: MutableState<Any?>,
    ratingState: MutableIntState,
    castState: MutableState<Any?>,
    sourceError: MutableState<Any?>,
    fallbackMessage: MutableState<String?>,
    pendingStream: MutableState<Stream2?>,
    timeoutState: MutableIntState,
    cacheState: MutableIntState,
    networkState: MutableState<Any?>,
    downloadState: MutableState<Any?>,
    seekState: MutableIntState,
    pauseState: MutableState<Any?>,
    lastSeenState: MutableState<Any?>,
    stallState: MutableIntState,
    qualityCapState: MutableState<Any?>,
    lastStartTime: MutableState<Long>,
    attemptIndex: MutableIntState,
    playbackState: MutableState<PlayerUiState>,
    nextState: MutableState<Boolean>,
    pendingUrl: MutableState<String?>,
    resumePosition: MutableState<Long>,
) {
    // Checked before suspending, so a disabled or busy player never waits on the lifecycle at all.
    if (!autoPlayEnabled.value || isPlaying(isPaused) || isPreparing.value || isBlocked.value) {
        return
    }
    lifecycleOwner.lifecycle.currentStateFlow.first { it.isAtLeast(Lifecycle.State.STARTED) }
    // Repeated because any of these flags may have changed while the coroutine was suspended on
    // the lifecycle flow.
    if (autoPlayEnabled.value && !isPlaying(isPaused) && !isPreparing.value && !isBlocked.value) {
        val subsSelection = selectedSource.value
        // Captured before tryStartSource runs, because that call also receives selectedSource and
        // may overwrite it. The value is kept only when rememberChoice is on.
        val rememberedSource = if (rememberChoice.value) subsSelection else null
        // forcePlay is the inverse of isManual, so a manually picked source is not forced.
        val forcePlay = !isManual.value
        val autoPlay = rememberChoice.value
        val autoStarted = tryStartSource(
            repository, viewModel, settingsStore, sourceSelection, sourceList, trackPrefs, sourceCache,
            providerMap, resumeState, progressState, errorState, subtitleState, audioState, qualityState,
            bufferState, speedState, volumeState, trailerState, hdrState, dolbyState, tunnelState, retryFlag,
            selectedSource, isPreparing, errorDialogShown, subtitleOffset, durationState, ratingState, castState,
            sourceError, autoPlayEnabled, fallbackMessage, pendingStream, isManual, rememberChoice, timeoutState,
            cacheState, networkState, downloadState, seekState, pauseState, lastSeenState, stallState,
            qualityCapState, forcePlay = forcePlay, autoPlay = autoPlay
        )
        if (autoStarted) {
            val player = playerRef.get()
            if (player != null) {
                // Any exception from the cast or the call is discarded, so the start time and
                // selection below are still recorded.
                try {
                    (player as d5.i0_2).m0()
                } catch (ignored: Throwable) {
                }
            }
            lastStartTime.value = System.currentTimeMillis()
            // When rememberChoice was off this is null, and whatever tryStartSource left in
            // selectedSource stays.
            if (rememberedSource != null) {
                selectedSource.value = rememberedSource
            }
        } else {
            // Stays true while another source attempt may still be in progress.
            var keepWaiting = true
            val attempt = attemptIndex.intValue
            // Waiting ends when the attempt index equals the UI state's source index. If they
            // differ, it ends only when there is no source switch, no pending retry and no
            // non-blank loading message. For example, attempt 2 with sourceIndex 1 and
            // isSwitchingSource true keeps waiting, so the function ends with neither fallback nor
            // error.
            if (attempt != playbackState.value.sourceIndex) {
                if (!playbackState.value.isSwitchingSource && playbackState.value.awaitingRetry == null) {
                    val message = playbackState.value.loadingMessage
                    if (message == null || message.isBlank()) {
                        keepWaiting = false
                    }
                }
            } else {
                keepWaiting = false
            }
            val stream = pendingStream.value
            // Clearing the pending stream and disabling auto-play first means this fallback runs
            // once, and the return skips the error path.
            if (!keepWaiting && stream != null) {
                pendingStream.value = null
                autoPlayEnabled.value = false
                selectedSource.value = null
                setFlag(nextState, false)
                val pendingUrlValue = pendingUrl.value
                if (pendingUrlValue != null) {
                    // The previous pending URL is released before playStream starts the stream at
                    // resumePosition.
                    viewModel.releaseStreamUrl(pendingUrlValue)
                }
                pendingUrl.value = null
                val startedAt = resumePosition.value
                viewModel.playStream(stream, startedAt)
                return
            }
            if (!keepWaiting) {
                // errorDialogShown limits the message to one showing. The view model's message
                // built from failureCause(sourceList) is preferred, then fallbackMessage, then the
                // fixed text.
                if (!errorDialogShown.value) {
                    errorDialogShown.value = true
                    autoPlayEnabled.value = false
                    val message = viewModel.sourceFailureMessage(failureCause(sourceList))
                        ?: fallbackMessage.value
                        ?: "Falha ao iniciar a fonte. Tente outra opção."
                    viewModel.showPlaybackError(message)
                }
            }
        }
    }
}
