package app

import app.startup.reportAppUsage
import com.zenvaria.tv.ZenvariaApplication
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The opening work ZenvariaApplication launches once per process (IO) when the app is first
 * opened, behind its openingStarted flag (endOpeningWork, and app/startup SyncOnStartupCoroutine
 * once the identity is ready and the user signed in, which names it launchPendingActivity).
 *
 * Its body is app/startup reportAppUsage, the app-open analytics event
 * (AppUsageRepository.recordAppOpenIfNeeded, at most one a day).
 */
class OpeningWorkTask(
    private val app: ZenvariaApplication,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        scope.reportAppUsage(app)
    }
}
