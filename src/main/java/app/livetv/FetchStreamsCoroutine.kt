/*
 * Reads the current playlist config and selected category, picks UNIFIED or RAW storage mode from
 * the flag, and loads channels from the cache with them.
 */
package app.livetv

import app.sync.ChannelSnapshot
import com.zenvaria.tv.data.repository.StorageMode

private class FetchStreamsCoroutine(
    private val channelCache: LiveTvCache,
    private val groupFilter: String?,
    private val useUnifiedSource: Boolean,
    private val settingsState: q0.u0_2<ChannelSnapshot>,
    private val categoryState: q0.b1_2<String>,
) {
    suspend fun run(): Any? {
        val config = settingsState.value.playlistConfig
        // The category "all" is passed on as a null group title.
        val groupTitle = categoryState.value.takeIf { it != "all" }
        val mode = when {
            useUnifiedSource -> StorageMode.UNIFIED
            else -> StorageMode.RAW
        }
        return channelCache.loadByMode(config, groupTitle, groupFilter, mode)
    }
}
