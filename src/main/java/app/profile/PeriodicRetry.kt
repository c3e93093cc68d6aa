package app.profile

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

// Requests focus up to five times, waiting a little longer after each failed attempt.
suspend fun periodicRetry(
    once: Boolean,
    repeatForever: Boolean,
    task: FocusRequester,
) {
    if (once || repeatForever) {
        return
    }
    for (attempt in 0 until 5) {
        // A throw from requestFocus counts as a failed attempt instead of ending the loop.
        val result = runCatching { task.requestFocus() }
        if (result.isSuccess) {
            break
        }
        // Waits 60, 120, 180, 240, then 300 ms; 900 ms at most.
        delay((attempt + 1) * 60L)
    }
}
