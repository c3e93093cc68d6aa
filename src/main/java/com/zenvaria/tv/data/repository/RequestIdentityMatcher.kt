/*
 * Runs AggregatedFilterContinuation on the given streams and the request identity inside
 * WorkRunner.run, and returns its result.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.PlaybackMediaIdentity
import com.zenvaria.tv.data.model.StreamModel

private class RequestIdentityMatcher(
    private val streamRepository: StreamRepository,
    private val requestIdentity: PlaybackMediaIdentity,
) {
    suspend operator fun invoke(streams: List<StreamModel>) = WorkRunner.run {
        AggregatedFilterContinuation(streams, streamRepository, requestIdentity)()
    }
}
