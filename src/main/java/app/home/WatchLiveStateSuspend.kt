package app.home

suspend fun WatchLiveStateSuspend(
    playerHolder: PlayerStateHolder,
    isLoading: androidx.compose.runtime.MutableState<Boolean>,
    loadingState: androidx.compose.runtime.MutableState<Boolean>,
    delay: androidx.compose.runtime.MutableIntState
) {
    if (!isLoading.value) {
        setPendingState(loadingState, true)
        return
    }

    setPendingState(loadingState, true)
    // 1100 ms when intValue is zero, otherwise 5000 ms.
    kotlinx.coroutines.delay(if (delay.intValue == 0) 1100L else 5_000L)
    // Cleared only if still loading after the wait.
    if (isLoading.value && !playerHolder.lock.b()) {
        setPendingState(loadingState, false)
    }
}
