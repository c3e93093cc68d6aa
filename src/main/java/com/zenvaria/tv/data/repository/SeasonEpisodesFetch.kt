package com.zenvaria.tv.data.repository

/**
 * Runs the loader's season fetch for [tvId] and [season] and returns its result.
 */
internal suspend fun SeasonEpisodesFetch(
    loader: SeasonEpisodesLoader,
    tvId: Int,
    season: Int,
) = loader.fetchSeason(tvId, season)
