package app.playback2

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

/**
 * Requests focus after a 50 ms delay; a failing request is ignored.
 */
internal suspend fun delayedInvoker(onInvoke: FocusRequester) {
    // Waits 50 ms before requesting focus; a thrown request is swallowed.
    delay(50L)
    try {
        onInvoke.requestFocus()
    } catch (ignored: Throwable) {
    }
}
