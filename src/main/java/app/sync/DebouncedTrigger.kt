/*
 * Waits for deferredCacheLoad for at most 180, 250 or 350 ms, chosen by the flags with immediate
 * taking precedence, and returns early when the load yields zero or less.
 */
package app.sync

import android.os.SystemClock
import kotlinx.coroutines.withTimeoutOrNull

internal suspend fun TvViewModel.debouncedTrigger(immediate: Boolean, bypassIptvGate: Boolean, forMap: LinkedHashSet<String>) {
    SystemClock.elapsedRealtime()
    val delayMs = when {
        immediate -> 180L
        bypassIptvGate -> 250L
        else -> 350L
    }
    // A timeout yields null, which takes the first branch.
    val now = withTimeoutOrNull(delayMs) {
        deferredCacheLoad(forMap)
    } as Int?
    if (now == null) {
        forMap.size
    } else {
        if (now <= 0) return
        forMap.size
        SystemClock.elapsedRealtime()
    }
}
