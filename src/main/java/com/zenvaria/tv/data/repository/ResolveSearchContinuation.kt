/*
 * Resolves the search identity through resolveIdentity and writes both results back into the
 * caller's mutable references. On return, the caller's identity reference holds the resolved
 * identity and its query reference holds the resolved anime query, which may be null.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.PlaybackMediaIdentity
import kotlin.jvm.internal.Ref

private suspend fun StreamRepository.resolveSearch(
    searchIdentity: Ref.ObjectRef<PlaybackMediaIdentity>,
    resolveAsAnime: Boolean,
    tmdbId: Int?,
    tvdbId: Int?,
    title: String?,
    imdbId: String?,
    season: Int,
    episode: Int,
    searchAnimeQuery: Ref.ObjectRef<String?>
) {
    val resolved = resolveIdentity(searchIdentity.element, resolveAsAnime, tmdbId, tvdbId, title, imdbId, season, episode)
    searchIdentity.element = resolved.identity
    searchAnimeQuery.element = resolved.animeQuery
}
