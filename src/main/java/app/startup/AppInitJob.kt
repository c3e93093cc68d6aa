/*
 * Starts deferred background work unless the foreground tracker already reports started. In that
 * case it flags deferred work as started, starts the sync manager, installs a fallback handler and
 * then starts the session controller with a dispatcher over the same manager.
 */
package app.startup

import app.ApplicationCallback
import app.sync3.PrimeHubApi
import app.sync3.SessionController
import com.zenvaria.tv.ZenvariaApplication
import com.zenvaria.tv.data.repository.ActionDispatcher
import com.zenvaria.tv.data.repository.RealtimeSyncManager

internal class AppInitJob(
    private val application: ZenvariaApplication,
    private val repository: RealtimeSyncManager,
    private val stateHolder: PrimeHubApi
) {
    operator fun invoke() {
        if (application.foregroundTracker.started.get()) return
        application.deferredWorkStarted.set(true)
        repository.start()
        // Assigned before start, so the handler is set by the time the controller begins.
        SessionController.fallbackHandler = ApplicationCallback(application, 11)
        SessionController.start(stateHolder, ActionDispatcher(17, repository))
    }
}
