package app.playback2

import kotlinx.coroutines.delay

class PostDelayInvoke(private val target: androidx.compose.ui.focus.FocusRequester) {
    suspend operator fun invoke() {
        // Cancellation during this 150 ms wait still propagates because the delay is outside the
        // try; failures of requestFocus() are swallowed.
        delay(150L)
        try {
            target.requestFocus()
        } catch (e: Exception) {}
    }
}
