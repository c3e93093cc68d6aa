/*
 * Clock function returning SystemClock.elapsedRealtime(), milliseconds since boot including sleep.
 */
package app.playback3

import android.os.SystemClock

object ElapsedRealtimeFunction : () -> Long {
    override fun invoke(): Long {
        return SystemClock.elapsedRealtime()
    }
}
