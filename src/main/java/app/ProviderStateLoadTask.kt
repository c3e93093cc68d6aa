package app

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Start-up load of the providers' state on IO ([kind] 2 at ZenvariaApplication's call site).
 *
 * Not written: which state it loads is not shown (the route table has its own block,
 * ProviderRoutesLoadTask), so it does nothing.
 */
class ProviderStateLoadTask(
    private val kind: Int,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
    }
}
