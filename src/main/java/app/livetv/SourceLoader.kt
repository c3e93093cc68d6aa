/*
 * Loads a channel list for the selected provider by choosing one of four loaders, based on whether
 * the query is blank and whether the load is manual. It then enriches each channel with an ordinal
 * and row data and removes adult channels. Manual loads keep hidden groups and are never unified.
 * Automatic loads drop hidden groups and, when unifySimilarLiveTvChannels is set, are sorted on
 * gradeDispatcher.
 */
package app.livetv

import com.zenvaria.tv.data.repository.LiveTvDispatchers
import com.zenvaria.tv.data.repository.StorageMode
import kotlinx.coroutines.withContext

class SourceLoader(
    private val host: LiveTvWindowControllerInput,
    private val manual: Boolean,
    private val mode: StorageMode,
    private val sourceFilter: LiveTvOverlayState,
) {

    suspend fun load(query: String): List<EnrichedChannel> {
        val s = host.state
        val cache = host.liveTvWindowRepository
        // The "all" selection means no provider filter, so it is passed on as null.
        val providerId = host.selectedProviderId.takeIf { it != "all" }
        val scopeKey = cache.fetchCategories(s.config, providerId)
        // The sort order is always looked up under the "all" category key, whatever the query.
        val sort = findByKey(categorySortKey("all", null), host.quickZapSortOrders).toCategorySort()
        // A blank query lists the "all" category; any other query runs a search.
        val window = when {
            query.isBlank() && manual -> {
                withContext(
                    context = LiveTvDispatchers.liveTvIoDispatcher,
                    block = ChannelListLoader5(
                        80, "all", sourceFilter, cache, s.config,
                        scopeKey, mode, 0, sort, 0L, true, emptySet(),
                    ),
                )
            }
            // Unlike the other branches, this call runs on the caller's context and passes the
            // pinned, recent and locked ids directly.
            query.isBlank() -> {
                cache.searchChannels(
                    s.config, scopeKey, category = "all", query = null,
                    offset = 0, limit = 80, pinnedIds = s.pinned.toList(),
                    recentIds = host.recentChannelIds.toList(),
                    lockedIds = host.quickZapLockedChannelIds,
                    sort = sort,
                )
            }
            manual -> {
                withContext(
                    context = LiveTvDispatchers.liveTvIoDispatcher,
                    block = SearchLoader2(cache, s.config, scopeKey, mode, query, sort, sourceFilter),
                )
            }
            else -> {
                withContext(
                    context = LiveTvDispatchers.liveTvIoDispatcher,
                    block = SearchMapper(
                        cache, scopeKey, query, sort, s.pinned.toList(),
                        host.recentChannelIds.toList(), host.quickZapLockedChannelIds,
                    ),
                )
            }
        }
        // A channel's source row comes from the same index when the ids match, otherwise from the
        // first row with that id. For example, a channel at index 2 whose row sits at index 5
        // still finds it and gets ordinal 3.
        val mapped = window.channels.mapIndexed { idx, channel ->
            val source = window.rows.getOrNull(idx)
                ?.takeIf { it.id == channel.id }
                ?: window.rows.firstOrNull { it.id == channel.id }
            channel.enrich(
                ordinal = idx + 1,
                adultContent = source?.isAdult,
                presentationOrdinal = source?.presentationOrdinal,
            )
        }.filterNot { it.isAdult }.filter { manual || !it.matchesHiddenGroup(host.hiddenGroupSet) }
        return if (host.unifySimilarLiveTvChannels && !manual) {
            withContext(context = host.gradeDispatcher, block = ListSortTask(mapped))
        } else {
            mapped
        }
    }
}
