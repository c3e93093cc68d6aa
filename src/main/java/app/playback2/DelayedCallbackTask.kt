package app.playback2

import kotlinx.coroutines.delay

class DelayedCallbackTask(
    private val enabled: Boolean,
    private val suppressed: Boolean,
    private val focusRequester: androidx.compose.ui.focus.FocusRequester,
) {
    suspend fun invoke() {
        if (!enabled || suppressed) return
        // Waits 160 ms before calling requestFocus(), and ignores any exception it throws.
        delay(160L)
        runCatching { focusRequester.requestFocus() }
    }
}
