/*
 * Updates stored startup statistics from one launch, matching the transform block that Preferences
 * DataStore's edit accepts.
 */
package com.zenvaria.tv.data.repository

class StartupStatsUpdater(
    private val safeStartup: Long,
    private val safeRetries: Int,
    private val safeFailovers: Int,
) : suspend (androidx.datastore.preferences.core.MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: androidx.datastore.preferences.core.MutablePreferences) {
        val current = prefs.get(CounterKeys.launchCount) ?: 0L
        val currentTotal = prefs.get(CounterKeys.totalStartupMs) ?: 0L
        // The launch count always goes up by one; the stored value under totalStartupMs is an
        // average.
        val newLaunchCount = current + 1
        // Running average of the startup time over all launches
        val newAverage = if (current <= 0) {
            // With current 3, stored 100 and a 200 ms startup, the else branch gives (300 + 200) /
            // 4 = 125.
            safeStartup
        } else {
            (currentTotal * current + safeStartup) / newLaunchCount
        }

        prefs.set(CounterKeys.launchCount, newLaunchCount)
        prefs.set(CounterKeys.totalStartupMs, newAverage)
        prefs.set(CounterKeys.lastStartupMs, safeStartup)

        // Retries add to the running total, and the latest count is stored as given.
        val newRetryCount = (prefs.get(CounterKeys.retryCount) ?: 0L) + safeRetries
        prefs.set(CounterKeys.retryCount, newRetryCount)
        prefs.set(CounterKeys.lastRetries, safeRetries)

        // With zero failovers both failover keys keep their old values.
        if (safeFailovers > 0) {
            val newFailovers = (prefs.get(CounterKeys.failoverCount) ?: 0L) + safeFailovers
            prefs.set(CounterKeys.failoverCount, newFailovers)
            prefs.set(CounterKeys.lastFailovers, safeFailovers.toLong())
        }
    }
}
