package com.zenvaria.tv.data.repository

class StartupStatsUpdater(
    private val safeStartup: Long,
    private val safeRetries: Int,
    private val safeFailovers: Int,
) : suspend (w3.b_2) -> Unit {
    override suspend fun invoke(prefs: w3.b_2) {
        // Counters are stored as Long and start at 0 when a key has never been written.
        val current = prefs.d(CounterKeys.launchCount) as Long? ?: 0L
        val currentTotal = prefs.d(CounterKeys.totalStartupMs) as Long? ?: 0L
        val newLaunchCount = current + 1
        // Running average of the startup time over all launches
        val newAverage = if (current <= 0) {
            safeStartup
        } else {
            (currentTotal * current + safeStartup) / newLaunchCount
        }

        prefs.f(CounterKeys.launchCount, newLaunchCount)
        prefs.f(CounterKeys.totalStartupMs, newAverage)
        prefs.f(CounterKeys.lastStartupMs, safeStartup)

        val newRetryCount = (prefs.d(CounterKeys.retryCount) as Long? ?: 0L) + safeRetries
        prefs.f(CounterKeys.retryCount, newRetryCount)
        prefs.f(CounterKeys.lastRetries, safeRetries)

        // Failover keys stay untouched when there were no failovers this launch.
        if (safeFailovers > 0) {
            val newFailovers = (prefs.d(CounterKeys.failoverCount) as Long? ?: 0L) + safeFailovers
            prefs.f(CounterKeys.failoverCount, newFailovers)
            prefs.f(CounterKeys.lastFailovers, (prefs.d(CounterKeys.lastFailovers) as Long? ?: 0L) + safeFailovers)
        }
    }
}
