/*
 * Given a Trakt token, asks the Trakt API to remove one movie, named only by its TMDB id, from the
 * watch history and returns the sync response; the client id is read from the repository on each
 * call.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.api.SyncRequest
import com.zenvaria.tv.data.api.TraktIds2
import com.zenvaria.tv.data.api.TraktMovieId
import com.zenvaria.tv.data.api.TraktSyncResponse

class TmdbRequestSuspendLambda(
    private val repository: TraktRepository,
    private val tmdbId: Int?
) {
    suspend operator fun invoke(token: String): TraktSyncResponse {
        return repository.getTraktApi().removeFromHistory(
            token,
            repository.getClientId(),
            "2",
            SyncRequest(
                movies = listOf(
                    TraktMovieId(ids = TraktIds2(tmdb = tmdbId))
                )
            )
        )
    }
}
