package app

import com.zenvaria.tv.ZenvariaApplication
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import app.startup.DelayedEnable

/**
 * Low-RAM devices' deferred error reporting: app/startup DelayedEnable (45 s, then
 * initErrorReporting(true)).
 */
class LowRamStartupTask(
    private val app: ZenvariaApplication,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        DelayedEnable(app)()
    }
}
