/*
 * Records one watched episode in the user's Trakt history by sending a sync request that
 * identifies the show only by its TMDB id and nests exactly one season containing exactly one
 * episode number.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.api.ShowEntry
import com.zenvaria.tv.data.api.SyncRequest
import com.zenvaria.tv.data.api.TraktHistoryEpisodeNumber
import com.zenvaria.tv.data.api.TraktHistorySeason
import com.zenvaria.tv.data.api.TraktIds2

/**
 * Returns whatever traktApi.addToHistory returns, passing the access token, the repository's
 * clientId and a fixed "2" ahead of the request body.
 */
private suspend fun TraktRepository.addEpisodeToHistory(accessToken: String, tmdbId: Int?, season: Int, episode: Int) =
    traktApi.addToHistory(
        accessToken,
        clientId,
        "2",
        SyncRequest(
            shows = listOf(
                ShowEntry(
                    ids = TraktIds2(tmdb = tmdbId),
                    seasons = listOf(
                        TraktHistorySeason(
                            number = season,
                            episodes = listOf(TraktHistoryEpisodeNumber(episode))
                        )
                    )
                )
            )
        )
    )
