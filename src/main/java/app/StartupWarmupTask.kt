package app

import com.zenvaria.tv.ZenvariaApplication
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import app.startup.DelayedWarmupJob

/**
 * ZenvariaApplication.onCreate's warm-up (IO): app/startup DelayedWarmupJob (default profile
 * state, 15 s, cache refresh).
 */
class StartupWarmupTask(
    private val app: ZenvariaApplication,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        DelayedWarmupJob(app).run { scope.invoke() }
    }
}
