/*
 * Exposes the device's monotonic elapsed-since-boot clock as a function returning milliseconds.
 */
package app.sync3

import android.os.SystemClock

object ElapsedRealtimeRef : () -> Long {
    override fun invoke(): Long {
        return SystemClock.elapsedRealtime()
    }
}
