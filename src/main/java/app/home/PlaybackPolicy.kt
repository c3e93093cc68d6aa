package app.home

/**
 * Pairs the player state holder with the visible-state holder for the toast job.
 */
class PlaybackPolicy(
    private val activityState: PlayerStateHolder,
    private val visibleState: androidx.compose.runtime.MutableState
) {
    suspend fun run() {
        val flow = zg.u0_2.i(androidx.compose.runtime.snapshotFlow(StateSupplier(activityState, 5)))
        val toastJob = ToastFlagJob(activityState, visibleState)
        zg.u0_2.g(flow, toastJob)
    }
}
