package app

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * A start-up block ZenvariaApplication.onCreate launches on IO, built as (2, null): [kind] is the
 * suspend lambda's arity (scope and continuation), as app/startup StartupSuspendLambda is built,
 * and it captures nothing.
 *
 * Not written: its body is not in the tree and the call site does not show it, so it does
 * nothing.
 */
class StartupCacheTask(
    private val kind: Int,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
    }
}
