package app.playback2

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

class DelayedActionCoroutine(private val action: FocusRequester) {
    suspend operator fun invoke() {
        delay(150L)
        // Any exception from requestFocus() is dropped after the 150 ms pause.
        runCatching { action.requestFocus() }
    }
}
