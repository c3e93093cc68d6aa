/*
 * Bundles the derived state of the live TV channel window into one immutable value: filtered and
 * quick-zap channel lists with lookup maps and id sets, loading and failure flags, variant and
 * catch-up indexes, paging offsets and totals, and callbacks that act on the window.
 */
package app.livetv

/**
 * No field is derived or checked here, so paired values such as playbackChannelIds and
 * playbackChannelIdSet agree only if the builder makes them agree; the three function fields let
 * consumers trigger quick-zap window requests, category prefill or window prefetch without holding
 * the code that runs them.
 */
internal data class LiveTvWindowRuntimeState(
    val displayCategoryTree: CategoryTree,
    val filteredChannels: List<EnrichedChannel>,
    val quickZapChannels: List<EnrichedChannel>,
    val filteredChannelsBelongToSelectedProvider: Boolean,
    val filteredChannelsBelongToSelectedScope: Boolean,
    val filteredChannelIndexById: Map<String, EnrichedChannel>,
    val filteredChannelsWindowKey: String,
    val tvListPreparing: Boolean,
    val navigationCategoriesPending: Boolean,
    val navigationCategoriesLoadFailed: Boolean,
    val quickZapHasReadyRows: Boolean,
    val selectedCategoryExpectedChannelCount: Int,
    val activeProviderSearchChannels: List<EnrichedChannel>,
    val activeProviderPagedSearchProvider: (suspend (query: String) -> List<EnrichedChannel>)?,
    val hasPagedChannelStoreForSearch: Boolean,
    val variantGroups: Map<String, List<EnrichedChannel>>,
    val visualFavoriteChannelIds: Set<String>,
    val visualLockedChannelIds: Set<String>,
    val visualCategoryLockedChannelIds: Set<String>,
    val playbackVariantIndex: LiveTvPlaybackVariantIndex,
    val allDisplayChannels: List<EnrichedChannel>,
    val catchupVariantIndex: Map<String, List<EnrichedChannel>>,
    val playbackChannelIds: List<String>,
    val playbackChannelIdSet: Set<String>,
    val playbackChannelIdsKey: String,
    val quickZapSortScopeKey: String?,
    val quickZapCategorySortOrder: LoadOptions?,
    val pagedCategoryTotal: Int,
    val quickZapWindowOffset: Int,
    val activeNavigationPlaylistId: String?,
    val requestQuickZapWindow: (Int) -> Unit,
    val prefillCategory: (String) -> Unit,
    val prefetchChannelWindow: (Int) -> Unit
)
