/*
 * Collects preferences snapshots and forwards, for each one, the decoded last-sync status or null,
 * so a preferences flow can be mapped by collecting into it.
 */
package com.zenvaria.tv.data.repository

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

// Parses the stored "ok:<time>" / "fail:<time>" status into a LastSyncStatus.
class StatusFlowMapper(
    private val upstream: FlowCollector<LastSyncStatus?>,
    private val repository: SyncRepository
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val raw = value[repository.statusKey]
        // Input like "ok:12:3" splits into three parts and yields null, as does a missing key.
        val status = raw
            ?.split(':')
            ?.takeIf { it.size == 2 }
            ?.let {
                val ts = it[1].toLongOrNull() ?: return@let null
                when (it[0]) {
                    "ok" -> LastSyncStatus(ts, true)
                    "fail" -> LastSyncStatus(ts, false)
                    else -> null
                }
            }
        upstream.emit(status)
    }
}
