/*
 * Recomputes the channel list for the given ids. It reuses or reloads the catalog, builds sections
 * with BuildSectionsTask, filters them by category with FilterSectionsTask, and writes the content
 * back into uiState with the range from VisibleRange.compute. Heavy steps run on workDispatcher or
 * the LiveTvDispatchers dispatcher. loadedIdsState remembers between calls which ids the catalog
 * was built for.
 */
package app.livetv

import com.zenvaria.tv.data.repository.LiveTvDispatchers
import kotlinx.coroutines.withContext
import viewmodel.LiveTvUiState

/**
 * Rebuilds the channel sections for the current ids and category, then stores them
 * together with the visible range in the list state.
 */
class SourceFallbackResolver(
    val uiState: q0.u0_2<ChannelListState>,
    val loadedIdsState: q0.b1_2<Set<String>?>,
    val ids: Set<String>,
    val workDispatcher: wg.w0_2,
    val changeFlag: ChangeFlag,
    val favoriteIdsState: q0.u0_2<Set<String>>,
    val recentIdsState: q0.u0_2<LinkedHashSet<String>>,
    val includeAll: Boolean,
    val categoryState: q0.b1_2<String?>,
    val liveTvState: q0.u0_2<LiveTvUiState>,
    val isTv: Boolean,
    val isLive: Boolean,
    val channelProvider: ChannelProvider,
) {
    suspend operator fun invoke() {
        val favoriteIds = favoriteIdsState.value
        val recentIds = recentIdsState.value
        val current = uiState.value
        // In the EMPTY state nothing is stored and loadedIdsState stays untouched.
        if (current === ChannelListState.EMPTY) return
        // The catalog is only reloaded when the ids differ from the ones loaded before
        val catalog = if (loadedIdsState.value == null || loadedIdsState.value == ids) {
            current.catalog
        } else {
            withContext(workDispatcher) {
                LoadCatalogTask(current, ids).invoke()
            }
        }
        // These ids are recorded so the next call compares against them.
        loadedIdsState.value = ids
        val sections = withContext(workDispatcher) {
            BuildSectionsTask(current, favoriteIds, recentIds, ids, includeAll, catalog).invoke()
        }
        var category = categoryState.value
        // The category "all" is treated as no category.
        if (category == "all") category = null
        // For example, in category "news" with favorites {a, b, c} where only a matches, the count
        // is 1; with no category it is 3.
        val favoriteCount = if (category != null) {
            favoriteIds.count { ChannelFilters.matches(catalog, it) }
        } else {
            favoriteIds.size
        }
        val recentCount = if (category != null) {
            recentIds.count { ChannelFilters.matches(catalog, it) }
        } else {
            recentIds.size
        }
        val filtered = withContext(LiveTvDispatchers.dispatcher()) {
            FilterSectionsTask(
                isTv, isLive, category, channelProvider, sections,
                favoriteCount, recentCount, ids, liveTvState,
            ).invoke()
        }
        // This is a reference comparison. The flag is set only when FilterSectionsTask returns a
        // different object, and VisibleRange.compute reads it.
        changeFlag.changed = filtered !== sections
        val (start, end) = VisibleRange.compute(
            changeFlag, categoryState, liveTvState, recentIdsState, favoriteIdsState, catalog,
        )
        uiState.value = ChannelListState.withContent(
            current,
            LiveTvScreenHelpers.buildContent(filtered, start, end),
            catalog,
            1,
        )
    }
}
