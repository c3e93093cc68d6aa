package app

import com.zenvaria.tv.ZenvariaApplication
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import app.startup.networkSetupJob

/**
 * A start-up refresh block ZenvariaApplication.onCreate launches on IO: app/startup
 * networkSetupJob (once the device identity is ready, the saved DNS provider, DNS rescue switch
 * and user agent go to the shared HTTP clients, then the backend and image hosts are looked up
 * ahead). Guess: networkSetupJob is the start-up body that takes the application and had no block
 * to run it, and it works on IO as this block does.
 */
class StartupRefreshTask(
    private val app: ZenvariaApplication,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        networkSetupJob(app)
    }
}
