/*
 * Private shorthand that passes every argument unchanged to resolveTmdbMetadata and returns its
 * identity or null.
 */
package com.zenvaria.tv.data.repository

private suspend fun SyncRepository.lookupTmdbMetadata(
    tmdbId: Int,
    mediaType: String,
    season: Int?,
    episode: Int?,
    fallbackTitle: String?,
    fallbackYear: Int?
): ImdbIdentity? = resolveTmdbMetadata(tmdbId, mediaType, season, episode, fallbackTitle, fallbackYear)
