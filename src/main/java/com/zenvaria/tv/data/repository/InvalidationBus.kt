/*
 * Publishes cloud-sync invalidation events to any collectors. It drops them while a restore block
 * runs through runWithoutRemoteWrites.
 */
package com.zenvaria.tv.data.repository

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import java.util.concurrent.atomic.AtomicInteger

class InvalidationBus {
    /**
     * With no replay, events emitted while nobody is collecting are lost. tryEmit returns false
     * and the event is dropped once 64 events are buffered for slow collectors.
     */
    private val _events = MutableSharedFlow<CloudSyncInvalidation>(extraBufferCapacity = 64)
    val events: SharedFlow<CloudSyncInvalidation> = _events.asSharedFlow()

    // Greater than zero while a restore runs; invalidations are suppressed meanwhile.
    private val restoreDepth = AtomicInteger(0)

    fun emit(scope: CloudSyncScope, id: String?, reason: String?) {
        if (restoreDepth.get() > 0) return
        // The id is trimmed, and a blank id becomes null.
        _events.tryEmit(CloudSyncInvalidation(scope = scope, id = id?.trim()?.takeIf { it.isNotBlank() }, reason = reason))
    }

    suspend fun <T> runWithoutRemoteWrites(block: suspend () -> T): T {
        restoreDepth.incrementAndGet()
        try { return block() } finally {
            // Nested calls each add one, so suppression lasts until the outermost block finishes.
            // The count is clamped so it never goes below zero.
            restoreDepth.updateAndGet { (it - 1).coerceAtLeast(0) }
        }
    }
}
