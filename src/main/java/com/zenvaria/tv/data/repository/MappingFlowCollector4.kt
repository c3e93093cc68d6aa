package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.MatchLevel
import com.zenvaria.tv.data.model.PlaybackMediaIdentity
import kotlinx.coroutines.flow.FlowCollector
import app.sync3.PrimeHubNuvioSearchResult

// Tags every stream with the requested identity. An empty final result is only allowed
// when the status is neither "ready" nor "disabled".
private class MappingFlowCollector4(
    private val downstream: FlowCollector<RuntimeUpdate>,
    private val identity: PlaybackMediaIdentity
) : FlowCollector<PrimeHubNuvioSearchResult> {
    override suspend fun emit(value: PrimeHubNuvioSearchResult) = downstream.emit(
        RuntimeUpdate(
            streams = value.streams.map { io.sentry.config.a_2.S(it, identity, MatchLevel.REQUEST_ID) },
            isFinal = value.isFinal,
            allowEmptyFinal = value.isFinal && value.status !in setOf("ready", "disabled")
        )
    )
}
