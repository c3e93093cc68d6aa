/*
 * Runs a playback request as the body of a flow. It bundles the collector, repository, auth, TMDB
 * id, request and identity into a TimedRequestBlock, then passes that block and the onStarted
 * callback to MatchOutcome's runtime context under a fixed time limit.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.PlaybackMediaIdentity
import zg.FlowCollector

class TimedRequestContinuation(
    private val onStarted: (Any?) -> Unit,
    private val repository: PlaybackRepository,
    private val auth: String,
    private val tmdbId: Int,
    private val request: PlaybackRequest,
    private val identity: PlaybackMediaIdentity
) : suspend (FlowCollector<Any>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Any>) {
        val runtimeContext = MatchOutcome.runtimeContext
        val flowRequest = TimedRequestBlock(collector, repository, auth, tmdbId, request, identity)
        // The request gets 930 000 ms (15.5 minutes) before it times out.
        runtimeContext.withContext(
            930000L,
            onStarted,
            flowRequest
        )
    }
}
