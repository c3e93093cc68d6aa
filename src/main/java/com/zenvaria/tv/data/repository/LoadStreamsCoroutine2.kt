/*
 * Resolves a series' episodes from an Xtream provider and maps them for one season and episode
 * number. invoke first asks the repository's episode resolver, passing true as the last argument.
 * It then hands the resolved list, with the credentials, source, identity and title, to
 * StreamFetcher.mapSeriesEpisodes and returns that result.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.PlaybackMediaIdentity

class LoadStreamsCoroutine2(
    private val repo: IptvRepository,
    private val providerKey: String,
    private val creds: XtreamCredentials,
    private val identity: PlaybackMediaIdentity,
    private val source: XtreamPlaylistSource,
    private val title: String,
    private val season: Int,
    private val episode: Int
) {
    suspend operator fun invoke(): Any? {
        val episodes = repo.episodeResolver()
            .resolveEpisodes(providerKey, creds, identity, true)
        return StreamFetcher.mapSeriesEpisodes(
            episodes,
            repo,
            providerKey,
            creds,
            source,
            identity,
            title,
            season,
            episode
        )
    }
}
