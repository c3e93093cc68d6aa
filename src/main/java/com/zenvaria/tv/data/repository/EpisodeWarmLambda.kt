/*
 * Suspend callable that passes its id, media type, season and episode to
 * SyncRepository2.prepareEpisode and returns that result; it ignores the scope.
 */
package com.zenvaria.tv.data.repository

import kotlinx.coroutines.CoroutineScope
import java.io.Serializable

class EpisodeWarmLambda(
    private val repository: SyncRepository2,
    private val tmdbId: Int,
    private val mediaType: String,
    private val season: Int?,
    private val episode: Int?
) : suspend (CoroutineScope) -> Serializable {
    override suspend fun invoke(scope: CoroutineScope): Serializable =
        repository.prepareEpisode(tmdbId, mediaType, season, episode)
}
