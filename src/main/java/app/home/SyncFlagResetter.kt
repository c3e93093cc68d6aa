/*
 * After 120 ms, if token is still the current refreshJob3, clears the loading and refreshing flags
 * under refreshLock and calls refresh(false) when isLoading2 had been set.
 */
package app.home

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

suspend fun syncFlagResetter(cache: HomeViewModel2, token: Job) {
    delay(120L)

    // Identity check: a newer refresh job replaces refreshJob3, so this older one leaves the flags
    // alone.
    if (cache.refreshJob3 !== token) return

    val pendingReload = synchronized(cache.refreshLock) {
        // also returns the old isLoading2 before it is cleared, all inside the lock.
        cache.isLoading2.also {
            cache.isLoading2 = false
            cache.isRefreshing = false
        }
    }

    if (pendingReload) {

        cache.refresh(false)

    }
}
