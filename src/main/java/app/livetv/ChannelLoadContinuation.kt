/*
 * Loads one channel in unified storage mode, reading the playlist configuration from the settings
 * flow's value at call time rather than at construction.
 */
package app.livetv

import app.sync.ChannelSnapshot
import com.zenvaria.tv.data.repository.StorageMode
import q0.u0_2

internal class ChannelLoadContinuation(
    private val repository: LiveTvCache,
    private val channelId: String,
    private val sourceName: String,
    private val settingsFlow: u0_2<ChannelSnapshot>,
) {

    suspend fun load() = repository.loadByMode(
        playlists = settingsFlow.value.playlistConfig,
        channelId = channelId,
        streamId = sourceName,
        loadMode = StorageMode.UNIFIED,
    )
}
