package com.zenvaria.tv.data.repository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Runs [block] while holding one of the [throttle]'s slots and waits up to [slotTimeoutMs]
 * (at least 250 ms) for its result.
 *
 * When that window passes, the work may go on as late work if [capTimeoutMs] leaves room,
 * [mayGoLate] allows it and the throttle grants a late place: the slot is then released,
 * [onLate] runs and the result is awaited for the rest of [capTimeoutMs]. Otherwise, and when
 * the late wait runs out as well, the work is cancelled.
 */
private suspend fun <T> CoroutineScope.timedSlotAcquire(
    throttle: RequestThrottle,
    slotTimeoutMs: Long,
    capTimeoutMs: Long,
    onStarted: suspend () -> Unit,
    mayGoLate: () -> Boolean,
    onLate: suspend () -> Unit,
    block: suspend () -> T
): SlotOutcome<T> {
    // These flags record which counters this call has changed, so the finally block undoes exactly
    // those on return, timeout or cancellation.
    var waiting = true
    var active = false
    var lateCounted = false
    var slotHeld = false
    throttle.waiting.incrementAndGet()
    throttle.publishState()
    try {
        // If cancelled while suspended here, waiting is still true and finally takes this call
        // back out of the waiting count.
        throttle.slots.acquire()
        slotHeld = true
        throttle.waiting.decrementAndGet()
        waiting = false
        throttle.active.incrementAndGet()
        active = true
        throttle.publishState()
        // Clamp so the late window cannot go negative.
        val slotWindowMs = slotTimeoutMs.coerceAtLeast(250L)
        // Example: slotTimeoutMs 100 and capTimeoutMs 1000 give a 250 ms slot window and a 750 ms
        // late wait.
        val graceWindowMs = capTimeoutMs.coerceAtLeast(slotWindowMs)
        onStarted()
        // The result is boxed so that a null result still counts as an answer.
        val work = async {
            val result = block()
            // A block that finishes after its job was cancelled throws here instead of delivering
            // a result.
            currentCoroutineContext().ensureActive()
            SlotValue(result)
        }
        // Waits only up to the slot window; the work keeps running past it only if it goes late below.
        val firstPhase = withTimeoutOrNull(slotWindowMs) { work.await() }
        firstPhase?.let { return SlotOutcome.Acquired(it.value, late = false) }
        if (graceWindowMs <= slotWindowMs || !mayGoLate() || !throttle.tryAcquireLate()) {
            work.cancel()
            return SlotOutcome.TimedOut(late = false)
        }
        // From here on, finally decrements throttle.late once for this call.
        lateCounted = true
        // From here the work is late work and no longer holds the slot.
        active = false
        throttle.active.decrementAndGet()
        // Releasing the slot lets a waiting caller start while this work keeps running.
        throttle.slots.release()
        slotHeld = false
        throttle.publishState()
        onLate()
        // The late wait is only what remains of the cap after the slot window.
        val value = withTimeoutOrNull(graceWindowMs - slotWindowMs) { work.await() }
        return if (value != null) {
            SlotOutcome.Acquired(value.value, late = true)
        } else {
            work.cancel()
            SlotOutcome.TimedOut(late = true)
        }
    } finally {
        if (active) throttle.active.decrementAndGet()
        if (slotHeld) throttle.slots.release()
        if (waiting) throttle.waiting.decrementAndGet()
        if (lateCounted) throttle.late.decrementAndGet()
        throttle.publishState()
    }
}
