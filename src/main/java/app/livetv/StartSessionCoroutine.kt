/*
 * Passes SessionLock.shared, a HintListener for the context and the current elapsed realtime to S,
 * swallowing any Throwable.
 */
package app.livetv

import android.content.Context
import android.os.SystemClock

private class StartSessionCoroutine(private val context: Context) {
    suspend fun run() {
        try {
            android.support.v4.media.session.r_2.S(SessionLock.shared, HintListener(context), SystemClock.elapsedRealtime())
        } catch (e: Throwable) {
        }
    }
}
