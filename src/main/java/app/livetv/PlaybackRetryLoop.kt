package app.livetv

import kotlinx.coroutines.delay

// Requests focus up to three times, 16 ms apart, ignoring any failure.
internal suspend fun playbackRetryLoop(focusRequester: androidx.compose.ui.focus.FocusRequester) {
    repeat(3) { iteration ->
        if (iteration > 0) delay(16L)

        // The request runs on each of the three passes whether or not an earlier one succeeded.
        runCatching { focusRequester.requestFocus() }
    }
}
