/*
 * Merges one category's newest items into the home screen state and publishes it, unless a newer
 * load began after this update was scheduled. The incoming item is combined with the stored
 * category through mergeItems. The category's loaded count is then refreshed in detailsCache2.
 * Finally uiState gets rebuilt categories and per-category hasMore flags. It returns the merged
 * category, or null when the update is stale.
 */
package app.home

import com.zenvaria.tv.data.model.Category
import com.zenvaria.tv.data.model.MediaItem2

@Suppress("UNCHECKED_CAST")
class ChannelListUpdater(
    private val sessionId: Long,
    private val repo: HomeViewModel,
    private val channel: Category,
    private val items: List<MediaItem2>
) {
    suspend fun runUpdate(): Category? {
        // A newer load has started since this update was scheduled.
        if (sessionId != repo.lastFetchTime2) return null
        val uiState = repo.uiState.value
        val updatedMap = uiState.categories.associateBy { it.id }.toMutableMap()
        val activeItem = (repo.activeSession.b as Map<String, MediaItem2>)[channel.id]
        // The activeSession entry wins; otherwise the first item whose rowKey equals the channel
        // id is used.
        val incoming = activeItem ?: items.find { HomeViewModel.rowKey(it) == channel.id }
        val updatedChannel = if (incoming != null) {
            val current = updatedMap[channel.id]
            repo.mergeItems(channel, current, incoming)
        } else {
            // With nothing incoming, the channel is stored as given.
            channel
        }
        updatedMap[channel.id] = updatedChannel
        // Only rows with cached state are counted; five items with three loaded give loadedCount
        // 3.
        repo.detailsCache2[channel.id]?.let { state ->
            var count = 0
            for (item in updatedChannel.items) if (item.isLoaded()) count++
            state.loadedCount = count
        }
        repo.uiState.value = uiState.copy(
            categories = HomeViewModel.buildCategories(updatedMap.values.toList(), items),
            hasMoreByCategory = repo.detailsCache2.mapValuesTo(mutableMapOf<String, Boolean>()) { it.value.hasMore }
        )
        return updatedChannel
    }
}
