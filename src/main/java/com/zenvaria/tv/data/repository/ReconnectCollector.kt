/*
 * Reacts to each string a flow emits after the first by marking a running RealtimeSyncManager as
 * reconnecting and restarting its polling job.
 */
package com.zenvaria.tv.data.repository

import kotlinx.coroutines.flow.FlowCollector

private class ReconnectCollector(
    private val firstEmission: kotlin.jvm.internal.Ref.BooleanRef,
    private val manager: RealtimeSyncManager,
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // The first value is skipped, so only later emissions trigger a reconnect.
        if (firstEmission.element) {
            firstEmission.element = false
            return
        }
        if (!manager.isRunning.get()) return
        manager.activeScopeKey = null
        manager.mutableSyncStatusFlow.value = ConnectionState.RECONNECTING
        manager.startPollingJob()
    }
}
