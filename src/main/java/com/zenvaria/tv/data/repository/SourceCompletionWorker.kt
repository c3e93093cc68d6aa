/*
 * Coroutine body that runs the flow built from the guard into the handle's collector, then records
 * the outcome on the handle's state: the error is cleared on normal completion or set to the
 * thrown exception.
 */
package com.zenvaria.tv.data.repository

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

internal class SourceCompletionWorker(
    private val source: (FlightGuard) -> Flow<Unit>,
    private val signal: FlightGuard,
    private val created: SourceTaskHandle,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            source(signal).collect(SourceTaskCollector(created))
            created.state.value = created.state.value.copy(error = null)
        } catch (e: Throwable) {
            created.state.value = created.state.value.copy(error = e)
            // Cancellation is recorded as well but rethrown so the coroutine still cancels.
            if (e is CancellationException) throw e
        }
    }
}
