/*
 * Exposes SystemClock.elapsedRealtime, milliseconds since boot, as a no-argument function.
 */
package app.details

import android.os.SystemClock

/** Function reference to SystemClock.elapsedRealtime. */
object ElapsedRealtimeFunction : Function0<Long> {
    override fun invoke(): Long = SystemClock.elapsedRealtime()
}
