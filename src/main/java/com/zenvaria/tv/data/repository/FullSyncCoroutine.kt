/*
 * Runs a full watched-history sync as a TraktRepository extension. It refuses to start while
 * isSyncing is set and publishes each stage through progressFlow. It fetches and stores watched
 * movies, then watched shows, then refreshes watched state. Sync metadata is written only when a
 * user id and an access token are both present. Errors become SyncResult.Failure, while
 * cancellation is rethrown. FullSyncCoroutine exposes the repository's performFullSync as a
 * suspend function of a CoroutineScope.
 */
package com.zenvaria.tv.data.repository

import java.time.Instant
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun TraktRepository.fullSync(): SyncResult {
    // Prevent concurrent syncs
    if (isSyncing.value) {
        return SyncResult.Failure("Sincronização já em andamento")
    }
    // The flag is set before the try, so the finally block always resets it once it has been set.
    isSyncing.value = true
    progressFlow.value = SyncProgress(
        state = SyncState.STARTING,
        message = "Iniciando sincronização completa..."
    )
    return try {
        val userId = currentUserId
        // Without a signed-in user, the mapped rows are stored under the id "local".
        val syncUserId = userId ?: "local"
        // This flag decides both metadata writes, so a user whose token cannot be obtained still
        // syncs but records no metadata.
        val hasSession = userId != null && ensureAccessToken(null) != null
        if (hasSession) {
            // Mark the sync as in progress; metadata failures do not abort the sync
            try {
                if (userId == null) {
                    return SyncResult.Failure("Sessão não autenticada")
                }
                saveSyncMetadata(userId, inProgress = true)
            } catch (ignored: Exception) {
            }
        }

        // Fetch watched movies
        progressFlow.value = SyncProgress(
            state = SyncState.SYNCING_MOVIES,
            message = "Fetching watched movies..."
        )
        val watchedMovies = fetchWatchedMovies()

        val (movieStateUpdates, _) = mapWatchedMovies(syncUserId, watchedMovies)
        storeMovies(movieStateUpdates)
        val movieCount = movieStateUpdates.size
        progressFlow.value = SyncProgress(
            state = SyncState.SYNCING_EPISODES,
            message = "Fetching watched episodes...",
            totalMovies = movieCount,
            syncedMovies = movieCount
        )
        val watchedShows = fetchWatchedShows()
        val totalEpisodesFlat = watchedShows.sumOf { ws ->
            ws.seasons?.sumOf { season -> season.episodes.size } ?: 0
        }
        // The sum of plays is the expected episode total that the flat episode list is compared
        // against.
        val totalFromApiMetadata = watchedShows.sumOf { it.plays }
        // Use the flat episode list when it is complete, otherwise hydrate the top shows
        val (mappedShows, _) = if (totalEpisodesFlat >= totalFromApiMetadata) {
            mapWatchedShows(syncUserId, watchedShows)
        } else {
            // For example, 40 listed episodes against 55 plays means the flat list is incomplete,
            // so only the 15 shows with the highest tmdb id are hydrated. Shows without a tmdb id
            // sort as 0 and come last.
            val sortedShows = watchedShows
                .sortedByDescending { (it.show.ids.tmdb ?: 0) }
                .take(15)
            hydrateWatchedShows(sortedShows, syncUserId)
        }
        storeEpisodes(mappedShows)
        // This is the size of the mapped list, and it is what gets reported as the episode count.
        val episodeCount = mappedShows.size
        refreshWatchedState()

        // Record sync metadata for the authenticated session
        if (hasSession) {
            try {
                val lastActivities = withTraktAuth { fetchLastActivities() }
                // The key of the last-activities response is saved as watchedHash.
                val watchedHash = responseFetcher.keyOf(lastActivities)
                if (userId == null) {
                    return SyncResult.Success(movieCount, episodeCount)
                }

                saveSyncMetadata(
                    userId,
                    lastMovieSync = Instant.now().toString(),
                    lastShowSync = Instant.now().toString(),
                    watchedHash = watchedHash,
                    movieCount = movieCount,
                    episodeCount = episodeCount,
                    inProgress = false
                )
            } catch (ignored: Exception) {
            }
        }
        progressFlow.value = SyncProgress(
            state = SyncState.COMPLETED,
            message = "Sincronização concluída!",
            totalMovies = movieCount,
            syncedMovies = movieCount,
            totalEpisodes = episodeCount,
            syncedEpisodes = episodeCount
        )
        syncStateFlow.setState(SyncState.COMPLETED)
        SyncResult.Success(movieCount, episodeCount)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        progressFlow.value = SyncProgress(
            state = SyncState.ERROR,
            message = "Falha na sincronização: ${e.message}"
        )
        // Save failure metadata
        try {
            val userId = currentUserId
            // The session check is repeated here because the failure may have happened before
            // hasSession was computed.
            if (userId != null && ensureAccessToken(null) != null) {
                saveSyncMetadata(
                    userId,
                    inProgress = false,
                    error = e.message
                )
            }
        } catch (ignored: Exception) {
        }
        SyncResult.Failure(e.message ?: "Erro desconhecido")
    } finally {
        isSyncing.value = false
    }
}

/** The worker's full sync job: runs [repository]'s full sync. */
class FullSyncCoroutine(private val repository: TraktRepository) : suspend (kotlinx.coroutines.CoroutineScope) -> SyncResult {
    /**
     * The scope argument is not used.
     */
    override suspend fun invoke(p1: kotlinx.coroutines.CoroutineScope): SyncResult = repository.performFullSync()
}
