/*
 * Tries to remove one movie, identified by its TMDB id, from a profile's Trakt history, and queues
 * the removal in the outbox if that request throws. The auth store is loaded for the account and a
 * profile key is resolved first; without a key, neither the request nor the outbox step runs.
 * Cancellation is rethrown at both levels, while any other exception outside the request makes the
 * result false.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.api.SyncRequest
import com.zenvaria.tv.data.api.TraktIds
import com.zenvaria.tv.data.api.TraktMovieId
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

/**
 * Removes a movie from the Trakt history; if the request fails, the change is queued in the outbox.
 */
class MarkMovieUnwatchedCoroutine(
    private val accountId: String?,
    private val repository: AuthSessionStore,
    private val profileId: String,
    private val tmdbId: Int,
) : suspend (CoroutineScope) -> Boolean {

    override suspend fun invoke(scope: CoroutineScope): Boolean {
        try {
            val account = ActionAccount(accountId)
            repository.ensureLoaded(accountId)
            val hasAccount = accountId != null
            val profileKey = repository.resolveProfileKey(profileId, account)
            repository.ensureLoaded(accountId)
            repository.ensureLoaded(accountId)
            var removed = false
            // A null profile key skips both the history call and the outbox, leaving only
            // hasAccount to decide the result.
            if (profileKey != null) {
                // Any failure of the history request, other than cancellation, is swallowed here
                // so the outbox step below can queue it.
                try {
                    repository.traktApi().removeFromHistory(
                        profileKey,
                        repository.clientId(),
                        "2",
                        SyncRequest(movies = listOf(TraktMovieId(TraktIds(tmdb = tmdbId)))),
                    )
                    removed = true
                } catch (e: CancellationException) {
                    throw e
                } catch (_: Exception) {
                }
                // Reached only when the history request threw; the item is queued with profileId
                // as its owner key.
                if (!removed) {
                    repository.ensureLoaded(accountId)
                    repository.outboxQueue().enqueue(
                        item = TraktOutboxItem(action = TraktOutboxAction.MARK_MOVIE_UNWATCHED, tmdbId = tmdbId),
                        ownerKey = profileId,
                        account = repository.createActionTask(account)
                    )
                }
            }
            // Because removed implies a profile key, this is true whenever a key was found or an
            // account id was given; for example, a null account with no profile key gives false.
            return removed || profileKey != null || hasAccount
        } catch (e: CancellationException) {
            throw e
        } catch (_: Exception) {
            // Failures in loading, key resolution or enqueueing end here and report false.
            return false
        }
    }
}
