package com.zenvaria.tv.data.repository

import android.os.SystemClock
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.ensureActive

/**
 * Bounded per-key TTL cache that *also* coalesces concurrent computations of
 * the same key: while one caller computes a value, every other caller for that
 * key suspends and reuses the leader's result instead of re-fetching it.
 *
 * [get]/[clear] work on a plain TTL+LRU value cache safe to call from any
 * thread. [getOrFetch] *additionally* coalesces: while one caller computes a
 * value, every other caller suspends on the leader's result instead of
 * re-computing it. Only values accepted by [reusable] are kept.
 *
 * Failures are never cached. When the leader fails with an exception, that
 * exception is handed to every caller already waiting on that key and is not
 * stored, so the next independent [getOrFetch] call retries from scratch. When
 * the leader is cancelled, its waiters retry on their own.
 */
class SingleFlightCache(
    private val reuseMs: Long,
    private val reusable: (Any?) -> Boolean,
) {
    private val maxRecent: Int = 64
    /**
     * Monotonic clock, so wall-clock changes do not shift expiry.
     */
    private val nowMs: () -> Long = { SystemClock.elapsedRealtime() }

    private class TimedValue(val atMs: Long, val value: Any?)

    /*
      present when a leader is currently computing this key; other callers
      coalesce onto it.
      present in the recent map when a fresh value is available.
     */
    private val inFlight = ConcurrentHashMap<Any, CompletableDeferred<Any?>>()
    private val recent = LinkedHashMap<Any, TimedValue>()

    @Volatile
    private var generation: Long = 0

    /** Handed to waiters when the leader is cancelled or fails without an exception, so they retry. */
    private val leaderGone = LeaderGoneException()

    /** Drops every value and any in-flight entry. In-flight computations may
     * still complete for their current awaiters, but their result is not stored. */
    fun clear() {
        synchronized(recent) {
            generation++
            recent.clear()
        }
        inFlight.clear()
    }

    /** Returns a fresh value for [key], or null if absent/expired. Prunes an
     * expired entry on access. Does not consult or disturb in-flight state. */
    fun get(key: Any): Any? = synchronized(recent) {
        val entry = recent[key] ?: return@synchronized null
        // Fresh while age is at most reuseMs: with reuseMs 5000 and atMs 1000, a read at 6000 hits
        // and at 6001 expires.
        if (nowMs() - entry.atMs > reuseMs) {
            recent.remove(key)
            null
        } else {
            entry.value
        }
    }

    private fun store(generation: Long, key: Any, value: Any?) {
        synchronized(recent) {
            // A clear() since this leader started bumps the generation, so a result computed
            // before the clear is discarded rather than stored.
            if (generation != this.generation) return
            // Removing first makes a re-store move the key to the tail, so the first key is always
            // the oldest stored.
            recent.remove(key) // deterministic re-insert to the LRU tail
            if (!reusable(value)) return // only reusable values are kept
            val now = nowMs()
            // Expired entries are pruned before inserting, so eviction below only drops
            // still-fresh entries when more than maxRecent are fresh.
            recent.values.removeIf { now - it.atMs > reuseMs }
            recent[key] = TimedValue(now, value)
            // Evicts from the head, the oldest stored entries, until at most maxRecent remain.
            while (recent.size > maxRecent) recent.remove(recent.keys.first())
        }
    }

    /**
     * Returns the cached value for [key] if still fresh, joins an in-flight
     * computation for the same key if one exists, otherwise becomes the leader
     * and runs [compute]. Equivalent to get-or-store, but concurrent misses for
     * the same key run [compute] once.
     *
     * [useCache] = false bypasses the read (Force Retry) but still stores the
     * result for later callers. [report] receives a coarse [ComputeMode]
     * describing how this call was satisfied, for timing classification.
     */
    suspend fun <T : Any> getOrFetch(
        key: Any,
        useCache: Boolean,
        report: (ComputeMode) -> Unit,
        compute: suspend () -> T?,
    ): T? {
        while (true) {
            // 1. Fresh reusable value -> done.
            if (useCache) {
                @Suppress("UNCHECKED_CAST")
                val cached = get(key) as T?
                if (cached != null) {
                    report(ComputeMode.REUSED)
                    return cached
                }
            }
            // 2. Someone already computing this key -> join them.
            val deferred = CompletableDeferred<Any?>()
            // putIfAbsent is atomic: exactly one concurrent caller per key becomes the leader.
            val winner = inFlight.putIfAbsent(key, deferred)
            if (winner != null) {
                report(ComputeMode.SHARED)
                try {
                    @Suppress("UNCHECKED_CAST")
                    return winner.await() as T?
                } catch (e: LeaderGoneException) {
                    // The leader is gone. Retry unless this caller is cancelled
                    // too; any other exception propagates immediately.
                    coroutineContext.ensureActive()
                    continue
                }
            }

            // 3. We are the leader. Run the computation exactly once, handing the
            //    result to any waiters and to the recent cache.
            val generation = this.generation
            try {
                report(ComputeMode.COMPUTED)
                val result = compute()
                store(generation, key, result)
                // Removed before completing, so a caller arriving after completion reads the
                // stored value instead of joining a finished deferred. The two-argument remove
                // leaves a newer leader's entry alone after clear().
                inFlight.remove(key, deferred)
                deferred.complete(result)
                return result
            } catch (e: Throwable) {
                inFlight.remove(key, deferred)
                // Waiters get the leader's own exception, or a retry signal when
                // the leader was cancelled.
                deferred.completeExceptionally(
                    if (e is Exception && e !is CancellationException) e else leaderGone
                )
                throw e
            } finally {
                // Guarantees waiters are never left suspended if no path above completed the
                // deferred.
                if (!deferred.isCompleted) {
                    inFlight.remove(key, deferred)
                    deferred.completeExceptionally(leaderGone)
                }
            }
        }
    }

    companion object {
        suspend fun <T : Any> getOrFetch(cache: SingleFlightCache, key: String, compute: suspend () -> T?): T? =
            cache.getOrFetch(key, true, {}, compute)
    }

    /** [getOrFetch] under the name CacheLoadContinuation (its frame) and LookupProviderContinuation call. */
    suspend fun <T : Any> load(
        key: Any,
        useCache: Boolean,
        report: (ComputeMode) -> Unit,
        compute: suspend () -> T?,
    ): T? = getOrFetch(key, useCache, report, compute)
}
