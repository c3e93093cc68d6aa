package app

import app.startup.AppInitJob
import app.sync3.PrimeHubApi
import com.zenvaria.tv.ZenvariaApplication
import com.zenvaria.tv.data.repository.RealtimeSyncManager
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * ZenvariaApplication.startRealtimeSync's block (main thread): app/startup AppInitJob (realtime
 * sync start and the PrimeHub screen session, skipped after an exit).
 */
class RealtimeSyncBlock(
    private val app: ZenvariaApplication,
    private val syncManager: RealtimeSyncManager,
    private val api: PrimeHubApi,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        AppInitJob(app, syncManager, api)()
    }
}
