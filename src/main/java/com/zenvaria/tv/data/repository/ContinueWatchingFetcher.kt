package com.zenvaria.tv.data.repository

import app.core.AppLogger
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import retrofit2.HttpException

/**
 * The continue-watching fetch's Trakt requests, as its pieces call them (HiddenShowsLoader's
 * hidden shows, HiddenProgressResetContinuation, ShowProgressSyncJob): each request gets the
 * account's Authorization header, read once into [authHolder] slot 0 and shared by the fetch's
 * requests. Written from those callers; only the members they call.
 */
class ContinueWatchingFetcher {
    companion object {
        /**
         * Runs [request] with the header; a 401 answer reads the stored header again and, when it
         * changed meanwhile, runs [request] once more with it (no Trakt session: IllegalStateException).
         * [label] names the request in the log.
         */
        suspend fun <T> requestWithAuthRetry(
            authHolder: Array<String?>,
            traktRepository: TraktRepository,
            label: String,
            request: suspend (String) -> T,
        ): T {
            val auth = authHolder[0] ?: traktRepository.authorizationHeader()?.also { authHolder[0] = it }
                ?: throw IllegalStateException("Sessão do Trakt não autenticada")
            return try {
                request(auth)
            } catch (e: HttpException) {
                val renewed = traktRepository.authorizationHeader()
                if (e.code() != 401 || renewed == null || renewed == auth) throw e
                AppLogger.log("Trakt", "cw_auth_retry request=$label", "info")
                authHolder[0] = renewed
                request(renewed)
            }
        }

        /** [requestWithAuthRetry] for a caller that passes its own continuation (HiddenShowsLoader). */
        fun executeWithAuth(
            authHolder: Array<String?>,
            traktRepository: TraktRepository,
            label: String,
            request: suspend (String) -> Any?,
            continuation: Continuation<Any?>,
        ): Any? = suspend { requestWithAuthRetry(authHolder, traktRepository, label, request) }
            .startCoroutineUninterceptedOrReturn(continuation)
    }
}
