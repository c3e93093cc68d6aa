package app.playback2

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

// Requests focus after a short delay; any failure is swallowed.
private suspend fun delayedCallbackRetry(focusRequester: FocusRequester) {
    // Cancelling during the 50 ms wait skips the request.
    delay(50)
    try { focusRequester.requestFocus() } catch (_: Throwable) {}
}
