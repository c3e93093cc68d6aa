/*
 * Derives the visible catalog view from a snapshot: which groups to show, the channel list of each
 * group filtered and ranked by the search query, and an id index. Hidden groups are dropped, and a
 * favorites group is put first when any catalog channel is a favorite. The result is handed to
 * applyUiState on the main dispatcher, tagged with requestId. All earlier work runs on the
 * caller's dispatcher.
 */
package app.sync

import app.search.ChannelKeywords
import app.search.isPlaceholderGroup
import app.util.isLargePlaylist
import com.zenvaria.tv.data.model.Channel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Locale

internal suspend fun buildTvUiState(
    requestId: Long,
    viewModel: TvViewModel,
    uiState: CatalogSnapshot,
) {
        val lightweightMode = viewModel.iptvRepository.isLightweightMode()
        // Lightweight mode with a large playlist only lists the first groups and builds no channel maps
        val lazyGroups = lightweightMode && isLargePlaylist(uiState.catalog.channels.size)

        // In lazy mode only the first 96 non-hidden groups, in map key order, are kept, and the
        // sequence stops once it has that many.
        val candidateGroups = if (lazyGroups) {
            val catalog = uiState.catalog
            val hiddenGroups = catalog.hiddenGroups.toHashSet()
            val builtInGroups = catalog.groupedChannels.keys
                .asSequence()
                .filterNot { it in hiddenGroups }
                .take(96)
                .toList()
            val favoriteSet = catalog.favoriteIds.toHashSet()
            val hasFavoriteChannels = catalog.channels.any { it.id in favoriteSet }
            if (hasFavoriteChannels) {
                listOf("Meus favoritos") + builtInGroups
            } else {
                builtInGroups
            }
        } else {
            val catalog = uiState.catalog
            val builtInGroups = catalog.groupedChannels.keys.toList()
            val hiddenGroups = catalog.hiddenGroups.toHashSet()
            val builtInGroups2 = builtInGroups.filter { it !in hiddenGroups }
            val favoriteSet = catalog.favoriteIds.toHashSet()
            val hasFavoriteChannels = catalog.channels.any { it.id in favoriteSet }
            if (hasFavoriteChannels) {
                listOf("Meus favoritos") + builtInGroups2
            } else {
                builtInGroups2
            }
        }

        // No per-group lists are built in lazy mode or when no groups remain, so groupedChannels
        // ends up empty in both cases.
        val groupedSnapshot: Map<String, List<Channel>> = if (lazyGroups) {
            emptyMap()
        } else if (candidateGroups.isEmpty()) {
            emptyMap()
        } else {
            val catalog = uiState.catalog
            // Matching ignores case and surrounding spaces, so "  News " searches for "news".
            val query = uiState.searchQuery.trim().lowercase(Locale.ROOT)
            val favoriteSet = catalog.favoriteIds.toHashSet()

            buildMap<String, List<Channel>>(candidateGroups.size) {
                candidateGroups.forEach { category ->
                    val result = when {
                        category == "Meus favoritos" -> {
                            if (favoriteSet.isEmpty()) emptyList() else {
                                // Favorites keep the order in which they were added
                                val favoriteOrder = catalog.favoriteIds
                                    .withIndex()
                                    .associate { it.value to it.index }
                                // Channels are ordered by where their id sits in favoriteIds: with
                                // favoriteIds [b, a], channel b comes before channel a.
                                catalog.channels
                                    .filter { it.id in favoriteSet }
                                    .sortedBy { favoriteOrder[it.id] }
                            }
                        }
                        else -> catalog.groupedChannels[category].orEmpty()
                    }

                    this[category] = if (query.isBlank()) {
                        result
                    } else {
                        val scored = result.mapNotNull { channel ->
                            val name = channel.name.lowercase(Locale.ROOT)
                            val group = channel.group
                            // Placeholder group labels are left out of the keywords so they cannot
                            // match a query.
                            val groupLabel = if (!isPlaceholderGroup(group.trim())) group else null
                            val keywords = listOfNotNull(
                                groupLabel,
                                ChannelKeywords.fromId(channel.id.substringAfter(':', channel.id), channel.group),
                            ).joinToString(" ").lowercase(Locale.ROOT)
                            // The first matching rule wins, so a name starting with the query
                            // scores 100 even when the keywords also match, and a channel that
                            // scores 0 is dropped.
                            val score = when {
                                name.startsWith(query) -> 100
                                name.contains(query) -> 80
                                keywords.startsWith(query) -> 60
                                keywords.contains(query) -> 45
                                else -> 0
                            }
                            if (score > 0) channel to score else null
                        }
                        // The sort is stable, so channels with equal scores keep their group or
                        // favorites order.
                        scored.sortedByDescending { it.second }.map { it.first }
                    }
                }
            }
        }

        // Unlike the group lists, the id index depends on lightweight mode alone, so a small
        // playlist in lightweight mode still gets groups but no index.
        val channelLookup: Map<String, Channel> = if (lightweightMode) {
            emptyMap()
        } else {
            uiState.catalog.channels.associateBy { it.id }
        }

        val computedState = uiState.copy(
            groups = candidateGroups,
            groupedChannels = groupedSnapshot,
            channelsById = channelLookup
        )

        withContext(Dispatchers.Main.immediate) {
            viewModel.applyUiState(
                requestId = requestId,
                newState = computedState
            )
        }
}
