/*
 * Adapts a no-argument suspend function to one taking a CoroutineScope, ignoring the scope.
 */
package app.livetv

import kotlinx.coroutines.CoroutineScope

class DelegatingSuspendJob(
    private val delegate: suspend () -> Any?,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = delegate()
}
