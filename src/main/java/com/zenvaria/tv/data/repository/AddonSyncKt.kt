/*
 * Runs one throttled addon fetch and turns its lease result into an AddonFetchOutcome. It also
 * holds helpers for rate-limit backoff, retry decisions, catalog step discovery and merging of
 * kept addon rows. fetchAddonRowsWithTimeout passes the fetch to RequestThrottle.run and keeps
 * queue wait and start time in mutable holders that the throttle callbacks and the fetch block
 * both write. It then maps each lease or attempt case to a fetch state and a timeout kind, and
 * failed attempts feed addonRateLimitBackoffMs, whose limits are the constants at the end.
 * fetchAddonCatalogs tries discovery steps, then rotated steps, then an optional global search,
 * and hands the chosen rows to the runner.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.FetchState
import com.zenvaria.tv.data.model.ListSourceType
import com.zenvaria.tv.data.model.SourceSearchProgress
import com.zenvaria.tv.data.model.Stream2
import com.zenvaria.tv.data.model.TransportProgress
import com.zenvaria.tv.data.model.transportProgressOf
import kotlinx.coroutines.ensureActive
import app.tv.lists.CollectionHelper
import retrofit2.HttpException
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlin.jvm.internal.Ref

/**
 * The clock starts at call time and restarts when the throttle grants ownership, so queue wait and
 * total time are measured from ownership if onOwnerAcquired fires, otherwise from the call.
 */
internal suspend fun fetchAddonRowsWithTimeout(
    throttle: RequestThrottle,
    timeoutMs: Long,
    onRowsFetched: (FetchAddonRowResult) -> Unit,
    nowMs: () -> Long,
    onEventStarted: (Long) -> Unit,
    onQueuedForLate: (Long) -> Unit,
    onRequestStarted: (Long) -> Unit,
    onLateStart: () -> Unit,
    previous: PreviousAddonFetch?,
    onLeaseAcquired: (Long) -> Unit,
    fetch: suspend (Long) -> AddonRowAttempt
): AddonFetchOutcome {
    // The Ref holders let the throttle callbacks and the fetch block, which run as lambdas, write
    // values that are read after run returns.
    val timing = Ref.LongRef().apply { element = nowMs() }
    val queueWait = Ref.LongRef()
    val lateOwnerStarted = Ref.BooleanRef()
    val leaseResult: LeaseResult<AddonRowAttempt> = try {
        throttle.run(
            timeoutMs = timeoutMs,
            leaseTimeoutMs = 90_000L,
            onOwnerAcquired = {
                val started = nowMs()
                timing.element = started
                onEventStarted(started)
            },
            onLateStart = {
                lateOwnerStarted.element = true
                onLateStart()
            },
            onQueuedForLate = onQueuedForLate
        ) {
            // Queue wait is the time from the clock start until the lease is held, clamped at zero
            // so a clock step back never gives a negative wait; e.g. start 1000 and now 1350 give
            // 350.
            queueWait.element = (nowMs() - timing.element).coerceAtLeast(0L)
            onLeaseAcquired(queueWait.element)
            onRequestStarted(nowMs())
            // Rows are reported as soon as a fetch finishes with a result, before the lease
            // outcome is mapped below.
            fetch(queueWait.element).also { attempt ->
                if (attempt is AddonRowAttemptDone) onRowsFetched(attempt.result)
            }
        }
    } catch (e: CancellationException) {
        // Only a cancellation of this coroutine itself propagates; anything else counts as a cancelled attempt.
        coroutineContext.ensureActive()
        // The second argument is read back as lateCompletionQueued, so an attempt that threw never
        // reports a queued late completion.
        LeaseCompleted(AddonRowAttemptCancelled, false)
    } catch (e: Exception) {
        // Any other exception becomes a failed attempt, which maps to UNAVAILABLE with a backoff
        // derived from the error.
        LeaseCompleted(AddonRowAttemptFailed(e), false)
    }
    // Total time uses the same start as queue wait, so it includes the wait.
    val totalMs = (nowMs() - timing.element).coerceAtLeast(0L)
    // On a timeout with a late completion queued, the kind is "resposta" and waitTimedOut is
    // false; without one, the kind is "vaga", waitTimedOut is true and lateOwnerStarted shows
    // whether the late-start callback ran. The request count and answeredWithItems carry over from
    // previous, defaulting to 0 and false.
    return when (leaseResult) {
        is LeaseTimedOut -> AddonFetchOutcome(
            streams = emptyList(),
            fetchState = FetchState.TIMED_OUT,
            lateCompletionQueued = leaseResult.lateCompletionQueued,
            waitTimedOut = !leaseResult.lateCompletionQueued,
            queueWaitMs = queueWait.element,
            totalMs = totalMs,
            requests = previous?.requests ?: 0,
            lateOwnerStarted = !leaseResult.lateCompletionQueued && lateOwnerStarted.element,
            answeredWithItems = previous != null && previous.answeredWithItems,
            timeoutKind = if (leaseResult.lateCompletionQueued) "resposta" else "vaga"
        )
        is LeaseCompleted -> when (val attempt = leaseResult.value) {
            is AddonRowAttemptDone -> {
                val result = attempt.result
                // A state is set only when no streams came back: empty with timedOut gives
                // TIMED_OUT, empty with failed gives UNAVAILABLE, and empty with neither gives
                // null. Any non-empty list gives null even if a flag is set, and timedOut is
                // checked first, so it wins when both flags are set.
                val state = if (result.streams.isEmpty()) {
                    when {
                        result.timedOut -> FetchState.TIMED_OUT
                        result.failed -> FetchState.UNAVAILABLE
                        else -> null
                    }
                } else null
                // Only this branch uses the kind "pedido", and answeredWithItems is true whenever
                // streams came back, even if the result's own flag is false.
                AddonFetchOutcome(
                    streams = result.streams,
                    fetchState = state,
                    lateCompletionQueued = leaseResult.lateCompletionQueued,
                    waitTimedOut = false,
                    queueWaitMs = queueWait.element,
                    totalMs = totalMs,
                    requests = result.requests,
                    answeredWith = attempt.answeredWith,
                    rateLimitedForMs = result.rateLimitedForMs,
                    answeredWithItems = result.streams.isNotEmpty() || result.answeredWithItems,
                    timeoutKind = if (state == FetchState.TIMED_OUT) "pedido" else null
                )
            }
            is AddonRowAttemptCancelled -> AddonFetchOutcome(
                streams = emptyList(),
                fetchState = FetchState.TIMED_OUT,
                lateCompletionQueued = leaseResult.lateCompletionQueued,
                waitTimedOut = false,
                queueWaitMs = queueWait.element,
                totalMs = totalMs,
                requests = previous?.requests ?: 0,
                answeredWithItems = previous != null && previous.answeredWithItems,
                timeoutKind = "resposta"
            )
            is AddonRowAttemptFailed -> AddonFetchOutcome(
                streams = emptyList(),
                fetchState = FetchState.UNAVAILABLE,
                lateCompletionQueued = leaseResult.lateCompletionQueued,
                waitTimedOut = false,
                queueWaitMs = queueWait.element,
                totalMs = totalMs,
                answeredWith = attempt.error,
                rateLimitedForMs = addonRateLimitBackoffMs(attempt.error)
            )
        }
    }
}

/**
 * Returns the kept addon ids still worth waiting for. With retainKeptProgressOnLateAddon set, the
 * choice goes entirely to keptIdsForTransport, which receives the progress folded by
 * transportProgressOf. Otherwise a kept id is dropped only when an ADDON progress entry with that
 * id is neither pending nor failed; e.g. kept {a, b} with a COMPLETE and b pending gives {b}. Ids
 * with no entry stay, and entries of other kinds never remove an id.
 */
internal fun excludeInProgressAddons(
    progress: List<SourceSearchProgress>,
    retainKeptProgressOnLateAddon: Boolean,
    keptAddonIds: Set<String>,
    keptIdsForTransport: (TransportProgress) -> Set<String>
): Set<String> {
    if (retainKeptProgressOnLateAddon) return keptIdsForTransport(transportProgressOf(progress))
    if (keptAddonIds.isEmpty()) return emptySet()
    // Kept addons whose progress already settled (neither pending nor failed) are dropped.
    val resolved = progress
        .asSequence()
        .filter { it.kind == ListSourceType.ADDON && !it.isPending && !it.isFailed }
        .map { it.id }
        .toSet()
    return keptAddonIds.filterNot { id -> resolved.contains(id) }.toSet()
}

/**
 * Returns a backoff only for HTTP 429 and null for every other error, including null. The
 * Retry-After header is read as whole seconds and clamped to between 30 seconds and 10 minutes:
 * "5" gives 30,000, "90" gives 90,000 and "900" gives 600,000. A missing, zero, negative or
 * non-numeric value, or an exception while reading the header, falls back to 120,000.
 */
internal fun addonRateLimitBackoffMs(error: Exception?): Long? {
    if (error !is HttpException || error.code() != 429) return null
    val retryAfterMs = runCatching {
        error.response()?.headers()?.get("Retry-After")?.trim()?.toLongOrNull()
    }.getOrNull()
    return if (retryAfterMs != null && retryAfterMs > 0L) {
        (retryAfterMs * 1_000L).coerceIn(
            ADDON_RATE_LIMIT_BACKOFF_MIN_MS,
            ADDON_RATE_LIMIT_BACKOFF_MAX_MS
        )
    } else {
        ADDON_RATE_LIMIT_BACKOFF_MS
    }
}

    /**
     * HTTP errors are retried only for 5xx, 429 and 408, so e.g. 404 or 401 is final; any non-HTTP
     * exception counts as retryable.
     */
    internal fun isRetryableError(error: Exception): Boolean {
        return when (error) {
            is HttpException -> error.code() >= 500 || error.code() == 429 || error.code() == 408
            else -> true
        }
    }

    /**
     * Fetches discovery steps through the runner until it reports complete or cancelled, and
     * returns whatever runner.finish returns. rows holds only the result of the most recently
     * fetched step and does not accumulate.
     */
    internal suspend fun fetchAddonCatalogs(
        runner: BatchFetchRunner,
        shuffledDiscovery: List<EpisodeRequestStep>,
        rotatedDiscovery: ((Set<String>) -> List<EpisodeRequestStep>)?,
        globalSearchStep: EpisodeRequestStep?,
        recordSearchFailure: (List<EpisodeRequestStep>) -> Unit,
        queueHealthRepair: (EpisodeRequestStep) -> Unit
    ): Boolean {
        var rows: List<Stream2> = emptyList()
        // Insertion-ordered keys of every step tried so far; they go to rotatedDiscovery and are
        // used to skip steps already fetched.
        val attemptedKeys = LinkedHashSet<String>()
        for (step in shuffledDiscovery) {
            if (runner.isCancelled) break
            attemptedKeys.add(step.key)
            rows = runner.fetchStep(step.type, step.catalogId, step.extras)
            if (runner.isComplete) break
        }
        // Steps from the rotated source are only tried when the first pass did not finish the lookup.
        if (!runner.isComplete && rotatedDiscovery != null) {
            // Filtering again drops any key that rotatedDiscovery returns despite receiving the
            // attempted set, so no step is fetched twice.
            val rotatedSteps = rotatedDiscovery(attemptedKeys).filter { !attemptedKeys.contains(it.key) }
            if (rotatedSteps.isNotEmpty()) {
                // The rotated steps are recorded as a search failure before any of them runs,
                // whatever they later return.
                recordSearchFailure(rotatedSteps)
            }
            for (step in rotatedSteps) {
                attemptedKeys.add(step.key)
                rows = runner.fetchStep(step.type, step.catalogId, step.extras)
                if (runner.isComplete) {
                    // A repair is queued only for the rotated step that completes the lookup with
                    // rows; a completing step with empty rows only stops the loop.
                    if (rows.isNotEmpty()) {
                        queueHealthRepair(step)
                    }
                    break
                }
            }
        }
        // The global search runs at most once, and only when nothing completed, the runner is not
        // cancelled and a global step exists.
        if (runner.isComplete || runner.isCancelled || globalSearchStep == null) {
            return runner.finish(rows)
        }
        val globalRows = runner.fetchStep(globalSearchStep.type, globalSearchStep.catalogId, globalSearchStep.extras)
        // An empty global result falls back to the rows from the last discovery step.
        return runner.finish(globalRows.ifEmpty { rows })
    }


    /**
     * Without retainKeptProgressOnLateAddon, the result is all existing rows followed by all
     * incoming rows. With it, existing rows are expanded into their alternative streams and only
     * entries whose id is a kept addon id survive, placed after incoming, while every other
     * existing row is dropped. With no kept ids or no existing rows, the result is just incoming.
     */
    internal fun mergeKeptAddonRows(
        existing: List<Stream2>,
        incoming: List<Stream2>,
        retainKeptProgressOnLateAddon: Boolean,
        keptAddonIds: Set<String>
    ): List<Stream2> {
        if (!retainKeptProgressOnLateAddon) return existing + incoming
        val keptRows = if (keptAddonIds.isEmpty() || existing.isEmpty()) {
            emptyList()
        } else {
            existing
                .flatMap { CollectionHelper.getAlternativeStreams(it) }
                .filter { row -> keptAddonIds.contains(row.id) }
        }
        return incoming + keptRows
    }

    /**
     * Expands each row into its alternative streams and keeps only entries whose id is
     * "iptv_xtream_vod".
     */
    internal fun filterXtreamVodAddons(existing: List<Stream2>): List<Stream2> =
        existing
            .flatMap { CollectionHelper.getAlternativeStreams(it) }
            .filter { it.id == "iptv_xtream_vod" }

    /**
     * Backoff of 2 minutes, used when a 429 carries no usable Retry-After.
     */
    internal const val ADDON_RATE_LIMIT_BACKOFF_MS = 120_000L
    /**
     * Bounds for a Retry-After backoff: 30 seconds at least, 10 minutes at most.
     */
    internal const val ADDON_RATE_LIMIT_BACKOFF_MIN_MS = 30_000L
    internal const val ADDON_RATE_LIMIT_BACKOFF_MAX_MS = 600_000L
    /**
     * 600,000 ms, which is 10 minutes.
     */
    internal const val RETAINED_ROWS_MAX_AGE_MS = 10 * 60 * 1000L
