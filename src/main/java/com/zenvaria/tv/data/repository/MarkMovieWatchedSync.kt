/*
 * Marks one movie as watched for a profile. It first tries a direct history write to the remote
 * API, queues an outbox item when a token exists but that write fails, and then runs the
 * repository's watched sync. Between steps it calls requireActiveActionAccount again, so any
 * exception there stops the flow and yields false.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.api.SyncRequest
import com.zenvaria.tv.data.api.TraktIds
import com.zenvaria.tv.data.api.TraktMovieId
import com.zenvaria.tv.data.model.MediaType
import java.time.Instant
import java.util.concurrent.CancellationException

class MarkMovieWatchedSync(
    private val accountId: String?,
    private val repository: TraktRepository,
    private val profileId: String,
    private val tmdbId: Int
) {

    suspend operator fun invoke(): Boolean {
        return try {
            val account = ActionAccount(accountId)
            // Checked before and after token resolution so a suspended resolveToken cannot carry
            // the action past an account change.
            repository.requireActiveActionAccount(accountId)
            val hasAccount = accountId != null
            val token = repository.resolveToken(profileId, account)
            repository.requireActiveActionAccount(accountId)

            Instant.now().toString()
            repository.requireActiveActionAccount(accountId)

            var remoteConfirmed = false
            if (token != null) {
                try {
                    repository.api.addToHistory(
                        authorization = token,
                        clientId = repository.clientId,
                        traktVer = "2",
                        body = SyncRequest(movies = listOf(TraktMovieId(TraktIds(tmdb = tmdbId))))
                    )
                    // Reached only if addToHistory returns without throwing.
                    remoteConfirmed = true
                } catch (e: CancellationException) {
                    // Rethrown so coroutine cancellation is not swallowed by the generic catch
                    // below.
                    throw e
                } catch (e: Exception) {
                    // If network or remote write fails, replay from outbox once online.
                }
            }
            repository.requireActiveActionAccount(accountId)
            // Without a token nothing is sent or queued. For example, a null token with a non-null
            // accountId still returns true, while a null accountId with a failed write queues the
            // item and returns false.
            if (!remoteConfirmed && token != null) {
                repository.outboxQueue.enqueue(
                    item = TraktOutboxItem(
                        action = TraktOutboxAction.MARK_MOVIE_WATCHED,
                        tmdbId = tmdbId
                    ),
                    profileId = profileId,
                    accountId = repository.outboxAccountFor(account)
                )
            }

            repository.requireActiveActionAccount(accountId)
            repository.syncMovieWatched(
                authToken = token,
                tmdbId = tmdbId,
                mediaType = MediaType.MOVIE,
                profileId = profileId,
                scope = account
            )
            // Succeeds when an account is present or the remote write was confirmed.
            hasAccount || remoteConfirmed
        } catch (e: CancellationException) {
            // Cancellation propagates; every other failure, including an inactive account, becomes
            // false.
            throw e
        } catch (e: Exception) {
            false
        }
    }
}
