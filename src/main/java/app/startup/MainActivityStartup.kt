/*
 * Suspends until the activity's startup update check finishes, then reads the uptime clock.
 */
package app.startup

import android.os.SystemClock
import com.zenvaria.tv.MainActivity

internal class MainActivityStartup(activity: MainActivity) {
    @JvmField
    val activity: MainActivity = activity

    suspend fun startup() {
        activity.checkForStartupUpdate()
        SystemClock.uptimeMillis()
    }
}
