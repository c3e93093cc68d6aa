package app

import app.dns.ProviderRouter
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Loads the provider route table (ProviderRouter.cacheFile, "rotas.bin", set just before) off the
 * main thread at start-up ([kind] 2 at ZenvariaApplication's call site). app/startup
 * StartupSuspendLambda (built as (2, null), no caller) is the same block in its decompiled form:
 * ProviderRouter.instance.refresh(), the name it gives loadRoutes.
 */
class ProviderRoutesLoadTask(
    private val kind: Int,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        runCatching { ProviderRouter.loadRoutes() }
    }
}
