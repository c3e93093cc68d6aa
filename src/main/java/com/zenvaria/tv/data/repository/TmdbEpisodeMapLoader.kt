package com.zenvaria.tv.data.repository

import javax.inject.Provider

// Loads the TMDb map for the given id; any failure yields null.
internal suspend fun loadTmdbEpisodeMap(provider: Provider<TmdbRepository>, tmdbId: Int) =
    runCatching { provider.get().getSeasonEpisodeCounts(tmdbId) }.getOrNull()
