/*
 * Forwards a media lookup, with season, episode, fallback title, fallback year and playback
 * identity, to the repository's static lookup.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.PlaybackMediaIdentity

private suspend fun mediaLookup(
    repository: SyncRepository2,
    tmdbId: Int,
    mediaType: String,
    season: Int?,
    episode: Int?,
    fallbackTitle: String?,
    fallbackYear: Int?,
    identity: PlaybackMediaIdentity
) = SyncRepository2.lookupMedia(repository, tmdbId, mediaType, season, episode, fallbackTitle, fallbackYear, identity)
