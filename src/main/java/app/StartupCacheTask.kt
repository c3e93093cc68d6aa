package app

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Merged start-up block on IO picked by [kind] (ZenvariaApplication.onCreate launches kind 2).
 *
 * Not written: no kind's body is in the tree and the call site does not show it, so it does
 * nothing.
 */
class StartupCacheTask(
    private val kind: Int,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
    }
}
