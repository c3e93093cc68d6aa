/*
 * Counts the playlist's channels on the live-TV IO dispatcher and decides whether a rebuild is
 * needed. If one is, it loads groups and categories and builds the category tree on the default
 * dispatcher.
 */
package app.livetv

import app.sync.ChannelSnapshot
import com.zenvaria.tv.data.repository.LiveTvDispatchers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun fetchChannels(forceRefresh: Boolean,
                          state: ChannelSnapshot,
                          limited: Boolean,
                          maxCount: Int,
                          repository: LiveTvCache,
                          channelId: String,
                          emptyResult: CategoryTree,
                          offset: Int,
                          limit: Int,
                          excludedKeys: Set<String>): CategoryTree? {
    val playlist = state.config
    // A failed count becomes 0, which passes the size and 10000 checks below.
    val count = runCatching { withContext(LiveTvDispatchers.getLiveTvIoDispatcher()) {
        CountQuery(repository, playlist)
    } }.getOrDefault(0)
    // The function skips the rebuild when forceRefresh is set, or when the count fits within the
    // loaded items, within maxCount if limited, and is at most 10000. For example, a count of 500
    // with 600 loaded items and no limit returns emptyResult.
    if (forceRefresh || count <= state.loadedChannels.items().size && (!limited || count <= maxCount) && count <= 10000) {
        return emptyResult
    }
    // A failed group load falls back to an empty list, so the builder still runs.
    val groups = runCatching { withContext(LiveTvDispatchers.getLiveTvIoDispatcher()) {
        ReconnectJob(repository)
    } }.getOrDefault(emptyList())
    val categoryData = repository.fetchCategories(state.config, channelId)
    return withContext(Dispatchers.Default) {
        PlaylistGroupsBuilder(emptyResult, groups, offset, limit, excludedKeys, categoryData)
    }
}
