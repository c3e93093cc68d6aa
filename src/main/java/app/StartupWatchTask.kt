package app

import com.zenvaria.tv.ZenvariaApplication
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import app.startup.StartupTask

/**
 * ZenvariaApplication.onCreate's watch of the sign-in and device-identity state: app/startup
 * StartupTask (each (auth state, identity ready) pair goes to SyncStartupTask).
 */
class StartupWatchTask(
    private val app: ZenvariaApplication,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        StartupTask(app)()
    }
}
