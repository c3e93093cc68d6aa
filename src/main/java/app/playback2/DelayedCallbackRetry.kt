package app.playback2

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

// Requests focus after a short delay; any failure is swallowed.
private suspend fun delayedCallbackRetry(focusRequester: FocusRequester) {
    // Cancelling during the 50 ms wait skips the request.
    delay(50)
    try { focusRequester.requestFocus() } catch (_: Throwable) {}
}

/** The launched form ActionHandler (kind 0, primary panel opened) starts: [delayedCallbackRetry] on [focusRequester]. */
class DelayedCallbackRetry(
    private val focusRequester: FocusRequester,
    completion: kotlin.coroutines.Continuation<*>?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = delayedCallbackRetry(focusRequester)
}
