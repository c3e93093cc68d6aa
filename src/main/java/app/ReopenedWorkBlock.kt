package app

import app.startup.ListenerSetupJob
import app.sync3.PrimeHubApi
import com.zenvaria.tv.ZenvariaApplication
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * ZenvariaApplication.startReopenedWork's block (main thread): app/startup ListenerSetupJob (the
 * PrimeHub screen session and its fallback handler, skipped after an exit).
 */
class ReopenedWorkBlock(
    private val app: ZenvariaApplication,
    private val api: PrimeHubApi,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        ListenerSetupJob(app, api).run { scope.invoke() }
    }
}
