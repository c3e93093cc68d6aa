/*
 * Queries a source one item id at a time, in list order, and returns the streams of the first
 * response that has stop streams. Each request has a time limit. Timeouts, I/O failures, retryable
 * errors and rate-limit delays set instance flags, which shouldAbandon checks before each next id
 * and buildResult copies into an AddonAnswer. The flags and counter live on the instance, so
 * buildResult covers every run call made on it so far.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.Stream
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlin.math.max
import kotlinx.coroutines.withTimeoutOrNull

internal class BatchFetchRunner(
    private val requestTimeoutMs: Long,
    private val stopAfterNoAnswer: Boolean,
    private val fetchBatch: suspend (String, String) -> BatchResponse,
    private val onRequest: (String, String, String) -> Unit,
    private val onTimeout: (String, String) -> Unit,
    private val onResponse: (String, String, BatchResponse) -> Unit,
    private val onFailure: (String, String, Exception) -> Unit,
    private val onGaveUp: (String, Exception) -> Unit,
    private val progress: RequestTracker?
) {
    private var requests = 0
    private var timedOut = false
    private var noAnswer = false
    private var serverError = false
    /**
     * Set from the failure's retry-after delay. Once non-null, shouldAbandon stays true for the
     * rest of this instance.
     */
    private var rateLimitedForMs: Long? = null
    private var answeredWithItems = false
    var stopsSequence = false
        private set

    suspend fun run(
        type: String,
        sourceKey: String,
        itemIds: List<String>
    ): List<Stream> {
        var lastError: Exception? = null
        for (itemId in itemIds) {
            // Stop once the host is rate-limiting us or, if configured, has stopped answering.
            if (shouldAbandon()) break
            val count = ++requests
            progress?.requests = count
            onRequest(sourceKey, itemId, type)
            try {
                // One request per id, bounded by requestTimeoutMs (at least 250 ms) so a
                // hanging host can't stall the rest.
                val done = withTimeoutOrNull(max(requestTimeoutMs, 250L)) {
                    fetchBatch(type, itemId)
                }
                // withTimeoutOrNull gives null on expiry instead of throwing. A timeout therefore
                // skips the id without touching lastError.
                if (done == null) {
                    timedOut = true
                    onTimeout(sourceKey, itemId)
                    continue
                }
                onResponse(sourceKey, itemId, done)
                if (done.hasRawStreams) {
                    answeredWithItems = true
                    progress?.markAnsweredWithItems()
                }
                // This answer ends the sequence; later ids are not queried.
                if (done.hasStopStreams) {
                    stopsSequence = true
                    return done.streams
                }
            } catch (cancellation: CancellationException) {
                // Rethrown so that coroutine cancellation is not recorded as a fetch failure.
                throw cancellation
            } catch (error: Exception) {
                lastError = error
                // An IOException counts as no answer; another error counts as a server error only
                // if isRetryableError accepts it.
                if (error is IOException) noAnswer = true else if (isRetryableError(error)) serverError = true
                retryAfterDelayMs(error)?.let { rateLimitedForMs = it.toLong() }
                onFailure(sourceKey, itemId, error)
            }
        }
        // Reached after a break or once the list runs out. It fires only if some request threw, so
        // a run where every request timed out reports no give-up.
        lastError?.let { onGaveUp(sourceKey, it) }
        return emptyList()
    }

    fun shouldAbandon(): Boolean =
        rateLimitedForMs != null || (stopAfterNoAnswer && (timedOut || noAnswer))

    fun buildResult(streams: List<Stream>): AddonAnswer = AddonAnswer(
        streams = streams,
        timedOut = timedOut,
        noAnswer = noAnswer || serverError,
        requests = requests,
        rateLimitedForMs = rateLimitedForMs,
        // True when there are streams or any response reported items.
        answeredWithItems = streams.isNotEmpty() || answeredWithItems
    )
}
