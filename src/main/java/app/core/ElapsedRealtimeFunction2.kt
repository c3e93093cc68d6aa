package app.core

import android.os.SystemClock

/**
 * Monotonic clock backed by [SystemClock.elapsedRealtime].
 */
object ElapsedRealtimeFunction2 : () -> Long {
    /**
     * Counts time since boot, including sleep; wall-clock changes don't affect it.
     */
    override fun invoke(): Long = SystemClock.elapsedRealtime()
}
