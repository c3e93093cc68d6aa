package app.playback2

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

/**
 * Requests focus after 100 ms, unless one of the three flags is set or the
 * player state holds an error. Failures of the focus request are ignored.
 */
internal suspend fun delayedReleaseTask(isLoading: MutableState<Boolean>, isReady: MutableState<Boolean>, isPlaying: MutableState<Boolean>, playerState: MutableState<PlayerUiState>, onRelease: FocusRequester) {
    // The flags and error are read once, before the delay; a change during the 100 ms does not
    // cancel the request.
    if (!isLoading.value && !isReady.value && !isPlaying.value && playerState.value.error == null) {
        delay(100L)
        try {
            onRelease.requestFocus()
        } catch (ignored: Throwable) {
        }
    }
}
