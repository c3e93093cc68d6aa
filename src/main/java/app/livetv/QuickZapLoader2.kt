/*
 * Fills the target state once with channels, categories and a unified-channel map built from a
 * loaded snapshot that has channels. Channel filtering runs on the live TV IO dispatcher. Item
 * building, map combining and category counting then run on the given default dispatcher, in that
 * order, because each step uses the results of the step before it. The target is written only
 * while it still holds ChannelResult.EMPTY, so a value that is already there is never replaced.
 */
package app.livetv

import androidx.compose.runtime.MutableState
import com.zenvaria.tv.data.repository.LiveTvDispatchers
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import app.sync.ChannelSnapshot
import app.sync.TvViewModel

private suspend fun quickZapLoader2(snapshot: ChannelSnapshot, target: MutableState<ChannelResult>, lowRamDevice: Boolean, defaultDispatcher: CoroutineDispatcher, sortMode: String, viewModel: TvViewModel, channelRepository: LiveTvCache, favoriteIds: Set<String>, signature: Set<String>, favoritesOnly: Boolean, searchQuery: String?, hdChannelIds: Set<String>, fourKChannelIds: Set<String>, isLiveTvGuideActive: Boolean) {
    if (!snapshot.loaded || !snapshot.hasChannels()) return

    // Any non-empty result means the target is already filled, so the load is skipped.
    if (target.value != ChannelResult.EMPTY) return

    // Low-RAM devices cap the list at 32 items; other devices allow 720.
    val itemLimit = if (lowRamDevice) 32 else 720
    val startTime = System.currentTimeMillis()

    val filteredChannels = withContext(LiveTvDispatchers.getLiveTvIoDispatcher()) {
        liveChannelLoader(
            snapshot = snapshot,
            sortMode = sortMode,
            viewModel = viewModel,
            channelRepository = channelRepository,
            limit = itemLimit,
            favoriteIds = favoriteIds,
            signature = signature,
            favoritesOnly = favoritesOnly,
            searchQuery = searchQuery
        )
    }

    val elapsedTime = System.currentTimeMillis() - startTime
    if (elapsedTime > 2000) {
        snapshot.index.entries().size
    }

    val items = withContext(defaultDispatcher) {
        itemsFetchCoroutine(
            filtered = filteredChannels,
            favoriteIds = hdChannelIds,
            sortMode = favoriteIds,
            qualityFilter = fourKChannelIds,
            itemLimit = itemLimit
        )
    }

    // An empty item list leaves the target at EMPTY, so a later call can try the load again.
    if (items.isEmpty()) return

    // Checked again because the target may have been filled during the suspensions above.
    if (target.value != ChannelResult.EMPTY) return

    val unifiedChannelsMap = withContext(defaultDispatcher) { combineLists(items, fourKChannelIds) }

    val categories = withContext(defaultDispatcher) {
        sourceCounter(
            channels = items,
            hdChannelIds = hdChannelIds,
            sortMode = favoriteIds,
            qualityFilter = fourKChannelIds,
            hasPlaylist = isLiveTvGuideActive,
            unifiedChannelsMap = unifiedChannelsMap
        )
    }

    target.value = ChannelResult(items, categories, unifiedChannelsMap)
    items.size
    System.currentTimeMillis()
}
