/*
 * Adapts a flow of search results into StreamResult values. Each stream is mapped together with
 * the playback identity at MatchLevel.REQUEST_ID, and the final flag is passed through unchanged.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.MatchLevel
import com.zenvaria.tv.data.model.PlaybackMediaIdentity
import kotlinx.coroutines.flow.FlowCollector
import app.sync3.PrimeHubNuvioSearchResult

private class IdentityMappingCollector(
    private val downstream: FlowCollector<StreamResult>,
    private val identity: PlaybackMediaIdentity
) : FlowCollector<PrimeHubNuvioSearchResult> {
    override suspend fun emit(value: PrimeHubNuvioSearchResult) {
        downstream.emit(StreamResult(
            streams = value.streams.map { stream ->
                io.sentry.config.a_2.S(stream, identity, MatchLevel.REQUEST_ID)
            },
            isFinal = value.isFinal,
            acceptedTerminal = value.isFinal &&
                value.status !in listOf("ready", "disabled")
        ))
    }
}
