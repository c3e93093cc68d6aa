package app.playback2

import kotlinx.coroutines.delay

class DelayedHideAction(
    private val callback: FocusRequester,
    private val streamState: androidx.compose.runtime.MutableState<Any?>,
    private val visibleState: androidx.compose.runtime.MutableState<Any?>,
    private val pausedState: androidx.compose.runtime.MutableState<Any?>,
    private val bufferingState: androidx.compose.runtime.MutableState<Any?>,
    private val playerUiState: androidx.compose.runtime.MutableState<PlayerState>,
) {

    suspend fun run() {
        // Any failed guard exits without requesting focus.
        if (!streamState.value) return
        // These states must hold a Boolean, or the cast throws ClassCastException.
        if (!(visibleState.value as Boolean)) return
        if (pausedState.value) return
        if (bufferingState.value as Boolean) return
        if (playerUiState.value.pendingAction != null) return
        
        // The guards are evaluated only before this wait.
        delay(300L)
        try {
            // Exceptions from requestFocus, such as a requester that is not attached, are ignored.
            callback.requestFocus()
        } catch (_: Exception) {
        }
    }
}
