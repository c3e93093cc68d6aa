/*
 * Adds one movie to Trakt history, identified only by its TMDB id, using the token, client id and
 * a fixed "2".
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.api.SyncRequest
import com.zenvaria.tv.data.api.TraktIds2
import com.zenvaria.tv.data.api.TraktMovieId

suspend fun AuthSessionStore.addMovieToHistory(token: String, tmdbId: Int?): Any? {
    return traktApi.addToHistory(token, this.clientId, "2", SyncRequest(movies = listOf(TraktMovieId(ids = TraktIds2(tmdb = tmdbId)))))
}
