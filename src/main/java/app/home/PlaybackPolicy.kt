/*
 * Builds a flow from a StateSupplier over the player state and passes it, together with a
 * ToastFlagJob, to zg.u0_2.g.
 */
package app.home

class PlaybackPolicy(
    private val activityState: PlayerStateHolder,
    private val visibleState: q0.u0_2
) {
    suspend fun run() {
        val flow = zg.u0_2.i(q0.o_2.e0(StateSupplier(activityState, 5)))
        val toastJob = ToastFlagJob(activityState, visibleState)
        zg.u0_2.g(flow, toastJob)
    }
}
