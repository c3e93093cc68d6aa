/*
 * Waits out a cooldown measured on elapsed realtime and a window measured on wall-clock time,
 * passing the larger remainder to wg.b0_2.j, then flushes pending writes. Normally it loops until
 * both are spent. A set isLoading3 flag is cleared instead and gets one pass, using 80, or 120 on
 * low-end devices, and expiryMillis.
 */
package app.home

import android.os.SystemClock

suspend fun ThrottleRefreshSuspend(repository: HomeViewModel) {
    if (!repository.isLoading3) {
        while (true) {
            val cooldownRemaining = repository.cooldownMillis - (SystemClock.elapsedRealtime() - repository.lastLoadTime2)
            val backoffRemaining = repository.backoffMillis - (System.currentTimeMillis() - repository.lastLoadTime)
            // Negative remainders clamp to zero. For example, cooldown 300 with 100 elapsed and
            // backoff 50 with 200 elapsed gives max(200, 0) = 200.
            val remaining = maxOf(if (cooldownRemaining < 0L) 0L else cooldownRemaining, if (backoffRemaining < 0L) 0L else backoffRemaining)
            if (remaining <= 0L) break
            wg.b0_2.j(remaining)
        }
    } else {
        repository.isLoading3 = false
        val cooldownRemaining = (if (repository.isLowEndDevice) 120L else 80L) - (SystemClock.elapsedRealtime() - repository.lastLoadTime2)
        val backoffRemaining = repository.expiryMillis - (System.currentTimeMillis() - repository.lastLoadTime)
        val remaining = maxOf(
            if (cooldownRemaining < 0L) 0L else cooldownRemaining,
            if (backoffRemaining < 0L) 0L else backoffRemaining,
        )
        if (remaining > 0L) {
            wg.b0_2.j(remaining)
        }
    }

    repository.flushPendingWrites()
}
