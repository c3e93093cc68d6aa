package com.zenvaria.tv.data.repository

import app.sync2.CacheShown
import app.sync2.CachedSyncError
import app.sync2.Idle
import app.sync2.OfflineCache
import app.sync2.Pending
import app.sync2.Reconnecting
import app.sync2.ResultUpdate
import app.sync2.SyncConflict
import app.sync2.Syncing
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each sync [ResultUpdate] to the matching [ConnectionState] of [manager], but only
 * while the manager is running. [Pending] and [Syncing] leave the state unchanged.
 */
private class ConnectionStateCollector(private val manager: RealtimeSyncManager) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // A value that is not a ResultUpdate throws ClassCastException here.
        val update = value as ResultUpdate
        // Updates that arrive after the manager stops are dropped and do not change its state.
        if (!manager.isRunning.get()) return
        val mutable = manager.getMutableSyncStatusFlow() // This is MutableStateFlow
        // A CachedSyncError maps to OFFLINE_CACHE when cached data exists, otherwise to ERROR.
        when (update) {
            Reconnecting -> mutable.value = ConnectionState.RECONNECTING
            CacheShown -> mutable.value = ConnectionState.CACHE_SHOWN
            Idle -> mutable.value = ConnectionState.CONNECTED
            OfflineCache -> mutable.value = ConnectionState.OFFLINE_CACHE
            is SyncConflict -> mutable.value = ConnectionState.CONFLICT
            is CachedSyncError -> mutable.value = if (update.hasCache) ConnectionState.OFFLINE_CACHE else ConnectionState.ERROR
            // Pending and Syncing leave the previous state in place.
            Pending -> Unit
            Syncing -> Unit
        }
    }
}
