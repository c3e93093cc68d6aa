package com.zenvaria.tv.data.repository

import kotlinx.coroutines.flow.FlowCollector

// Re-emits each progress update with filtered sources, keeping the same instance when nothing changed.
class MappedFlowCollector(
    private val downstream: FlowCollector<VodSourceLookupProgress>
) : FlowCollector<VodSourceLookupProgress> {
    override suspend fun emit(value: VodSourceLookupProgress) {
        val filteredSources = app.dns.HiddenChannelRules.filterStreams(value.sources)
        // The check compares references, so a copy is made only when filterStreams returns a
        // different list instance. Otherwise the same update object is passed through.
        downstream.emit(if (filteredSources !== value.sources) value.copy(sources = filteredSources) else value)
    }
}
