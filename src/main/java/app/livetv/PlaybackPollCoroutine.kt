/*
 * Retries a focus request on a FocusRequester after a short delay. It only does so when auto
 * refresh is on and the guide, recording, pause and running-playback checks are all false.
 */
package app.livetv

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

suspend fun pollPlayback(
    initialSignal: PlaybackState,
    autoRefreshEnabled: MutableState<Boolean>,
    guideVisible: MutableState<Boolean>,
    recordingActive: MutableState<Boolean>,
    playbackPaused: MutableState<Boolean>,
    playbackActive: MutableState<Boolean>,
    refreshAction: FocusRequester,
) {
    if (
        !autoRefreshEnabled.value ||
        guideVisible.value ||
        recordingActive.value ||
        playbackPaused.value ||
        LiveTvScreenContentKt.isPlaybackRunning(playbackActive)
    ) {
        return
    }
    delay(50L)
    var attempt = 0
    // Retry the focus request, at most 30 times, until the flag is set.
    while (attempt < 30 && !initialSignal.busy[0]) {
        // runCatching swallows any exception from requestFocus, so a failed attempt only uses up
        // one iteration. With 30 attempts at 33 ms each, the loop runs for about a second after
        // the initial 50 ms delay.
        runCatching { refreshAction.requestFocus() }
        delay(33L)
        attempt += 1
    }
}
