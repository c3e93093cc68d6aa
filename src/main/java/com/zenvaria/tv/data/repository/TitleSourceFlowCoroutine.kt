/*
 * Requests streams for one episode from the source's app API and re-emits each stream paired with
 * the playback identity.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.PlaybackMediaIdentity
import kotlinx.coroutines.flow.FlowCollector

private suspend fun titleSourceFlow(
    collector: FlowCollector<Any?>,
    source: NuvioServerSource,
    auth: String,
    tmdbId: Int,
    runtimeRequest: EpisodeRuntimeRequest,
    identity: PlaybackMediaIdentity
) {
    val api = NuvioServerSource.getAppApi(source)
    val type = if (runtimeRequest.isAnime) "anime" else "tv"
    // The identity's IMDb id wins, and a blank request id becomes null.
    val imdb = identity.imdbId ?: runtimeRequest.imdbId.takeUnless { it.isBlank() }
    // Falls back to the air date's first four characters, so "2019-04-14" gives 2019, while
    // unparsable text gives null.
    val year = identity.year ?: runtimeRequest.airDate?.take(4)?.toIntOrNull()

    api.buildStreamRequest(auth, tmdbId, type, imdb, year, runtimeRequest.season, runtimeRequest.episode)
        .collect { stream -> collector.emit(identity to stream) }
}
