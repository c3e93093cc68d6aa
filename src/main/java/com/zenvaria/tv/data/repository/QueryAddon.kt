/*
 * Forwards one addon stream query to the StreamRepository's requestAddonStreams, passing every
 * argument through unchanged except the timeout, which is read from a shared LongRef.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.Addon
import com.zenvaria.tv.data.model.PlaybackMediaIdentity

private suspend fun StreamRepository.queryAddon(
    addon: Addon,
    candidate: Addon,
    requestTimeoutMs: kotlin.jvm.internal.Ref.LongRef,
    nativeAnimeAddonHint: Boolean,
    imdbId: String,
    season: Int,
    episode: Int,
    tmdbId: Int?,
    genreIds: List<Int>,
    originalLanguage: String,
    title: String,
    airDate: String,
    identity: PlaybackMediaIdentity,
    animeQuery: String,
    progress: RequestTracker,
): StreamSource? {
    // Reading requestTimeoutMs.element captures the Ref's value once, so changes made to the Ref
    // after this call starts do not affect this request. identity is passed on as animeIdentity.
    return requestAddonStreams(
        addon = addon,
        candidate = candidate,
        requestTimeoutMs = requestTimeoutMs.element,
        nativeAnimeAddonHint = nativeAnimeAddonHint,
        imdbId = imdbId,
        season = season,
        episode = episode,
        tmdbId = tmdbId,
        genreIds = genreIds,
        originalLanguage = originalLanguage,
        title = title,
        airDate = airDate,
        animeIdentity = identity,
        animeQuery = animeQuery,
        progress = progress,
    )
}
