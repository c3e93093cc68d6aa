/*
 * Starts one detail fetch per candidate in the caller's scope so all run concurrently, then waits
 * for every fetch.
 */
package com.zenvaria.tv.data.repository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

/**
 * Fetches details for each top candidate concurrently and returns the non-null results.
 */
internal class AwaitCandidatesContinuation(
    private val topCandidates: List<ContinueWatchingCandidate>,
    private val repository: TraktRepository,
) {
    suspend operator fun invoke(scope: CoroutineScope): List<ContinueWatchingItem> {
        val detailJobs = topCandidates.map { candidate ->
            scope.async {
                repository.fetchCandidateDetails(candidate)
            }
        }
        // Results keep candidate order and null details are dropped, but any failed fetch makes
        // this whole call throw.
        return detailJobs.awaitAll().filterNotNull()
    }
}
