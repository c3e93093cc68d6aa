package com.zenvaria.tv.data.repository

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey

/**
 * The startup statistics kept in the app's Preferences DataStore. SwitchingProvider builds one per
 * app with the application context (the player view models take it); StartupStatsUpdater reads
 * and writes the keys below on each launch: a launch count, the running average and last startup
 * time, retry totals and failover totals (Long counters; lastRetries holds the Int retry count of
 * the last launch, as StartupStatsUpdater stores it).
 *
 * Guess: the stored key names (the tree shows none) are the members' names in snake case under a
 * "startup_" prefix. Left out: counterKey (IncrementCounterCoroutine) and firstKey()/secondKey()
 * (ViewCountUpdater), whose counted events no use names.
 */
class CounterKeys(val context: Context) {
    companion object {
        @JvmField val launchCount: Preferences.Key<Long> = longPreferencesKey("startup_launch_count")
        @JvmField val totalStartupMs: Preferences.Key<Long> = longPreferencesKey("startup_total_startup_ms")
        @JvmField val lastStartupMs: Preferences.Key<Long> = longPreferencesKey("startup_last_startup_ms")
        @JvmField val retryCount: Preferences.Key<Long> = longPreferencesKey("startup_retry_count")
        @JvmField val lastRetries: Preferences.Key<Int> = intPreferencesKey("startup_last_retries")
        @JvmField val failoverCount: Preferences.Key<Long> = longPreferencesKey("startup_failover_count")
        @JvmField val lastFailovers: Preferences.Key<Long> = longPreferencesKey("startup_last_failovers")
    }
}
