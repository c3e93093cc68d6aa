/*
 * Runs one of two repository reads for a snapshot's playlist: mode 0 fetches the channels
 * directly, and any other mode runs a count query on the live-TV IO dispatcher.
 */
package app.livetv

import app.sync.ChannelSnapshot
import com.zenvaria.tv.data.repository.getLiveTvIoDispatcher
import kotlinx.coroutines.withContext

class ChannelDataFetcher(
    private val repository: LiveTvCache,
    private val channelSource: ChannelSnapshot,
    private val mode: Int
) {
    suspend fun invokeSuspend(): Any? = when (mode) {
        0 -> repository.fetchChannels(channelSource.playlist)
        else -> withContext(getLiveTvIoDispatcher(), CountQuery(repository, channelSource.playlist, null))
    }
}
