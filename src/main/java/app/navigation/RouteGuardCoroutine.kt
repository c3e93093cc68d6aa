package app.navigation

class RouteGuardCoroutine(
    val routeState: androidx.compose.runtime.MutableState<Any?>,
    val loadingState: androidx.compose.runtime.MutableState<Any?>,
    val checkerState: androidx.compose.runtime.MutableState<Any?>,
    val items: androidx.compose.runtime.MutableIntState,
    val enabled: Boolean
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        // When disabled, access is granted at once and the checker never runs. loadingState
        // carries the allowed flag, hence true.
        if (!enabled) {
            routeState.setValue(AccountApi.ALLOWED)
            loadingState.setValue(true)
            return
        }
        // With items present, the previous result is cleared before rechecking, so a stale ALLOWED
        // is not kept during the check.
        if (items.intValue > 0) {
            routeState.setValue(null)
            loadingState.setValue(false)
        }
        val checker = checkerState.getValue() as suspend () -> Any?
        val access = checker() as AccountApi
        loadingState.setValue(access == AccountApi.ALLOWED)
        routeState.setValue(access)
    }
}
