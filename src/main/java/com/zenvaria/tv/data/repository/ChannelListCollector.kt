/*
 * Forwards every emitted list, untyped, to the playlist repository's applyEnabledPlaylists,
 * catching failures so that a failed apply leaves the collection running.
 */
package com.zenvaria.tv.data.repository

import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.FlowCollector

class ChannelListCollector(private val repository: IptvRepository) : FlowCollector<List<*>> {
    override suspend fun emit(value: List<*>) {
        emitChannels(channels = value)
    }

    // Any failure other than cancellation is ignored.
    private suspend fun emitChannels(channels: List<*>) {
        runCatching {
            repository.getPlaylistRepository().applyEnabledPlaylists(channels = channels)
        }.getOrElse { throwable ->
            if (throwable is CancellationException) {
                // This rethrow lets coroutine cancellation still stop collection, because
                // kotlinx.coroutines' CancellationException is this JVM class.
                throw throwable
            }
        }
    }
}
