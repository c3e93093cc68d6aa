/*
 * Prepares a value, records how long preparation took since the slot started, then runs the
 * request under a timeout derived from the prepared value. Every outcome comes back as NoAnswer,
 * FailedResult or AnsweredResult instead of being thrown.
 */
package com.zenvaria.tv.data.repository

import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withTimeout

private suspend fun <T> timedPrepareRequest(
    prepare: suspend () -> T,
    prepareMs: Ref.LongRef,
    nowMs: () -> Long,
    slotStartedAt: Ref.LongRef,
    onPrepared: (Long) -> Unit,
    answerMs: (T) -> Long,
    request: suspend (T) -> AddonStreamResult?
): Any {
    // A cancellation that is not the caller's own (e.g. a timeout) counts as no answer;
    // if the caller was cancelled, ensureActive rethrows.
    val prepared = try {
        prepare()
    } catch (cancel: CancellationException) {
        coroutineContext.ensureActive()
        return NoAnswer
    } catch (error: Exception) {
        return FailedResult(error)
    }
    // Elapsed time is counted from the slot start, not from this call, and is written into the
    // shared ref.
    prepareMs.element = nowMs() - slotStartedAt.element
    onPrepared(prepareMs.element)
    return try {
        // The 250 ms floor stops a tiny or negative budget, such as -40, from timing out at once.
        val remainingTimeoutMs = answerMs(prepared).coerceAtLeast(250L)
        val answer = withTimeout(remainingTimeoutMs) { request(prepared) }
        if (answer == null) NoAnswer else AnsweredResult(answer, null)
    } catch (cancel: CancellationException) {
        coroutineContext.ensureActive()
        NoAnswer
    } catch (error: Exception) {
        // A soft error still counts as an answer with an empty stream list, and the error is kept
        // alongside it.
        if (isHardFailure(error)) FailedResult(error) else AnsweredResult(AddonStreamResult(emptyList()), error)
    }
}
