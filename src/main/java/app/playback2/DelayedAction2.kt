package app.playback2

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

/**
 * Requests focus on [action] after a 40 ms delay. A failing focus request is ignored.
 */
internal suspend fun DelayedAction2(action: FocusRequester) {
    // The 40 ms wait happens before any focus attempt, so focus is never requested in the same
    // frame as the call.
    delay(40)
    // An exception from requestFocus is caught and dropped, so it never reaches the caller.
    runCatching { action.requestFocus() }
}
