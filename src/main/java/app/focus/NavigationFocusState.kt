package app.focus

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield

/**
 * Focus between the navigation bar and the screen below it. AppNavigation keeps one per
 * composition and [reset]s it whenever a new back stack entry shows, so focus moved to the bar on
 * one screen does not carry over to the next.
 */
class NavigationFocusState(private val scope: CoroutineScope) {
    /** Attached to the current screen's content. */
    val contentFocusRequester = FocusRequester()

    /** Attached to the navigation bar. */
    val barFocusRequester = FocusRequester()

    /** Whether focus is on the navigation bar. */
    var isBarFocused by mutableStateOf(false)

    private var pendingRequest: Job? = null

    /** Moves focus to the bar (after the current frame, once the bar is laid out). */
    fun focusBar() = request(bar = true)

    /** Moves focus back to the screen's content. */
    fun focusContent() = request(bar = false)

    /** Drops a pending focus move and counts focus as on the content again. */
    fun reset() {
        pendingRequest?.cancel()
        pendingRequest = null
        isBarFocused = false
    }

    private fun request(bar: Boolean) {
        pendingRequest?.cancel()
        pendingRequest = scope.launch {
            yield()
            // A requester not attached to any node (the bar hidden, the screen not laid out yet)
            // throws; the move is then dropped.
            val moved = runCatching {
                (if (bar) barFocusRequester else contentFocusRequester).requestFocus()
            }.isSuccess
            if (moved) isBarFocused = bar
        }
    }
}
