package app.navigation

class RouteGuardCoroutine(
    val routeState: q0.u0_2<Any?>,
    val loadingState: q0.u0_2<Any?>,
    val checkerState: q0.u0_2<Any?>,
    val items: q0.y0_2,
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
        if (items.h() > 0) {
            routeState.setValue(null)
            loadingState.setValue(false)
        }
        val checker = checkerState.getValue() as suspend () -> Any?
        val access = checker() as AccountApi
        loadingState.setValue(access == AccountApi.ALLOWED)
        routeState.setValue(access)
    }
}
