/*
 * Builds a movie stream request and collects it into the given collector through
 * IdentityMappingCollector.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.PlaybackMediaIdentity
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun StreamSourceRepository.movieSourceFlow(
    flow: FlowCollector<Any?>,
    auth: String,
    tmdbId: Int,
    identity: PlaybackMediaIdentity,
    request: MovieFetchRequest,
) {
    // Identity values win: the request's imdbId is used only when not blank, otherwise null is
    // sent; year falls back the same way.
    val resolvedImdbId = identity.imdbId
        ?: request.imdbId.takeIf { imdb -> !imdb.isBlank() }
    streamService
        .buildStreamRequest(
            auth,
            tmdbId,
            "movie",
            resolvedImdbId,
            identity.year ?: request.year,
        )
        .collect(IdentityMappingCollector(flow, identity))
}
