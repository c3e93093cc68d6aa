/*
 * Loads the channels of the category that fetchCategories returns for channelId, or an empty list
 * when it yields null.
 */
package app.livetv

import com.zenvaria.tv.data.repository.SortMode

class ChannelStreamFetcher(
    private val repository: LiveTvCache,
    private val config: ChannelSnapshot,
    private val channelId: String,
    private val excludedIds: Set<String>,
    private val filterIds: Set<String>
) {
    suspend operator fun invoke(): List<EnrichedChannel> {
        val playlistConfig = config.playlist
        val categoryId = repository.fetchCategories(playlistConfig, channelId) ?: return emptyList()
        // Only one page is read: offset 0, at most 480 rows, with hidden channels, excluded groups
        // and required parameter hashes applied.
        return repository.searchChannels(
            config = playlistConfig,
            groupId = categoryId,
            mediaFilter = "all",
            query = null,
            offset = 0,
            limit = 480,
            hiddenChannels = config.source.snapshot(),
            excludedGroupIds = excludedIds.toList(),
            requiredParameterHashes = filterIds,
            sort = SortMode.DEFAULT
        ).channels ?: emptyList()
    }
}
