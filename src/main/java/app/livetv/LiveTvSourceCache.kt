/*
 * Groups the per-window live TV helpers. Building a window prunes the shared provider health cache
 * and keeps a read-only copy of what remains.
 */
package app.livetv

import android.os.SystemClock
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal class LiveTvWindow(windowKey: Long) {
    val liveTvOpenPlaybackTracker = PlaybackRecovery()

    // Drops expired entries from the shared cache and keeps a snapshot of the remaining values.
    val globalProviderHealth: Map<String, String> = run {
        val cache = globalProviderHealthCache
        val now = SystemClock.elapsedRealtime()
        // Pruning and copying share one lock on the cache, and an entry expiring exactly now
        // counts as expired.
        synchronized(cache) {
            cache.map.entries.removeAll { it.value.expiresAtElapsedMs <= now }
            cache.map.mapValues { it.value.value }
        }
    }

    val liveTvTuningController = CatchupWindowTracker()

    val liveTvFailureTelemetry = SwitchDiagnostics().apply { lastSwitchAtMs = -1L }

    val liveTvOutcomeTrace: MutableState<Any?> = mutableStateOf(null)
}
