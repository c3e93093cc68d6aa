/*
 * Keeps the most recent startup error across the moment the UI clears it, and then either puts
 * that message back on screen or sends the player back to waiting for sources. The returned block
 * reads uiState once per run. It stores the shown error in errorMemory, and on the first run
 * without an error it turns the stored error into a snapshot. A snapshot acts only while a startup
 * error is pending and no dismissal, wait, load or source search is in progress. It then either
 * raises the waiting flags and search request (WAIT) or writes the message back into the view
 * model's flow (RESTORE).
 */
package app.playback2

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import logging.PlaybackLog

/**
 * errorMemory is the only state carried from one run to the next, so each run acts on the
 * difference between the ui state it sees now and the one seen by the last run that had an error.
 */
internal fun startupErrorWatcher(
    errorMemory: ResultHolder,
    sourceSearchActive: AtomicBoolean,
    initialRequest: InitialStreamRequest,
    viewModel: PlayerViewModel,
    uiState: MutableState<PlayerUiState>,
    startupErrorPending: MutableState<Boolean>,
    errorDismissed: MutableState<Boolean>,
    waitingForSources: MutableState<Boolean>,
    manualSelection: MutableState<Boolean>,
    sourceSwitchEnabled: MutableState<Boolean>,
    selectedIndex: MutableIntState,
    showLoadingOverlay: MutableState<Boolean>,
    sourceSearchRequested: MutableState<Boolean>,
    pendingErrorMessage: MutableState<String?>
): suspend CoroutineScope.() -> Unit = {
    val errorMessage = uiState.value.errorMessage
    val streamIndex = uiState.value.selectedStreamIndex
    val streams = uiState.value.streams
    // Remember the startup error while it is shown; once cleared, hand back what was remembered.
    var snapshot: StartupErrorSnapshot? = null
    if (errorMessage != null) {
        errorMemory.message = errorMessage
        errorMemory.streamIndex = streamIndex
        errorMemory.streams = streams
    } else {
        var rememberedMessage = errorMemory.message
        // A message remembered for another stream index is dropped. For example, an error shown on
        // index 2 followed by a clear on index 3 gives no snapshot.
        if (errorMemory.streamIndex != streamIndex) {
            rememberedMessage = null
        }
        // The comparison uses equals, so a stream list that was rebuilt but has the same contents
        // does not count as changed.
        val sourcesChanged = errorMemory.streams != streams
        errorMemory.message = null
        // The memory is reset on every clear, so one error yields at most one snapshot, and a
        // later clear with any index finds no message.
        errorMemory.streamIndex = Int.MIN_VALUE
        errorMemory.streams = null
        if (rememberedMessage != null) {
            snapshot = StartupErrorSnapshot(rememberedMessage, sourcesChanged)
        }
    }
    if (snapshot != null) {
        val pending = startupErrorPending.value
        val dismissed = errorDismissed.value
        val waiting = waitingForSources.value
        val hasStreamUrl = uiState.value.streamUrl != null
        val loading = uiState.value.isLoading
        val searching = sourceSearchActive.get()
        // If any of these six conditions fails, the snapshot is discarded and is not retried,
        // because errorMemory has already been emptied above.
        if (pending && !dismissed && !waiting && hasStreamUrl && !loading && !searching) {
            val manual = manualSelection.value
            val sameSource = StreamRequestMatcher.matches(uiState.value.selectedStream, initialRequest)
            val switchEnabled = sourceSwitchEnabled.value
            val autoSwitch = uiState.value.autoSwitchEnabled
            // Switching is allowed unless the user picked a source that is not the initial request
            // and switching is off. For example, manual=true, sameSource=false, switchEnabled=true
            // and autoSwitch=false gives false.
            val switchAllowed = !manual || sameSource || (switchEnabled && autoSwitch)
            var hasResumeState = false
            // Resume progress, a resume label or a resume in progress counts only when the locally
            // selected index differs from the index in the ui state.
            if (selectedIndex.intValue != uiState.value.selectedStreamIndex) {
                val resuming = uiState.value.isResuming
                val progress = uiState.value.resumeProgress
                val label = uiState.value.resumeLabel
                if (resuming || progress != null || !label.isNullOrBlank()) {
                    hasResumeState = true
                }
            }
            val sourcesChanged = snapshot.sourcesChanged
            // For example, switchAllowed=true with sourcesChanged=true gives WAIT, and
            // switchAllowed=false gives RESTORE even when the sources changed.
            val action = if (switchAllowed && (hasResumeState || sourcesChanged)) {
                StartupErrorAction.WAIT
            } else {
                StartupErrorAction.RESTORE
            }
            val message = snapshot.message
            when (action) {
                StartupErrorAction.WAIT -> {
                    PlaybackLog.info(
                        "startup error cleared by the source search: waiting for sources again streams=" +
                            uiState.value.streams.size
                    )
                    // The message is not shown here. It is held in pendingErrorMessage while
                    // waitingForSources is raised and a new source search is requested.
                    manualSelection.value = false
                    startupErrorPending.value = false
                    showLoadingOverlay.value = true
                    sourceSearchRequested.value = true
                    pendingErrorMessage.value = message
                    waitingForSources.value = true
                }
                StartupErrorAction.RESTORE -> {
                    PlaybackLog.info(
                        "startup error cleared by the source search: message restored manual=" +
                            manualSelection.value + " switchAllowed=" + switchAllowed + " changed=" + sourcesChanged
                    )
                    // update rewrites only the loading, buffering and error fields through copy,
                    // so every other field set concurrently in the flow is kept.
                    viewModel.uiStateFlow.update {
                        it.copy(isLoading = false, isBuffering = false, errorMessage = message)
                    }
                }
            }
        }
    }
}
