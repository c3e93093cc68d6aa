/*
 * Returns a suspend lambda that works out both the total count for a row and the slice for one
 * page. Each channel on the page becomes a ChannelItem flagged against the favorite, recent and
 * managed id sets. A channel without its own number gets index plus offset: with offset 40, the
 * third item is numbered 42.
 */
package app.livetv

import android.os.SystemClock
import com.zenvaria.tv.data.model.Channel
import com.zenvaria.tv.data.repository.PlaylistConfig
import com.zenvaria.tv.data.repository.SortMode
import kotlinx.coroutines.CoroutineScope

/**
 * Loads one page of a channel row. Favorites and recents are resolved from the in-memory id
 * lists, playback and every other category from the repository.
 */
fun rowItemsLoader(
    limit: Int,
    favoriteIds: List<String>,
    recentIds: List<String>,
    category: String,
    viewModel: LiveTvViewModel,
    query: String?,
    group: String?,
    playlist: PlaylistConfig,
    offset: Int,
    sortMode: SortMode,
    managedIds: Set<String>
): suspend CoroutineScope.() -> RowItemsPage = {
    SystemClock.elapsedRealtime()
    val pageSize = limit.coerceAtLeast(0)
    val favorites = favoriteIds.toHashSet()
    val recents = recentIds.toHashSet()
    val ids: List<String>? = if (category == "fav") {
        // The query is matched against the id strings themselves, ignoring case. A null or blank
        // query keeps every id.
        favoriteIds.asSequence()
            .filter { query.isNullOrBlank() || it.contains(query, ignoreCase = true) }
            .toList()
    } else if (category == "recent") {
        // Reversed so the most recently added id comes first: [a, b, c] becomes c, b, a.
        recentIds.reversed().asSequence()
            .filter { query.isNullOrBlank() || it.contains(query, ignoreCase = true) }
            .toList()
    } else {
        // Null marks a category whose channels come from the repository queries below.
        null
    }
    val channels: List<Channel>? = if (ids != null) {
        var found = viewModel.repository.channelsByIds(ids)
        // With fewer than two results, order cannot differ, so sorting is skipped.
        if (found.size >= 2 && ids.size >= 2) {
            // Keep the order of the id list rather than the order the repository returned.
            val order = ids.withIndex().associateBy({ it.value }, { it.index })
            // Restores the id-list order. For ids [x, y, z] and found [z, x], the result is [x,
            // z]. A channel whose id is not in the list gets a null key, which sorts first.
            found = found.sortedBy { order[it.id] }
        }
        // Adult channels are removed before counting and paging. The total and the drop/take slice
        // therefore cover only the channels that remain.
        found.filterNot { KeywordSets.isAdult(it) }
    } else {
        null
    }
    val total = if (category == "fav" || category == "recent") {
        (channels ?: emptyList()).size
    } else if (category == "playback") {
        // Playback is counted by query alone; group is ignored here.
        viewModel.repository.countPlayback(query)
    } else if (group != null) {
        // A group takes precedence over a query-only count.
        viewModel.repository.countMatching(query, group)
    } else if (!query.isNullOrBlank()) {
        viewModel.repository.countMatching(query, null)
    } else {
        // With no query and no group, the whole playlist is counted.
        viewModel.repository.countAll(playlist)
    }
    val page: List<Channel> = when (category) {
        "playback" -> viewModel.repository.playbackChannels(query, offset, pageSize, sortMode)
        "fav", "recent" -> (channels ?: emptyList()).drop(offset.coerceAtLeast(0)).take(pageSize)
        else -> viewModel.repository.searchChannels(query, group, offset, pageSize, sortMode)
    }
    SystemClock.elapsedRealtime()
    val items = page.mapIndexed { index, channel ->
        channel.toChannelItem(
            favorites,
            recents,
            managedIds,
            channel.number ?: (index + offset.coerceAtLeast(0))
        )
    }
    RowItemsPage(query, category, offset, pageSize, total, items, page)
}
