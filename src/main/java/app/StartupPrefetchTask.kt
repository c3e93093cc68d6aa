package app

import com.zenvaria.tv.ZenvariaApplication
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import app.startup.NetworkRefreshJob

/**
 * ZenvariaApplication.onCreate's artwork prefetch (IO): app/startup NetworkRefreshJob (catalog
 * preload, then the art prefetch off metered networks).
 */
class StartupPrefetchTask(
    private val app: ZenvariaApplication,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        NetworkRefreshJob(app).run { scope.invoke() }
    }
}
