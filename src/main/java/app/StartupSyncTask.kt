package app

import com.zenvaria.tv.ZenvariaApplication
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import app.startup.syncOnStartup

/**
 * ZenvariaApplication.onCreate's start-up sync (IO): the block app/startup SyncOnStartupCoroutine holds
 * (identity ready, cloud sync, profiles, watchlist preload, opening work, realtime sync).
 */
class StartupSyncTask(
    private val app: ZenvariaApplication,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        scope.syncOnStartup(app)
    }
}
