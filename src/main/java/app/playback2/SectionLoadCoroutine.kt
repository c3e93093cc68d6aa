/*
 * Waits 150 ms, then requests focus, ignoring any exception it throws.
 */
package app.playback2

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

class SectionLoadCoroutine(private val focusRequester: FocusRequester) {
    suspend fun run() {
        delay(150L)
        runCatching { focusRequester.requestFocus() }
    }
}
