package app.playback2

import kotlinx.coroutines.delay

class ShortDelayInvoke(private val target: androidx.compose.ui.focus.FocusRequester) {
    suspend operator fun invoke() {
        // This works like the 150 ms variant but waits only 50 ms before calling requestFocus(), whose
        // failures are swallowed.
        delay(50L)
        try {
            target.requestFocus()
        } catch (e: Exception) {}
    }
}
