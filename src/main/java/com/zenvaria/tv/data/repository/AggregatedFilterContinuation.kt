/*
 * Keeps only aggregated streams that pass the playability check, groups them, then runs the
 * repository's filter and finalize steps for the requested media identity.
 */
package com.zenvaria.tv.data.repository

import app.holder.AppHelpers
import com.zenvaria.tv.data.model.PlaybackMediaIdentity
import com.zenvaria.tv.data.model.Stream2

internal suspend fun StreamRepository.aggregateFilter(
    aggregated: List<Stream2>,
    requestIdentity: PlaybackMediaIdentity,
): List<Stream> {
    val usableAggregated = aggregated.filter(StreamSourceUtils2::isPlayable)
    val bundled = AppHelpers.groupStreams(usableAggregated)
    return finalizeStreams(filterStreams(bundled), requestIdentity)
}
