/*
 * Runs the access check for a guarded screen and writes the outcome into shared state. When
 * disabled, it marks the route ALLOWED and loadingState true without checking. Otherwise a
 * positive items count first clears both, then the checker in checkerState runs, and loadingState
 * becomes true only for ALLOWED.
 */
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
        if (!enabled) {
            routeState.value = AccountApi.ALLOWED
            loadingState.value = true
            return
        }
        if (items.intValue > 0) {
            routeState.value = null
            loadingState.value = false
        }
        val checker = checkerState.value as suspend () -> Any?
        val access = checker() as AccountApi
        loadingState.value = access == AccountApi.ALLOWED
        routeState.value = access
    }
}
