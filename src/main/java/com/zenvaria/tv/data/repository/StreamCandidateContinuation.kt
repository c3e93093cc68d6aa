/*
 * Fetches a candidate series' episodes and maps each episode matched to the requested season and
 * episode into a triple of candidate, match id and episode.
 */
package com.zenvaria.tv.data.repository

internal suspend fun PlaylistEpisodeResolver.streamCandidateContinuation(
    providerKey: String,
    creds: PlaylistCredentials,
    candidate: ResolverCandidate,
    allowNetwork: Boolean,
    season: Int,
    episode: Int,
    tmdbLayout: Map<Int, Int>,
): List<Triple<ResolverCandidate, *, ResolverEpisode>> {
    val episodes = fetchSeriesEpisodes(providerKey, creds, candidate.entry.seriesId, allowNetwork)
    // When nothing matches, the result is an empty list.
    return matchEpisodes(episodes, season, episode, tmdbLayout).map { match ->
        Triple(candidate, match.id, match)
    }
}
