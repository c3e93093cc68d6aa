/*
 * Forwards only (sender id, domain) pairs whose domain is a history domain and whose sender is
 * this device; any value that is not a Pair of Strings throws ClassCastException.
 */
package com.zenvaria.tv.data.repository

import kotlinx.coroutines.flow.FlowCollector

class ProviderMatchFlowCollector(
    private val downstream: FlowCollector<Any?>,
    private val outer: WatchSyncRepository
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val pair = value as Pair<*, *>
        val senderId = pair.first as String
        val domain = pair.second as String
        if (WatchSyncRepository.getHistoryDomains().contains(domain) && senderId == outer.profileManager.deviceId()) {
            downstream.emit(value)
        }
    }
}
