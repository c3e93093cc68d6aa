/*
 * Moves focus to the given requester after 300 ms, but only while readToggleState reports true for
 * streamState, the visible flag is true, isExpanded is false, buffering is false and no
 * pendingAction is set.
 */
package app.playback2

import kotlinx.coroutines.delay

class DelayedHideAction(
    private val callback: FocusRequester,
    private val streamState: MutableState2<Any?>,
    private val visibleState: MutableState2<Any?>,
    private val pausedState: MutableState2<Any?>,
    private val bufferingState: MutableState2<Any?>,
    private val playerUiState: MutableState2<PlayerState>,
) {

    suspend fun run() {
        if (!PlaybackUtils.readToggleState(streamState)) return
        if (!(visibleState.value as Boolean)) return
        if (PlaybackUtils.isExpanded(pausedState)) return
        if (bufferingState.value as Boolean) return
        if (playerUiState.value.pendingAction != null) return
        
        // The guards are checked only before this wait, so a state change during the 300 ms does
        // not stop the focus request.
        delay(300L)
        try {
            callback.requestFocus()
        } catch (_: Exception) {
        }
    }
}
