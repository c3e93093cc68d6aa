package app.livetv

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class RepeatedActionSuspend(val focusRequester: FocusRequester) {
    suspend fun invokeSuspend(scope: CoroutineScope) {
        // up to three focus attempts, 16 ms apart; failures are ignored
        kotlin.repeat(3) { index ->
            if (index > 0) {
                delay(16L)
            }
            // All three attempts run even after one succeeds, since nothing exits early.
            kotlin.runCatching { focusRequester.requestFocus() }
        }
    }
}
