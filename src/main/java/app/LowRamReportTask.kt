package app

import com.zenvaria.tv.ZenvariaApplication
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import app.startup.PendingReportCheck

/**
 * Low-RAM devices' pending report check: app/startup PendingReportCheck (3 s, then an upload
 * is scheduled when reports are pending).
 */
class LowRamReportTask(
    private val app: ZenvariaApplication,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        PendingReportCheck(app)()
    }
}
