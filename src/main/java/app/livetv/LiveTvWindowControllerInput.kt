/*
 * Bundles everything the channel window controller reads into one immutable value. That covers the
 * channel snapshot, the visible channel state, the selected provider and category, the user sets
 * for favorites, hidden groups, recents and locks, the memory and cache handles, and the
 * dispatcher. As a data class, its equality compares every property, including the State,
 * repository and dispatcher references.
 */
package app.livetv

import androidx.compose.runtime.State
import app.sync.ChannelSnapshot
import kotlinx.coroutines.ExecutorCoroutineDispatcher

internal data class LiveTvWindowControllerInput(
    internal val state: ChannelSnapshot,
    internal val visibleEnrichedState: State<EnrichedChannels>,
    internal val selectedProviderId: String,
    internal val selectedCategoryId: String,
    internal val favoriteChannelIds: Set<String>,
    internal val hiddenGroupSet: Set<String>,
    internal val recentChannelIds: LinkedHashSet<String>,
    internal val showAutoTvCategories: Boolean,
    internal val activeProviderSnapshotComplete: Boolean,
    internal val singlePlaylistMode: Boolean,
    internal val isLowRamDeviceForCache: Boolean,
    private val liveTvMemoryBudget: LiveTvMemoryBudget,
    private val liveTvWindowRepository: LiveTvCache,
    internal val gradeDispatcher: ExecutorCoroutineDispatcher,
    internal val initialChannelId: String?,
    internal val quickZapSortOrders: Map<String, Any>,
    private val quickZapLockedChannelIds: Set<String>,
    private val quickZapLockedCategoryKeys: Set<String>,
    internal val unifySimilarLiveTvChannels: Boolean,
    internal val pagedInitialRows: Int,
    private val favoriteCategoryIds: List<String>,
    private val categorySortOrder: ChannelInfo?,
)
