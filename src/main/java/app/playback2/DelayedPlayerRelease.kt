/*
 * Waits 150 ms, then requests focus through the handle, ignoring any exception.
 */
package app.playback2

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

class DelayedPlayerRelease(val handle: FocusRequester
) { suspend fun run() { delay(150L)
            try { handle.requestFocus() } catch (e: Exception) { } } }
