package com.zenvaria.tv.data.repository

/**
 * Waits for the deferred result of [attempt] and returns it.
 */
private class AttemptRunner(
    private val attempt: PendingAttempt
) {
    /**
     * Suspends until the deferred completes and rethrows its failure, if any.
     */
    suspend fun run() = attempt.deferred.await()
}
