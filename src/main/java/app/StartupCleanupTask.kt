/*
 * Runs the application's start-up cache cleanup as a suspend block, handing the caller's scope to
 * a CacheCleanupJob built for the application.
 */
package app

import com.zenvaria.tv.ZenvariaApplication
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import app.startup.CacheCleanupJob

/**
 * ZenvariaApplication.onCreate's cache cleanup (IO): app/startup CacheCleanupJob.
 */
class StartupCleanupTask(
    private val app: ZenvariaApplication,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A new CacheCleanupJob is built on each call, and its invoke runs with this scope as
        // receiver.
        CacheCleanupJob(app).run { scope.invoke() }
    }
}
