package app.livetv

import app.sync.ChannelSnapshot
import com.zenvaria.tv.data.repository.PlaylistConfig

internal class DeviceListSuspend(val state: NetProbeState, val config: ChannelSnapshot, val deviceId: String) {
    /**
     * Returns the same key for every state, snapshot and device id.
     */
    suspend fun invokeSuspend(): String {
        // the device list key does not depend on the playlist config
        val config: PlaylistConfig = this.config.config
        return "device_list"
    }
}
