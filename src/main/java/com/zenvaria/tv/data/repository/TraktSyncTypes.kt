package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.api.DetailsResponse
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The outcome of a Trakt sync (TraktRepository's full sync, SyncContinuation2): [SyncSuccess] with
 * the synced counts or [SyncFailure] with a message. SyncResult.Success / SyncResult.Failure, as
 * the full sync names them, are those two classes.
 */
abstract class SyncResult : StableHolder() {
    companion object {
        fun Success(moviesSynced: Int, episodesSynced: Int): SyncResult = SyncSuccess(moviesSynced, episodesSynced)

        fun Failure(message: String): SyncResult = SyncFailure(message)
    }
}

/** SyncFailure's base under the name its file gives it. */
typealias ChannelSync = SyncResult

/** Where a running Trakt sync stands, with the counts of what it has synced so far. */
data class SyncProgress(
    val state: SyncState,
    val message: String,
    val totalMovies: Int = 0,
    val syncedMovies: Int = 0,
    val totalEpisodes: Int = 0,
    val syncedEpisodes: Int = 0,
)

/** The state the last Trakt sync ended in (the syncs set COMPLETED). */
class SyncStateStore {
    private val mutableState = MutableStateFlow(SyncState.IDLE)

    val state: StateFlow<SyncState> get() = mutableState

    fun update(state: SyncState) {
        mutableState.value = state
    }

    /** [update], as the full sync calls it. */
    fun setState(state: SyncState) = update(state)
}

/*
 * The stored sync state as the incremental sync (SyncContinuation2) reads it: the last-activities
 * JSON, with the older last_trakt_activities value as its fallback, and the synced counts.
 */
val DetailsResponse.activitiesJson: String? get() = lastTraktActivitiesJson
val DetailsResponse.backupActivitiesJson: String? get() = lastTraktActivities
val DetailsResponse.movieCount: Int get() = moviesSynced
val DetailsResponse.episodeCount: Int get() = episodesSynced
