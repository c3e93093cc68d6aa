/*
 * Runs owner.perform(index) when invoked; the coroutine scope argument is ignored.
 */
package app.compose

import kotlinx.coroutines.CoroutineScope

class SuspendingCall(
    val owner: ActionSet,
    val index: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        owner.perform(index)
    }
}
