/*
 * Exposes SystemClock.elapsedRealtime as a no-argument function returning Long.
 */
package app.core

import android.os.SystemClock

object ElapsedRealtimeFunction : () -> Long {
    override fun invoke(): Long = SystemClock.elapsedRealtime()
}
