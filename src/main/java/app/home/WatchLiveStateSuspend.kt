/*
 * Sets the pending flag to true. If loading, it then calls wg.b0_2.j with 1100 or 5000, and sets
 * the flag false if still loading and playerHolder.lock.b() is false.
 */
package app.home

suspend fun WatchLiveStateSuspend(
    playerHolder: PlayerStateHolder,
    isLoading: q0.u0_2<Boolean>,
    loadingState: q0.u0_2<Boolean>,
    delay: q0.y0_2
) {
    if (!isLoading.value) {
        setPendingState(loadingState, true)
        return
    }

    setPendingState(loadingState, true)
    wg.b0_2.j(if (delay.h() == 0) 1100L else 5_000L)
    if (isLoading.value && !playerHolder.lock.b()) {
        setPendingState(loadingState, false)
    }
}
