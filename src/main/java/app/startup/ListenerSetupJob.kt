/*
 * Starts the session controller only while the foreground flag is false, after installing a
 * fallback callback; source must be non-null here, or the !! throws.
 */
package app.startup

import app.ApplicationCallback
import app.sync3.PrimeHubApi
import app.sync3.SessionController
import com.zenvaria.tv.ZenvariaApplication
import kotlinx.coroutines.CoroutineScope

class ListenerSetupJob(
    private val application: ZenvariaApplication,
    private val source: PrimeHubApi?
) {
    suspend fun CoroutineScope.invoke() {
        if (application.foregroundTracker.activeFlag.get()) return
        SessionController.fallbackHandler = ApplicationCallback(application, 9)
        SessionController.start(source!!, ApplicationCallback(application, 10))
    }
}
