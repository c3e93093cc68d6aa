/*
 * Collects an upstream flow through LatestValueCollector and sends values on to a producer scope.
 * The collector shares state with run: the mutex, pending value, last value, last emit time and
 * scheduled job. Once upstream completes, run takes the mutex, cancels any scheduled emission and
 * sends the value still pending.
 */
package app.playback2

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.sync.Mutex

class ResourceScopedCollector(
    private val upstream: Flow<Any?>,
    private val clock: () -> Long,
    private val onValue: suspend (Any?) -> Unit,
) {
    suspend fun run(scope: ProducerScope<Any?>) {
        val activeMutex = Mutex()
        val emitted = Ref.BooleanRef()
        val lastValue = Ref.ObjectRef<Any?>()
        val lastEmitTimeMs = Ref.LongRef()
        val pending = Ref.ObjectRef<Any?>()
        // NoValue marks an empty slot, so a pending null is still sent.
        pending.element = NoValue
        val scheduledJob = Ref.ObjectRef<Job?>()
        upstream.collect(
            LatestValueCollector(
                activeMutex,
                emitted,
                lastEmitTimeMs,
                clock,
                onValue,
                lastValue,
                scheduledJob,
                pending,
                scope,
            )
        )
        // Upstream has completed: cancel the scheduled emission and send any value still pending
        activeMutex.lock()
        try {
            scheduledJob.element?.cancel()
            scheduledJob.element = null
            val value = pending.element
            if (value !== NoValue) {
                emitValue(pending, emitted, lastValue, lastEmitTimeMs, clock, scope, value)
            }
        } finally {
            activeMutex.unlock()
        }
    }

    private suspend fun emitValue(
        pending: Ref.ObjectRef<Any?>,
        emitted: Ref.BooleanRef,
        lastValue: Ref.ObjectRef<Any?>,
        lastEmitTimeMs: Ref.LongRef,
        clock: () -> Long,
        scope: ProducerScope<Any?>,
        value: Any?,
    ) {
        // Pending is cleared and the time stamped before the send, which may suspend while run
        // holds the mutex.
        pending.element = NoValue
        emitted.element = true
        lastValue.element = value
        lastEmitTimeMs.element = clock()
        scope.send(value)
    }
}
