package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.api.TraktApi
import com.zenvaria.tv.data.api.TraktScrobbleBody

private class AuthorizedCallContinuation(
    private val repo: TraktRepository,
    private val body: TraktScrobbleBody,
) {
    suspend operator fun invoke(): Any? {
        // Throws IllegalStateException when no access token is available, so no request is sent.
        val token = repo.authorizationHeader() ?: error("Missing auth")
        return repo.traktApi.pauseScrobble(token, repo.clientId, "2", body)
    }
}

/** Sends Trakt's scrobble pause with [body]; IllegalStateException without an access token (nothing sent). */
suspend fun TraktRepository.pauseScrobbleWithAuth(body: TraktScrobbleBody): Any? =
    AuthorizedCallContinuation(this, body)()
