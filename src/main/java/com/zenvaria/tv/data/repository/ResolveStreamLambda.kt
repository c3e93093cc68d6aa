package com.zenvaria.tv.data.repository

/**
 * Suspend block that runs the runner's batch fetch for one type and content id.
 */
class ResolveStreamLambda(
    private val outer: BatchFetchRunner,
    private val type: String,
    private val contentId: String
) {
    /**
     * Each call starts a new fetch. Nothing is cached between invocations.
     */
    suspend operator fun invoke() = run {
        outer.fetchBatch(type, contentId)
    }
}
