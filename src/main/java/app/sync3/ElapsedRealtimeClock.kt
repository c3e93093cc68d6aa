/*
 * Callable clock returning milliseconds since boot, including time spent in deep sleep.
 */
package app.sync3

import android.os.SystemClock

object ElapsedRealtimeClock : () -> Long {
    override fun invoke(): Long = SystemClock.elapsedRealtime()
}
