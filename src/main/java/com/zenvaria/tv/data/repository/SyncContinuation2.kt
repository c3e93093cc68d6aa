/*
 * Runs an incremental sync of watched movies and episodes through the repository, handing off to a
 * full sync when there is no session, no remote update info or no stored activity snapshot. The
 * repository's isSyncing flag guards against overlapping runs: it is set at the start and cleared
 * on every exit, including just before each hand-off to performFullSync. Progress is published to
 * syncProgressFlow at each stage. Each category is merged only when its stored and remote watched
 * timestamps differ or either is unknown. The fresh remote snapshot and running totals are then
 * stored on a best-effort basis.
 */
package com.zenvaria.tv.data.repository

import java.time.Instant
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.zenvaria.tv.data.api.SyncRequest2

class SyncContinuation2(val repository: TraktRepository) {

    suspend operator fun invoke(scope: CoroutineScope): SyncResult {
        // A run already in progress produces an immediate failure result rather than a wait.
        if (repository.isSyncing.value) return SyncFailure("Sincronização já em andamento")
        repository.isSyncing.value = true
        repository.syncProgressFlow.value = SyncProgress(SyncState.STARTING, "Verificando atualizações...")
        try {
            val token = repository.authToken()
            // checkRemoteUpdates is reached only when a token exists, and a null result counts as
            // having no remote updates.
            val hasRemoteUpdates = token != null && repository.checkRemoteUpdates(null) != null
            if (!hasRemoteUpdates) {
                // Without a session or remote update info, fall back to a full sync
                repository.isSyncing.value = false
                return withContext(Dispatchers.IO) { repository.performFullSync() }
            }
            if (token == null) return SyncFailure("Sessão não autenticada")
            val firstDefined = try {
                repository.fetchWatchlist { repository.fetchSyncRecords(token) }.firstOrNull()
            } catch (e: Exception) {
                // A failed lookup is handled like a missing sync record
                null
            }
            // Since && binds tighter than ||, an existing record is rejected only when both of its
            // JSON snapshots are null.
            if (firstDefined == null || firstDefined.activitiesJson == null && firstDefined.backupActivitiesJson == null) {
                repository.isSyncing.value = false
                return withContext(Dispatchers.IO) { repository.performFullSync() }
            }
            val remoteShows = repository.fetchRemoteShows { repository.fetchLastActivities() }
            // The primary snapshot is preferred, and the backup is decoded only when the primary
            // is null.
            val localFull = repository.codec.fromJson(firstDefined.activitiesJson ?: firstDefined.backupActivitiesJson, SyncRequest2::class.java) as SyncRequest2
            // The record's lastSyncAt is the starting point passed to both syncMovies and
            // syncEpisodes.
            val remoteToken = firstDefined.lastSyncAt
            var totalMovies = 0
            var totalEpisodes = 0

            // A category is skipped only when both stored and remote timestamps are known and equal
            val localMovies = localFull.movies?.watchedAt
            val remoteMovies = remoteShows.movies?.watchedAt
            // For example, a null stored timestamp with a set remote one gives skipMovies false,
            // so movies are synced.
            val skipMovies = if (localMovies != null && remoteMovies != null) localMovies == remoteMovies else false
            if (!skipMovies) {
                repository.syncProgressFlow.value = SyncProgress(SyncState.SYNCING_MOVIES, "Sincronizando alterações de filmes...")
                val movies = repository.syncMovies(remoteToken)
                // totalMovies counts the merged entries, and the second component is ignored.
                val (mergedMovies, _) = repository.mergeMovies(token, movies)
                totalMovies = mergedMovies.size
            }

            val localEpisodes = localFull.episodes?.watchedAt
            val remoteEpisodes = remoteShows.episodes?.watchedAt
            val skipEpisodes = if (localEpisodes != null && remoteEpisodes != null) localEpisodes == remoteEpisodes else false
            if (!skipEpisodes) {
                repository.syncProgressFlow.value = SyncProgress(SyncState.SYNCING_EPISODES, "Sincronizando alterações de episódios...")
                val episodes = repository.syncEpisodes(remoteToken)
                val (mergedEpisodes, _) = repository.mergeEpisodes(token, episodes)
                totalEpisodes = mergedEpisodes.size
            }

            // This is called before persisting, so it still runs if persisting fails.
            repository.recordSyncedAt()
            try {
                val nowIso = Instant.now().toString()
                val freshSerialized = repository.codec.toJson(remoteShows)
                // Counts accumulate: a record holding 120 movies plus 3 merged this run stores
                // 123.
                repository.persistSyncResult(token, nowIso, null, freshSerialized, firstDefined.movieCount + totalMovies, firstDefined.episodeCount + totalEpisodes, false, null)
            } catch (e: Exception) {
                // Persisting the sync state is best effort
            }
            val completionMsg = if (totalMovies == 0 && totalEpisodes == 0) "Já está atualizado" else "Sincronização concluída!"
            repository.syncProgressFlow.value = SyncProgress(SyncState.COMPLETED, completionMsg, totalMovies, 0, totalEpisodes)
            repository.syncStateStore.update(SyncState.COMPLETED)
            return SyncSuccess(totalMovies, totalEpisodes)
        } catch (c: CancellationException) {
            // Cancellation is rethrown rather than reported as a sync failure, and the finally
            // block still clears the flag.
            throw c
        } catch (e: Exception) {
            repository.syncProgressFlow.value = SyncProgress(SyncState.ERROR, "Falha na sincronização: ${e.message}")
            return SyncFailure(e.message ?: "Erro desconhecido")
        } finally {
            repository.isSyncing.value = false
        }
    }
}
