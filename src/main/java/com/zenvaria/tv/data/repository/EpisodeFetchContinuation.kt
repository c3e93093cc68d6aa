/*
 * Forwards episode detail lookups unchanged to fetchDetails on SyncRepository2.
 */
package com.zenvaria.tv.data.repository

private suspend fun SyncRepository2.episodeFetchContinuation(
    tmdbId: Int,
    mediaType: String,
    season: Int?,
    episode: Int?
) = fetchDetails(tmdbId, mediaType, season, episode)
