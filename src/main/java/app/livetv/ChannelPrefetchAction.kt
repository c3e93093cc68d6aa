/*
 * Reacts to a playback failure on one channel by picking other sources that could carry it and
 * starting SourceFailover on them in the background. The callback first checks that the id still
 * matches the playing channel. It then resolves the id to a channel and a cleaned name, and
 * filters the configured sources down to enabled, live-TV, non-disabled ones that are not the
 * failing source and are past their cooldown. If any remain, the failing source gets a cooldown
 * deadline in the shared cacheHolder map, and a coroutine on scope builds SourceFailover with the
 * candidates and the held state and runs it for the id. Most constructor fields are only
 * forwarded; the checks read just the channel, snapshot, selection and cooldown state.
 */
package app.livetv

import android.content.Context
import android.os.SystemClock
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Function object taking a channel id, so it can be passed wherever a (String) -> Unit callback is
 * expected. The MutableState fields and arrays are shared references, so invoke reads their
 * current contents. Plain fields such as index, offset, channelId and isTvDevice keep the values
 * given at construction.
 */
private class ChannelPrefetchAction(
    private val channelResultState: MutableState<ChannelResult>,
    private val cacheHolder: CacheHolder,
    private val scope: CoroutineScope,
    private val channelIdState: MutableState<String>,
    private val snapshotState: MutableState<ChannelSnapshot>,
    private val selectedIdState: MutableState<String?>,
    private val context: Context,
    private val pendingChannelId: MutableState<String?>,
    private val currentCategory: MutableState<Category?>,
    private val onPrefetch: (String) -> Unit,
    private val recentChannelIds: MutableState<List<String>>,
    private val categoryTrees: MutableState<List<CategoryTree>>,
    private val channelCounts: Map<String, Int>,
    private val lastPlayedChannelId: MutableState<String?>,
    private val index: Int,
    private val playingChannelId: MutableState<String?>,
    private val visibleChannels: MutableState<List<EnrichedChannel>>,
    private val favoriteChannels: MutableState<List<EnrichedChannel>>,
    private val recentChannels: MutableState<List<EnrichedChannel>>,
    private val channelsByCategory: MutableState<Map<String, List<EnrichedChannel>>>,
    private val channelCache: LinkedHashMap<String, Pair<String, List<EnrichedChannel>>>,
    private val maxItems: Int,
    private val minItems: Int,
    private val mapper: (String?) -> Unit,
    private val items: List<Category?>,
    private val offset: Int,
    private val previousCategory: MutableState<Category?>,
    private val isLoading: MutableState<Boolean>,
    private val searchResults: MutableState<List<EnrichedChannel>>,
    private val timestamps: LongArray,
    private val longState: MutableLongState,
    private val pendingCategory: MutableState<Category?>,
    private val currentScreen: MutableState<Screen>,
    private val isTvDevice: Boolean,
    private val channel: EnrichedChannel,
    private val healthRecord: LiveTvHealthRecord?,
    private val healthStore: LiveTvHealthStore,
    private val catchupCache: CatchupCache?,
    private val weakDeviceProfile: WeakDeviceProfile,
    private val isCatchupEnabled: Boolean,
    private val playbackController: PlaybackController,
    private val retryCount: MutableState<Int>,
    private val channelHealth: ChannelHealthStore?,
    private val epgEntries: MutableState<List<EpgEntry>>,
    private val renderers: Array<(Any?, Any?, Any?) -> Unit>,
    private val channelId: String,
    private val jobs: Array<Job?>,
    private val lastZapTime: MutableLongState,
    private val errorMessage: MutableState<String?>,
    private val isFullScreen: MutableState<Boolean>,
    private val lastWatchedTimes: MutableState<Map<String, Long>>,
    private val failureTimes: MutableState<Map<String, Long>>,
    private val selectedQuality: MutableState<Int?>,
    private val epgSources: MutableState<Map<String, EpgSource>>,
    private val failedChannelIds: MutableState<Set<String>>,
    private val streamInfo: MutableState<Map<String, Pair<String?, Boolean?>>>,
    private val reloadCounter: MutableState<Int>,
    private val errorCounts: MutableState<Map<String, Int>>,
    private val playbackStartTime: MutableLongState,
    private val focusedChannelIndex: MutableIntState,
    private val focusedCategoryIndex: MutableIntState,
    private val categoryTree: CategoryTree,
    private val isAutoFailoverEnabled: Boolean,
    private val pendingIds: Set<String>,
    private val playbackLabel: String,
    private val playbackCoordinator: PlaybackCoordinator,
    private val favoriteIds: Set<String?>,
    private val hiddenIds: Set<String?>,
    private val channelsByEpgId: Map<String, EnrichedChannel>,
    private val previousScreen: MutableState<Screen>,
    private val isOverlayVisible: MutableState<Boolean>,
    private val overlayMessage: MutableState<String?>,
    private val failoverJobs: Array<Job?>,
    private val playerRanking: MutableState<PlayerRanking?>,
    private val lastFailoverTime: MutableState<Long>,
    private val lastFailedChannelId: MutableState<String?>,
    private val bufferingSince: MutableState<Long>,
    private val quickStateSync: MutableState<TvQuickStateSync?>,
    private val playlistKey: String,
    private val initialQualityState: MutableState<LiveTvInitialQuality?>,
    private val lastCategory: MutableState<Category?>,
    private val isWeakDevice: Boolean,
    private val initialQuality: LiveTvInitialQuality?,
    private val tvViewModel: TvViewModel,
    private val channelSource: ChannelSource,
    private val isEpgVisible: Boolean,
    private val viewMode: MutableState<LiveTvViewMode>,
    private val categoriesByPlaylist: Map<String, List<Category>>,
    private val categories: MutableState<List<Category>>,
    private val selectedTabIndex: MutableIntState,
    private val focusRequester: FocusRequester,
    private val searchQuery: MutableState<String>,
    private val isSearchActive: MutableState<Boolean>,
    private val statusText: MutableState<String>,
) : (String) -> Unit {

    // Returns early with no side effects on an id mismatch, an unknown channel, a blank name or an
    // empty candidate list; only when all checks pass is the cooldown written and the coroutine
    // launched.
    override fun invoke(id: String) {
        // Only act on the channel that is currently playing
        if (channelIdState.value != id) return

        // Takes the part before the first colon as the source id, e.g. "7:news" gives "7". An id
        // with no colon is used whole, so the whole id is what gets compared with source ids
        // below.
        val baseId = id.substringBefore(':')

        // Monotonic clock since boot, so cooldown deadlines in cacheHolder are not shifted by
        // wall-clock changes; every deadline compared against it must be written with this same
        // clock.
        val now = SystemClock.elapsedRealtime()

        val snapshot = channelResultState.value
        // An id missing from the current index ends the call silently.
        val failedChannel = snapshot.index.channelsById[id] ?: return
        // The cleaned name is handed on to SourceFailover; a name that cleans down to blank leaves
        // nothing to pass and stops here.
        val searchName = StreamNameParser.cleanName(failedChannel.source.name)
        if (searchName.isBlank()) return

        val disabledPlaylists = SessionController.disabledPlaylistIds.value
        // A source qualifies only if all of these hold: it is enabled and shown in live TV, and
        // its id is non-blank and differs from baseId. Its cooldown deadline must be at or before
        // now; no entry counts as 0, so sources that never failed qualify. When its id parses as
        // an Int, that id must not be in the disabled playlist set; non-numeric ids skip that last
        // check.
        val failoverSources = snapshotState.value.sources.getAll().filter { source ->
            source.isEnabled && source.isShowInLiveTv && !source.id.isBlank() && source.id != baseId &&
            (cacheHolder.entries[source.id] ?: 0L) <= now &&
            (source.id.toIntOrNull()?.let { it !in disabledPlaylists } ?: true)
        }

        // This check runs before the cooldown is written, so a source with no alternatives is not
        // put on cooldown.
        if (failoverSources.isEmpty()) return

        // Put the failing source on a five minute cooldown
        cacheHolder.entries[baseId] = now + 300_000L

        // The channel list and selection flag are read before launch, so the coroutine works from
        // their values at failure time even if the state changes before it runs.
        val currentChannels = channelResultState.value.channels
        val isSelected = selectedIdState.value == baseId
        // Cooldown example: at now = 1_000_000 the failing source gets deadline 1_300_000 and is
        // left out of other channels' candidate lists until the clock reaches 1_300_000. invoke
        // returns as soon as the coroutine is launched; the coroutine's lifetime and cancellation
        // follow scope.
        scope.launch {
            // Receives the candidates, id, baseId, selection flag and cleaned name, then the held
            // state. selectedIdState and scope appear at different positions than in this
            // constructor. Because the arguments are positional, this order has to match
            // SourceFailover's parameters. The failover then runs by invoking the new object with
            // the same id.
            SourceFailover(
                failoverSources,
                id,
                context,
                baseId,
                isSelected,
                cacheHolder,
                searchName,
                currentChannels,
                channelIdState,
                snapshotState,
                pendingChannelId,
                currentCategory,
                onPrefetch,
                recentChannelIds,
                categoryTrees,
                channelCounts,
                lastPlayedChannelId,
                index,
                playingChannelId,
                visibleChannels,
                favoriteChannels,
                recentChannels,
                channelsByCategory,
                channelCache,
                maxItems,
                minItems,
                mapper,
                items,
                offset,
                previousCategory,
                isLoading,
                searchResults,
                timestamps,
                longState,
                pendingCategory,
                currentScreen,
                isTvDevice,
                channel,
                healthRecord,
                healthStore,
                catchupCache,
                weakDeviceProfile,
                isCatchupEnabled,
                playbackController,
                retryCount,
                channelHealth,
                selectedIdState,
                epgEntries,
                renderers,
                channelId,
                jobs,
                lastZapTime,
                errorMessage,
                isFullScreen,
                lastWatchedTimes,
                failureTimes,
                selectedQuality,
                epgSources,
                failedChannelIds,
                streamInfo,
                reloadCounter,
                errorCounts,
                playbackStartTime,
                focusedChannelIndex,
                focusedCategoryIndex,
                categoryTree,
                isAutoFailoverEnabled,
                pendingIds,
                playbackLabel,
                playbackCoordinator,
                favoriteIds,
                hiddenIds,
                channelsByEpgId,
                previousScreen,
                isOverlayVisible,
                overlayMessage,
                failoverJobs,
                scope,
                playerRanking,
                lastFailoverTime,
                lastFailedChannelId,
                bufferingSince,
                quickStateSync,
                playlistKey,
                initialQualityState,
                lastCategory,
                isWeakDevice,
                initialQuality,
                tvViewModel,
                channelSource,
                isEpgVisible,
                viewMode,
                categoriesByPlaylist,
                categories,
                selectedTabIndex,
                focusRequester,
                searchQuery,
                isSearchActive,
                statusText,
            ).invoke(id)
        }
    }
}
