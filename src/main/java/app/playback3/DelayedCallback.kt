package app.playback3

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/** Requests focus after a short delay when [shouldRequest] is set. */
class DelayedCallback(
    val shouldRequest: Boolean,
    val focusRequester: androidx.compose.ui.focus.FocusRequester,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (!shouldRequest) {
            return
        }
        // The 100 ms wait happens outside the try, so cancellation during the wait still
        // propagates.
        delay(100L)
        try {
            // Only the focus request itself is guarded; any Exception it throws is swallowed and
            // the coroutine ends normally.
            focusRequester.requestFocus()
        } catch (e: Exception) {
            // ignored
        }
    }
}
