/*
 * Builds the channel list for one group. It takes channels from the snapshot catalog when there
 * are any and otherwise fetches a window from the cache. When the search query is not already
 * among those channels, the channel it names is prefetched and put first.
 */
package app.livetv

import app.sync.ChannelSnapshot
import app.sync.TvViewModel
import com.zenvaria.tv.data.model.CatalogSnapshot
import com.zenvaria.tv.data.model.Channel
import com.zenvaria.tv.data.repository.PlaylistConfig
import com.zenvaria.tv.data.repository.SortMode

internal class LiveChannelLoader(
    private val source: ChannelSnapshot,
    private val groupName: String,
    private val repository: TvViewModel,
    private val fetcher: LiveTvCache,
    private val count: Int,
    private val excludedIds: Set<String>,
    private val filters: Set<String>,
    private val groupFilter: Boolean,
    private val searchQuery: String?,
) {
    suspend operator fun invoke(): List<Channel> {
        val base = loadBase()
        // The query is kept only if it is not blank and no base channel has an id equal to it. An
        // empty base always keeps it.
        val target = searchQuery?.takeIf(String::isNotBlank)
            ?.takeIf { query -> base.isEmpty() || base.none { it.id == query } }

        // If prefetchAll returns nothing, the base list is returned unchanged instead of an empty
        // list.
        return target
            ?.let { query ->
                fetcher.prefetchAll(listOf(query))
                    .firstOrNull()
                    ?.let { listOf(it) + base }
            }
            ?: base
    }

    private suspend fun loadBase(): List<Channel> {
        val catalog = source.catalog
        val playlist = source.playlist
        // With an empty catalog, "all" fetches an uncategorised window. A named group tries its
        // category, and falls back to the uncategorised window if no category id is found or the
        // fetch is empty.
        if (catalog.channels.isEmpty()) {
            if (groupName == "all") return fetchWindow(playlist, null, catalog)
            val categoryId = repository.iptvRepository.findCategoryId(playlist, groupName)
            val fetched = categoryId?.let { fetchWindow(playlist, it, catalog) } ?: emptyList()
            return fetched.ifEmpty { fetchWindow(playlist, null, catalog) }
        }

        // A non-empty catalog is returned whole unless group filtering is on for a specific group.
        if (!groupFilter || groupName == "all") return catalog.channels

        val illuminatedId = ChannelUtils.resolveProviderId(groupName, playlist, catalog.channels.map { it.id })
        // The trailing colon keeps matches exact: for a resolved id "abc", "abc:7" matches but
        // "abcd:7" does not.
        val prefix = "$illuminatedId:"
        val immediate = catalog.channels.filter { it.id.startsWith(prefix) }
        if (immediate.isNotEmpty()) return immediate

        // When no catalog channel carries the prefix, the category fetch is tried next. If that
        // also yields nothing, the whole catalog is returned.
        val categoryId = repository.iptvRepository.findCategoryId(playlist, groupName)
        return categoryId?.let { fetchWindow(playlist, it, catalog) }.orEmpty()
            .ifEmpty { catalog.channels }
    }

    private suspend fun fetchWindow(
        playlist: PlaylistConfig,
        categoryId: String?,
        catalog: CatalogSnapshot,
    ): List<Channel> {
        // Every fetch is a first page: offset 0, at most count channels, any provider, no query
        // and default sort, with the exclusions and filters passed through.
        return fetcher.searchChannels(
            playlist = playlist,
            categoryId = categoryId,
            providerName = "all",
            query = null,
            offset = 0,
            limit = count,
            preloadedCategories = catalog.categories,
            excludeChannelIds = excludedIds.toList(),
            activeFilterIds = filters,
            sortBy = SortMode.DEFAULT,
        ).channels
    }
}
