/*
 * Looks up one channel in the repository's channel index for a playlist and turns it into a
 * navigation target.
 */
package app.livetv

import com.zenvaria.tv.data.repository.PlaylistConfig
import com.zenvaria.tv.data.repository.StorageMode

internal class NowNextFetcher(
    private val sourceHolder: LiveTvCache,
    private val config: PlaylistConfig,
    private val playlistId: String,
    private val mode: StorageMode,
    private val channelId: String
) {
    // Any failure while looking up the channel yields null.
    fun fetch(): LiveTvNavigationTarget? {
        // The target uses the item's representative channel id, group key and row order, and is
        // merged only when variantCount exceeds one: 2 gives true, 1 gives false.
        return runCatching {
            // A null index skips getChannelItem through the safe call, which also gives null.
            sourceHolder.iptvRepository.channelIndexFor(config, playlistId)
                ?.getChannelItem(channelId)
        }.getOrNull()?.let { item ->
            LiveTvNavigationTarget(
                playlistId = item.playlistId,
                categoryId = item.categoryId,
                channelId = item.representativeChannelId,
                groupName = item.normalizedGroupKey,
                channelIndex = item.rowOrder,
                mergedEnabled = item.variantCount > 1
            )
        }
    }
}
