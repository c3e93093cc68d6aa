/*
 * Waits 150 ms, then asks the requester for focus and swallows any exception it throws.
 */
package app.playback2

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

private class DelayedRefresh(
    private val refresher: FocusRequester
) {
    suspend operator fun invoke() {
        delay(150)
        try {
            refresher.requestFocus()
        } catch (_: Exception) {
        }
    }
}
