/*
 * Loads one season's episodes through the repository's retrying fetch, maps them to card items and
 * stores them in memory and on disk.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.MediaItem

class SeasonEpisodesFetcher(
    private val repository: MediaDetailsRepository,
    private val tvId: Int,
    private val seasonNumber: Int,
    private val language: String,
    private val cacheKey: String,
) {
    /**
     * Both caches use cacheKey and are written only after a successful fetch; a failure propagates
     * before either write.
     */
    suspend operator fun invoke(): List<MediaItem.Episode> { val season = repository.fetchWithRetry(FetchSeasonContinuation(repository, tvId, seasonNumber, language, null)); val episodes = season.episodes.map { MediaMapper.toCardItem(it) }; repository.putCapped(repository.seasonEpisodesCache, cacheKey, CacheEntry(System.currentTimeMillis(), episodes), repository.secondaryCacheMaxEntries, null); repository.cacheToDisk(CacheKind.SEASON, cacheKey, episodes); return episodes }
}
