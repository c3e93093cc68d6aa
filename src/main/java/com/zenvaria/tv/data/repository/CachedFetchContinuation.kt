package com.zenvaria.tv.data.repository

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.transformWhile
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Joins the running fetch for [key] in [store], or starts a new one, then
 * forwards its values to this collector. The entry is released afterwards,
 * also when the collector is cancelled.
 */
private suspend fun <T> FlowCollector<T>.cachedFetch(
    store: EntryStore<T & Any>,
    key: String,
    raise: Boolean,
    source: suspend () -> T,
) {
    val entry = store.mutex.withLock {
        val existing = store.entries[key]
        // An existing entry is joined only while incomplete, its job not i0 and its current value
        // not accepted by the store; otherwise a new one is started.
        val current = when {
            existing?.state?.value?.isComplete() == true -> null
            existing == null -> null
            existing.job.i0() -> null
            existing.state.value.value?.let(store.accept) == true -> null
            else -> existing
        }
        // An open entry is joined; a closed one is replaced below.
        val joined = if (current == null) null else synchronized(current) {
            if (current.isClosed()) {
                null
            } else {
                if (raise) current.raised.value = true
                current
            }
        }
        val target = joined ?: SessionState<T>().also { startedEntry ->
            if (raise) startedEntry.raised.value = true
            val guard = FlightGuard(startedEntry.raised, DefaultSubtitleCoroutine(6, startedEntry))
            // Launched lazily in the store's scope; started once the subscriber is counted.
            startedEntry.job = store.scope.launch(
                start = CoroutineStart.LAZY,
                block = SourceCompletionWorker(source, guard, startedEntry),
            )
            store.entries[key] = startedEntry
        }
        // Counted under the store mutex, before the job is started.
        target.subscribers += 1
        target
    }
    try {
        // Starting an already started job does nothing, so every subscriber can call this.
        entry.job.start()
        var delivered = false
        var lastValue: T? = null
        entry.state
            .transformWhile { state ->
                val value = state.value
                // The first non-null value is always sent; after that only values differing from
                // the last one.
                if (value != null && (!delivered || value != lastValue)) {
                    delivered = true
                    lastValue = value
                    emit(value)
                }
                // The completing state is still handled before collection stops, so its final
                // value is delivered.
                !state.isComplete()
            }
            .collect { emit(it) }
    } finally {
        // NonCancellable lets the release run even after the collector is cancelled.
        withContext(NonCancellable, EntryReleaseContinuation(store, entry, key))
    }
}
