/*
 * Suspends until the owner's state flow emits a value accepted for index.
 */
package app.home

import kotlinx.coroutines.flow.first

class IoRequestLoader(
    private val owner: DetailsStateHolder,
    private val index: Int
) {
    suspend fun run() = owner.stateFlow.first(CollectionCheckContinuation(index))
}
