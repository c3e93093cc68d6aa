/*
 * Holds a process-wide name override: getProcessName returns overrideName when it is set and
 * otherwise falls back to LivePlaybackHelper.getNetworkType for the context.
 */
package app.livetv

import android.content.Context
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference

object ProcessTag {
    val counter = AtomicInteger()
    val overrideName = AtomicReference<String?>(null)

    fun getProcessName(context: Context): String {
        val override = overrideName.get()
        if (override == null) {
            return LivePlaybackHelper.getNetworkType(context)
        }
        return override
    }
}
