package com.zenvaria.tv.data.repository

/**
 * How a [SingleFlightCache.getOrFetch] call was satisfied, for timing classification: a fresh
 * cached value ([REUSED]), another caller's in-flight computation joined ([SHARED]), or its own
 * computation as the leader ([COMPUTED]). SourceFetchCollector reads it the same way.
 */
enum class ComputeMode {
    REUSED,
    SHARED,
    COMPUTED,
}
