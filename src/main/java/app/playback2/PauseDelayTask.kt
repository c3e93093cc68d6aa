/*
 * Waits 150 ms, then asks the focus requester for focus, ignoring any exception the request
 * throws.
 */
package app.playback2

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal suspend fun CoroutineScope.PauseDelayTask(
    focusRequester: FocusRequester
) {
    delay(150)
    try {
        focusRequester.requestFocus()
    } catch (_: Exception) {}
}
