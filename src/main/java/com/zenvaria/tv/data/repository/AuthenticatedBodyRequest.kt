/*
 * Sends Trakt scrobble stop and start requests with the repository's authorization header, client
 * id and the fixed "2" argument; when no header is available it throws IllegalStateException
 * before any request is made.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.api.TraktScrobbleBody

suspend fun TraktRepository.stopScrobbleWithAuth(body: TraktScrobbleBody): Any? {
    val token = authorizationHeader() ?: throw IllegalStateException("Missing auth")
    return traktApi.stopScrobble(token, this.clientId, "2", body)
}

/** Sends Trakt's scrobble start with [body], as [stopScrobbleWithAuth] sends the stop. */
suspend fun TraktRepository.startScrobbleWithAuth(body: TraktScrobbleBody): Any? {
    val token = authorizationHeader() ?: throw IllegalStateException("Missing auth")
    return traktApi.startScrobble(token, this.clientId, "2", body)
}
