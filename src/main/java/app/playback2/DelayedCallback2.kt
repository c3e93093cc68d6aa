package app.playback2

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

// Requests focus after a short delay; an exception from the request is ignored.
private suspend fun PlaybackFocusRequest(focusRequester: FocusRequester) {
    // Cancelling during the wait skips the focus request entirely.
    delay(150)
    try {
        focusRequester.requestFocus()
    } catch (e: Exception) {
    }
}
