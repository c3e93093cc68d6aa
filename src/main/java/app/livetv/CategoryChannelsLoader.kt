/*
 * Builds a map from category title to display-ready channels for the requested category ids.
 * CategoryChannelsFetcher loads channels on the live TV IO dispatcher. Then each id found in
 * channelsById keeps only the channels whose names match the query, and those channels are turned
 * into display form.
 */
package app.livetv

import com.zenvaria.tv.data.model.Channel
import com.zenvaria.tv.data.repository.LiveTvDispatchers
import com.zenvaria.tv.data.repository.StorageMode
import kotlinx.coroutines.withContext

class CategoryChannelsLoader(
    private val controller: LiveTvWindowControllerInput,
    private val categoryState: LiveTvChannelWindow,
    private val categoryIds: List<String>,
    private val channelRepository: StorageMode,
    private val channelsById: LinkedHashMap<String, Channel>,
    private val query: String
) {
    suspend fun invoke(): Map<String, List<*>> {
        val repository = controller.liveTvWindowRepository
        val channelStore = controller.state.channelStore
        val dispatcher = LiveTvDispatchers.liveTvIoDispatcher
        val activePlaylistId = categoryState.playlistId
        return withContext(dispatcher) {
            CategoryChannelsFetcher(
                repository,
                channelStore,
                activePlaylistId,
                channelRepository,
                categoryIds
            ).invoke(this)
        }.let { enrichedChannels ->
            categoryIds.mapNotNull { categoryId ->
                val category = channelsById[categoryId] ?: return@mapNotNull null
                val channels = enrichedChannels[categoryId] ?: emptyList()
                val filteredChannels = channels.filter { channel ->
                    matchesSearchQuery(channel.name, query)
                }
                // A category with zero or one matching channel is dropped from the result.
                if (filteredChannels.size <= 1) return@mapNotNull null
                val isAdult = categoryState.rows.firstOrNull { it.id == categoryId }?.isAdult
                // toMap keeps the last entry when two titles are the same. A trimmed number such
                // as " 7 " gives 7. A null or non-numeric number falls back to the 1-based
                // position, so the third such channel gets 3.
                categoryTitle(toDisplayChannel(category, 0, isAdult, 4)) to filteredChannels.mapIndexed { index, channel ->
                    val number = channel.number?.trim()?.toIntOrNull() ?: (index + 1)
                    toDisplayChannel(channel, number, isAdult, 4)
                }
            }.toMap()
        }
    }
}
