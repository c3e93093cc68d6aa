package metrics

import android.os.SystemClock

/**
 * Startup timing. [startedAt] is the uptime (SystemClock.uptimeMillis) at which the current launch
 * started; MainActivity.onCreate resets it when the app comes back from an exit that paused the
 * background gate. Guess: before any reset it holds the uptime at which this object was first used.
 */
object StartupMetrics {
    @Volatile
    var startedAt: Long = SystemClock.uptimeMillis()
}
