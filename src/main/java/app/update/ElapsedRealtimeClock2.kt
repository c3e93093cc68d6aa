/*
 * Wraps SystemClock.elapsedRealtime, milliseconds since boot including sleep, as a callable clock.
 */
package app.update

import android.os.SystemClock

internal object ElapsedRealtimeClock2 : () -> Long {
    override fun invoke(): Long = SystemClock.elapsedRealtime()
}
