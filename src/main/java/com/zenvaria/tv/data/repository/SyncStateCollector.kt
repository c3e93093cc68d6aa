/*
 * Collects ChannelHiding values into IptvRepository, storing each changed value and then
 * signalling refreshTrigger.
 */
package com.zenvaria.tv.data.repository

import app.epg.ChannelHiding
import kotlinx.coroutines.flow.FlowCollector

class SyncStateCollector(
    private val repository: IptvRepository
) : FlowCollector<ChannelHiding> {
    override suspend fun emit(value: ChannelHiding) {
        // Equal values skip both the store and the refresh signal.
        if (value == repository.channelHiding) return
        repository.channelHiding = value
        repository.refreshTrigger.tryEmit(Unit)
    }
}
