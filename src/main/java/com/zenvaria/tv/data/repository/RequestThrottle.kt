/*
 * Sends coroutine requests through a three-permit semaphore. It tracks active and waiting callers
 * in atomic counters and pushes a fresh snapshot of the counts to both the StateFlow and the
 * callback after every change. Opportunistic lookups return null at once rather than queueing, so
 * they never hold up queued work. Delayed requests queue for a permit and return null when their
 * timeout runs out.
 */
package com.zenvaria.tv.data.repository

import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Limits concurrent requests to three. [runWithSlot] runs a request only while
 * nothing else is active or waiting; [runDelayed] waits for a slot and runs the
 * request under a timeout.
 */
internal class RequestThrottle(private val onChanged: (SourceQueryState) -> Unit = {}) {
    private val slots = Semaphore(3)
    // Lets only one runWithSlot caller through at a time, so two callers that both saw zero counts
    // cannot both go ahead.
    private val optionalSlot = Semaphore(1)
    private val lateLimit = 2
    private val active = AtomicInteger(0)
    private val waiting = AtomicInteger(0)
    private val late = AtomicInteger(0)
    private val mutableState = MutableStateFlow(SourceQueryState(active = 0, waiting = 0, late = 0))
    val state: StateFlow<SourceQueryState> = mutableState.asStateFlow()

    private fun tryAcquireLate(): Boolean {
        while (true) {
            val snapshot = late.get()
            if (snapshot >= lateLimit) return false
            if (late.compareAndSet(snapshot, snapshot + 1)) return true
        }
    }

    private fun publishState() {
        SourceQueryState(
            active = active.get(),
            waiting = waiting.get(),
            late = late.get()
        ).also { updated ->
            mutableState.value = updated
            onChanged(updated)
        }
    }

    suspend fun <T> runWithSlot(lookup: WarmupStreamLookup<T>): T? {
        // A quick check before touching either semaphore: any queued or running request means the
        // lookup is skipped.
        if (waiting.get() != 0 || active.get() != 0) return null
        if (!optionalSlot.tryAcquire()) return null
        try {
            // Checks waiting again after winning optionalSlot, because a runDelayed caller may
            // have queued since the first check. tryAcquire fails instead of suspending when all
            // three permits are taken.
            if (waiting.get() != 0 || !slots.tryAcquire()) return null
            active.incrementAndGet()
            publishState()
            return try {
                lookup.lookup()
            } finally {
                active.decrementAndGet()
                slots.release()
                publishState()
            }
        } finally {
            optionalSlot.release()
        }
    }

    suspend fun <T> runDelayed(
        delayMs: Long,
        onStarted: suspend () -> Unit,
        block: suspend () -> T
    ): T? {
        waiting.incrementAndGet()
        publishState()
        // Tells the finally block whether a permit was taken. A caller cancelled while still
        // suspended in acquire only undoes its waiting count.
        var acquired = false
        try {
            slots.acquire()
            acquired = true
            waiting.decrementAndGet()
            active.incrementAndGet()
            publishState()
            // The timeout is never shorter than 250 ms.
            return withTimeoutOrNull(delayMs.coerceAtLeast(250L)) {
                onStarted()
                block()
            }
        } finally {
            if (acquired) {
                active.decrementAndGet()
                slots.release()
            } else {
                waiting.decrementAndGet()
            }
            publishState()
        }
    }
}
