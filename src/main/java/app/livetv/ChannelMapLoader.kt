package app.livetv

import com.zenvaria.tv.data.model.Channel

/**
 * Loads the given channels and maps them by id.
 */
class ChannelMapLoader(
    private val repository: LiveTvCache,
    private val channelList: ArrayList<Channel>
) {
    /**
     * When ids repeat, associateBy keeps the last channel with that id.
     */
    suspend fun load(): Map<String, Channel> {
        val allChannels = repository.prefetchAll(channelList)
        return allChannels.associateBy { it.id }
    }
}
