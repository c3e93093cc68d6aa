package com.zenvaria.tv.data.repository

/**
 * How a [SingleFlightCache.getOrFetch] call was satisfied, for timing classification: a fresh
 * cached value ([FetchSource.REUSED]), another caller's in-flight computation joined
 * ([FetchSource.SHARED]), or its own computation as the leader ([FetchSource.COMPUTED]).
 * SourceFetchCollector reads it the same way. The first commit's [FetchSource] (the same three
 * constants; MultiStepCallback stores the reported value as one), under the name SingleFlightCache
 * gives it.
 */
typealias ComputeMode = FetchSource
