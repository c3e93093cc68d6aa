/*
 * Waits 30 s on low-memory devices, otherwise 5 s, and then makes one initialization call.
 */
package app.startup

import app.sync3.DeviceIdentityStore
import com.zenvaria.tv.ZenvariaApplication
import kotlinx.coroutines.delay

internal class SentryInitTask(private val application: ZenvariaApplication) {
    suspend fun run() {
        zg.u0_2.l(DeviceIdentityStore.stateView, WatchStateCheckCoroutine(2, null))
        val delayMillis = if (application.isLowMemory()) 30_000L else 5_000L
        delay(delayMillis)
        // runCatching drops any exception, so a failed initialization never ends this coroutine.
        runCatching {
            io.sentry.config.a_2.i(application)
        }
    }
}
