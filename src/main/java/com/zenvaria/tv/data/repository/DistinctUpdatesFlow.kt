/*
 * Forwards a snapshot's value only when it is a different object from the last one emitted, then
 * rethrows any carried error.
 */
package com.zenvaria.tv.data.repository

import kotlinx.coroutines.flow.FlowCollector

private suspend fun FlowCollector<Any?>.emitDistinct(
    snapshot: Snapshot<Any?>,
    emittedFirst: kotlin.jvm.internal.Ref.BooleanRef,
    lastEmitted: kotlin.jvm.internal.Ref.ObjectRef<Any?>
): Boolean {
    snapshot.value?.let { value ->
        if (!emittedFirst.element || lastEmitted.element !== value) {
            emit(value)
            lastEmitted.element = value
            emittedFirst.element = true
        }
    }
    snapshot.error?.let { throw it }
    // False once the snapshot is complete, so the caller stops.
    return !snapshot.isComplete
}
