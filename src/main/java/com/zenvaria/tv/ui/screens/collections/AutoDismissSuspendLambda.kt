/*
 * Suspend callback that runs only while the state is active: if the count is already 1 or more it
 * clears pending at once. Otherwise it waits 1500 ms (long) or 900 ms, adds one to the count
 * unless the state became inactive or blocked meanwhile, then clears pending.
 */
package com.zenvaria.tv.ui.screens.collections

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class AutoDismissSuspendLambda(
    private val state: AutoDismissState,
    private val longDelay: Boolean
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (!state.isActive.value) {
            return
        }
        if (state.count.intValue >= 1) {
            state.setPending(false)
            return
        }
        // If the coroutine is cancelled here, delay throws, so neither the increment nor
        // setPending(false) below runs.
        delay(if (longDelay) 1500L else 900L)
        // Only count the step if still active and nothing blocked it meanwhile
        if (state.isActive.value && !state.isBlocked.value) {
            state.count.intValue = state.count.intValue + 1
        }
        state.setPending(false)
    }
}
