package app.livetv

import kotlinx.coroutines.delay

// Calls the action up to three times, 16 ms apart, ignoring any failure.
internal suspend fun playbackRetryLoop(action: androidx.compose.ui.focus.FocusRequester) {
    repeat(3) { iteration ->
        if (iteration > 0) delay(16L)

        // The action runs on each of the three passes whether or not an earlier one succeeded.
        runCatching { action.requestFocus() }
    }
}
