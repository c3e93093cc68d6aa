package app.home

import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.collectLatest

/**
 * Pairs the player state holder with the visible-state holder for the toast job.
 */
class PlaybackPolicy(
    private val activityState: PlayerStateHolder,
    private val visibleState: androidx.compose.runtime.MutableState
) {
    suspend fun run() {
        val flow = androidx.compose.runtime.snapshotFlow(StateSupplier(activityState, 5)).distinctUntilChanged()
        val toastJob = ToastFlagJob(activityState, visibleState)
        flow.collectLatest(toastJob)
    }
}
