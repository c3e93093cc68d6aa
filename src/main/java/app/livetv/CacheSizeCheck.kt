/*
 * Decides whether a category tree needs rebuilding by comparing a repository count with the loaded
 * snapshot, and if so rebuilds the tree on the Default dispatcher. Both repository reads run on
 * the live TV IO dispatcher and fall back to neutral values when they fail.
 */
package app.livetv

import com.zenvaria.tv.data.repository.LiveTvDispatchers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import q0.u0_2
import app.sync.ChannelSnapshot

class CacheSizeCheck(
    private val forced: Boolean,
    private val limited: Boolean,
    private val cacheKey: String?,
    private val repository: LiveTvCache,
    private val state: CategoryTree,
    private val minCount: Int,
    private val maxCount: Int,
    private val keys: Set<*>,
    private val cacheFlow: u0_2<*>,
) {

    suspend fun run(): CategoryTree {
        val newCount =
            try {
                val config = (cacheFlow.value as ChannelSnapshot).config
                withContext(LiveTvDispatchers.getLiveTvIoDispatcher()) { CountQuery(repository, config) }
            } catch (e: Throwable) {
                // A failed count becomes 0, which passes none of the checks below, so the current
                // tree is returned.
                0
            }
        // Rebuild only when the reported count exceeds what is loaded or one of the size limits
        val cache =
            !forced &&
                (newCount > (cacheFlow.value as ChannelSnapshot).content.items().size ||
                    (limited && newCount > 32) ||
                    newCount > 10000)
        // When forced is true the tree is returned unchanged. Example: with limited set and 20
        // items loaded, a count of 40 triggers a rebuild because 40 > 32.
        if (!cache) return state
        val map =
            try {
                withContext(LiveTvDispatchers.getLiveTvIoDispatcher()) { ReconnectJob(repository) }
            } catch (e: Throwable) {
                emptyList()
            }
        val fetchCategories =
            if (cacheKey == null) null
            else repository.fetchCategories((cacheFlow.value as ChannelSnapshot).config, cacheKey)
        return withContext(Dispatchers.Default) { PlaylistGroupsBuilder(state, map, minCount, maxCount, keys, fetchCategories) }
    }
}
