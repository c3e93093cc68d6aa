/*
 * Loads one season's episodes for a continue-watching item by id.
 */
package com.zenvaria.tv.data.repository

private suspend fun MediaDetailsRepository.fetchSeason(item: ContinueWatchingItem, season: Int) =
    loadSeasonEpisodes(item.id, season, false)
