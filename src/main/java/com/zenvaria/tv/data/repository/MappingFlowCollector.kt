/*
 * Passes only the second element of each incoming pair on to a downstream playlist-config
 * collector.
 */
package com.zenvaria.tv.data.repository

import kotlinx.coroutines.flow.FlowCollector

private class MappingFlowCollector(private val downstream: FlowCollector<PlaylistConfig>) : FlowCollector<Pair<*, PlaylistConfig>> {
    override suspend fun emit(value: Pair<*, PlaylistConfig>) {
        downstream.emit(value.second)
    }
}
