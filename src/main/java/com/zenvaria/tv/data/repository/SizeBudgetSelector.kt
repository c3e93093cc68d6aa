package com.zenvaria.tv.data.repository

/**
 * Runs [attempt] and keeps retrying it while [shouldRetry] holds for the last
 * result. Before each retry the next entry of [delaysMs] is handed to
 * [onRetry]. Retrying stops when the entries run out or when the time measured
 * with [elapsedMs] since the start plus that entry would exceed [totalBudgetMs].
 */
object SizeBudgetSelector {

    /**
     * The first attempt always runs, even when the budget is zero or negative. Only retries are
     * checked against the budget.
     */
    suspend fun <L> selectWithinBudget(
        delaysMs: LongArray,
        totalBudgetMs: Long,
        elapsedMs: () -> Long,
        shouldRetry: (L) -> Boolean,
        onRetry: suspend (attemptIndex: Int, delayMs: Long) -> Unit,
        attempt: suspend () -> L,
    ): L {
        val selectStartMs = elapsedMs()
        var attemptIndex = 0

        var lastResult = attempt()
        while (shouldRetry(lastResult)) {
            val delayMs = if (attemptIndex in delaysMs.indices) delaysMs[attemptIndex] else null
            if (delayMs == null) break

            // A retry is skipped if its delay would overrun the budget. Example: budget 2000, 1200
            // ms elapsed, next delay 1000 gives 2200, so it stops.
            if (elapsedMs() - selectStartMs + delayMs > totalBudgetMs) break
            // onRetry receives indexes starting at 1, while delaysMs is read from index 0.
            attemptIndex += 1
            onRetry(attemptIndex, delayMs)
            lastResult = attempt()
        }
        return lastResult
    }
}
