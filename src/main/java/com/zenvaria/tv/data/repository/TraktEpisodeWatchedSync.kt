/*
 * Marks one episode of a show as watched on Trakt for a single profile, and queues the change for
 * a retry when the remote call fails. invoke resolves a value for the profile, posts a history
 * request carrying the show's TMDB id with one season and one episode, and otherwise enqueues a
 * MARK_EPISODE_WATCHED outbox item with the same numbers. It then refreshes the show's watched
 * state as TV media. Cancellation is rethrown at both levels, while other exceptions are absorbed.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.api.ShowEntry
import com.zenvaria.tv.data.api.SyncRequest
import com.zenvaria.tv.data.api.TraktHistoryEpisodeNumber
import com.zenvaria.tv.data.api.TraktHistorySeason
import com.zenvaria.tv.data.api.TraktIds2
import com.zenvaria.tv.data.model.MediaType
import java.util.concurrent.CancellationException

/**
 * Each instance holds everything for one mark-as-watched operation; showTraktId may be null and is
 * only passed on to the outbox item.
 */
internal class TraktEpisodeWatchedSync(
    private val accountId: String,
    private val repository: TraktRepository,
    private val profileId: String,
    private val showTmdbId: Int,
    private val season: Int,
    private val episode: Int,
    private val showTraktId: Int?
) {

    /**
     * Runs the sync once; any exception other than cancellation ends the call with false instead
     * of propagating.
     */
    suspend operator fun invoke(): Boolean {
        var remoteSuccess = false
        try {
            val session = TraktAccountSession(accountId)
            repository.ensureSession(accountId)
            val showId = repository.resolveTraktId(profileId, session)
            repository.ensureSession(accountId)
            repository.ensureSession(accountId)
            // The remote call is only attempted when a value was resolved for this profile
            if (showId != null) {
                try {
                    // Builds a body with one show, one season and one episode, so season 2,
                    // episode 5 yields seasons [{number 2, episodes [{number 5}]}].
                    val body = SyncRequest(
                        shows = listOf(
                            ShowEntry(
                                ids = TraktIds2(tmdb = showTmdbId),
                                seasons = listOf(
                                    TraktHistorySeason(
                                        number = season,
                                        episodes = listOf(TraktHistoryEpisodeNumber(number = episode))
                                    )
                                )
                            )
                        )
                    )
                    // The resolved showId is passed as the authorization argument.
                    repository.api.addToHistory(
                        authorization = showId,
                        clientId = repository.clientId,
                        traktVersion = "2",
                        body = body
                    )
                    remoteSuccess = true
                } catch (error: CancellationException) {
                    throw error
                } catch (error: Exception) {
                    // A failed remote call is not fatal; it leaves remoteSuccess false so the
                    // outbox step below takes over.
                    remoteSuccess = false
                }
            }
            repository.ensureSession(accountId)
            // Queue the episode for a later retry when the remote call failed
            if (!remoteSuccess && showId != null) {
                // The session context is stored with the item alongside the TMDB id, Trakt id,
                // season and episode.
                repository.outboxQueue.enqueue(
                    TraktOutboxItem(
                        action = TraktOutboxAction.MARK_EPISODE_WATCHED,
                        tmdbId = showTmdbId,
                        traktId = showTraktId,
                        season = season,
                        episode = episode
                    ),
                    profileId,
                    repository.sessionContext(session)
                )
            }
            repository.ensureSession(accountId)
            // This refresh runs whether or not the remote call succeeded, and also when showId is
            // null.
            repository.refreshWatchedState(showId, showTmdbId, MediaType.TV, profileId, session)
            return remoteSuccess || accountId != null
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            return false
        }
    }
}
