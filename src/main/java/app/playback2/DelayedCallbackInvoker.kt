/*
 * Waits 150 ms, then asks the focus requester for focus and ignores any exception that request
 * throws.
 */
package app.playback2

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

/**
 * Requests focus after a short delay.
 */
internal class DelayedCallbackInvoker(
    private val callback: FocusRequester,
) {

    suspend fun run(): Unit {
        delay(150L)
        try {
            callback.requestFocus()
        } catch (_: Exception) {
        }
    }
}
