/*
 * Schedules a movie source fetch through SourceTimeouts' runner, emitting results into the
 * receiving flow collector.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.PlaybackMediaIdentity
import kotlinx.coroutines.flow.FlowCollector

private suspend fun FlowCollector<SourcesResult>.startTimedSource(
    onStarted: (Any?) -> Unit,
    repo: NuvioServerSource,
    auth: String,
    tmdbId: Int,
    identity: PlaybackMediaIdentity,
    request: MovieRuntimeRequest,
) {
    // The runner gets 930,000 ms and the onStarted callback; the block passes this collector and
    // all request data to fetchMovieSourcesFlow.
    SourceTimeouts.runner().runDelayed(930_000L, onStarted) {
        fetchMovieSourcesFlow(
            this@startTimedSource,
            repo,
            auth,
            tmdbId,
            identity,
            request,
        )
    }
}
