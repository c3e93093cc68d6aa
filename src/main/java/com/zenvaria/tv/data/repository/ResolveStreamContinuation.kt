/*
 * Forwards a TMDB id, media type and optional season and episode to resolveByTmdbId.
 */
package com.zenvaria.tv.data.repository

suspend fun TmdbRepository.resolveStreamContinuation(
    tmdbId: Int,
    mediaType: String,
    season: Int?,
    episode: Int?,
) = resolveByTmdbId(tmdbId, mediaType, season, episode)
