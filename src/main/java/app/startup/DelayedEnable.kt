/*
 * Waits 45 seconds, then turns on error reporting for the application.
 */
package app.startup

import com.zenvaria.tv.ZenvariaApplication
import kotlinx.coroutines.delay

internal class DelayedEnable(private val application: ZenvariaApplication) {
    suspend operator fun invoke() {
        delay(45_000L)
        application.initErrorReporting(true)
    }
}
