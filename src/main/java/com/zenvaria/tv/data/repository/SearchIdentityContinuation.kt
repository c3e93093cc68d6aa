/*
 * Runs filterSearchCandidates inside QueryExecutor.execute, passing the shared identity reference
 * through, and returns its filtered candidates.
 */
package com.zenvaria.tv.data.repository

import kotlin.jvm.internal.Ref

private suspend fun filter(
    candidates: List<SourceDescriptorCache>,
    repository: StreamRepository,
    searchIdentity: Ref.ObjectRef<AggregatedMediaIdentity>,
): List<SourceDescriptorCache> = QueryExecutor.execute {
    repository.filterSearchCandidates(candidates, searchIdentity)
}
