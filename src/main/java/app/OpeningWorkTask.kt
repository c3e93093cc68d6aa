package app

import com.zenvaria.tv.ZenvariaApplication
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The opening work ZenvariaApplication launches once per process (IO) when the app is first
 * opened, behind its openingStarted flag (endOpeningWork, and app/startup SyncOnStartupCoroutine
 * once the identity is ready and the user signed in, which names it launchPendingActivity).
 *
 * Its body is app/startup reportAppUsage, the app-open analytics event
 * (AppUsageRepository.recordAppOpenIfNeeded, at most one a day), which is not joined yet: that
 * repository and most of what its event (data.repository AppOpenAnalyticsSuspendLambda) reads are
 * missing (the portal session token, origin, install id, ProfileManager.deviceId,
 * PrimeHubApi.uploadUsageEvents, HttpClients.probeDns). Until they are, this does nothing.
 */
class OpeningWorkTask(
    private val app: ZenvariaApplication,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
    }
}
