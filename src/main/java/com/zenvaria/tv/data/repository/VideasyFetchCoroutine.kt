/*
 * Fetches streams from all Videasy servers concurrently on the IO dispatcher and merges them into
 * one list.
 */
package com.zenvaria.tv.data.repository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

internal suspend fun CoroutineScope.fetchVideasyServers(
    servers: List<VideasyServer>,
    mediaType: String,
    repository: SyncRepository2,
    details: TmdbDetails,
    tmdbId: Int,
    season: Int?,
    episode: Int?,
    providerName: String
): List<StreamSource> = servers
    .map { async(Dispatchers.IO) { fetchServerStreams(mediaType, it, repository, details, tmdbId, season, episode, providerName) } }
    .awaitAll()
    .flatten()
