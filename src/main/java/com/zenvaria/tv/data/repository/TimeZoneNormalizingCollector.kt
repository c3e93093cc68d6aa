package com.zenvaria.tv.data.repository

import kotlinx.coroutines.flow.FlowCollector
import util.TimeZoneUtils

/**
 * Forwards each progress value with its list passed through [TimeZoneUtils.normalize];
 * the original value is passed on when the list comes back unchanged.
 */
class TimeZoneNormalizingCollector(
    private val downstream: FlowCollector<VodSourceLookupProgress>,
    private val repo: IptvRepository
) : FlowCollector<VodSourceLookupProgress> {
    override suspend fun emit(value: VodSourceLookupProgress) {
        val sources = TimeZoneUtils.normalize(value.sources)
        // The reference check skips the copy when normalize returns the same list. A new list with
        // equal contents is still copied.
        downstream.emit(if (sources !== value.sources) value.copy(sources = sources) else value)
    }
}
