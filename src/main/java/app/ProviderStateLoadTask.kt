package app

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Start-up load of the providers' state on IO, built as (2, null): [kind] is the suspend lambda's
 * arity (scope and continuation), as app/startup StartupSuspendLambda is built.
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
