package com.zenvaria.tv.data.repository

import uf.a_2

// Loads the TMDb map for the given id; any failure yields null.
internal suspend fun loadTmdbEpisodeMap(provider: a_2<TmdbRepository>, tmdbId: Int) =
    runCatching { provider.get().getSeasonEpisodeCounts(tmdbId) }.getOrNull()
