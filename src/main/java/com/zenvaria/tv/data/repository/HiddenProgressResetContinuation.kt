/*
 * Requests the hidden progress reset shows through ContinueWatchingFetcher.requestWithAuthRetry
 * with the shared auth holder, and casts the result to a show list.
 */
package com.zenvaria.tv.data.repository

class HiddenProgressResetContinuation(
    private val traktRepository: TraktRepository,
    private val authHolder: Array<String>
) {
    suspend operator fun invoke(): List<TraktShow?> {
        return try {
            ContinueWatchingFetcher.requestWithAuthRetry(authHolder, traktRepository, "hidden progress reset shows", StringSuspendAction(traktRepository, null)) as List<TraktShow>
        } catch (e: Exception) {
            val message = e.message
            // Any exception is logged as a warning that carries only its class name, and an empty
            // list is returned instead of rethrowing.
            ua.g0_2.a("Trakt", "cw_hidden_reset_failed error=" + e.javaClass.simpleName, "warning")
            emptyList()
        }
    }
}
