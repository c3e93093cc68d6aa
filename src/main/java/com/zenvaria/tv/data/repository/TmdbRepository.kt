package com.zenvaria.tv.data.repository

/**
 * TmdbRepository is MediaDetailsRepository under another name. SwitchingProvider id 21
 * hands IptvRepository the MediaDetailsRepository provider (setTraktProvider), and the IPTV
 * pieces ask that provider's TMDB repository for a show's season layout
 * (TmdbEpisodeMapLoader: `Provider<TmdbRepository>.get().getSeasonEpisodeCounts(tmdbId)`), the
 * member MediaDetailsRepository holds (GetSeasonEpisodeCountsContinuation). No Dagger binding of
 * its own exists.
 */
typealias TmdbRepository = MediaDetailsRepository
