/*
 * Wraps one call to selectChannel as a reusable function object, so screen code can pass it
 * anywhere an (EnrichedChannel) -> Unit is expected. The constructor captures every value
 * selectChannel needs except the target channel. Each call to invoke forwards them all, with the
 * chosen channel last. State holders such as the MutableState, MutableLongState and
 * MutableIntState fields are stored as references, so selectChannel reads and writes their current
 * contents at call time. Plain values such as pageSize, retryCount, isFullscreen, the sets, maps
 * and arrays are fixed when the object is built, so a change in them needs a new instance.
 */
package app.livetv

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusRequester
import app.core.WeakDeviceProfile
import app.sync.TvViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

// Reference to selectChannel with the screen state bound; only the chosen channel is supplied on call.
class LiveTvSelectChannelRef(
    val channelIds: MutableState<*>,
    val selectedIndex: MutableState<Int>,
    val onChannelSelect: (EnrichedChannel) -> Unit,
    val selectedCategory: MutableState<*>,
    val channelList: MutableState<List<EnrichedChannel>>,
    val channelsById: Map<String, EnrichedChannel>,
    val currentChannel: MutableState<EnrichedChannel?>,
    val pageSize: Int,
    val isRefreshing: MutableState<Boolean>,
    val isFavorite: MutableState<Boolean>,
    val showOverlay: MutableState<Boolean>,
    val playbackError: MutableState<*>,
    val showControls: MutableState<Boolean>,
    val recentChannels: LinkedHashMap<*, *>,
    val retryCount: Int,
    val maxRetries: Int,
    val onCategoryChange: Function1<*, *>,
    val categoryList: List<*>,
    val totalCount: Int,
    val menuState: MutableState<Boolean>,
    val settingsState: MutableState<Boolean>,
    val sortState: MutableState<String>,
    val recentIds: LongArray,
    val listState: MutableLongState,
    val isBuffering: MutableState<Boolean>,
    val hasError: MutableState<Boolean>,
    val isLive: MutableState<Boolean>,
    val isFullscreen: Boolean,
    val channelItem: EnrichedChannel,
    val inputController: LiveTvHealthRecord,
    val navigator: LiveTvHealthStore,
    val analytics: WeakLiveTvPlaybackVariantController,
    val repository: WeakDeviceProfile,
    val isDebug: Boolean,
    val dispatcher: LiveTvWeakDefaultQuality,
    val dialogState: State<Boolean>,
    val viewModelScope: StableV2HealthStore,
    val toastVisible: MutableState<Boolean>,
    val timerState: State<Boolean>,
    val actions: Array<Function3<*, *, *, *>?>,
    val tag: String,
    val items: Array<Job?>,
    val pagerState: MutableLongState,
    val focusState: State<Boolean>,
    val scrollState: MutableState<Boolean>,
    val zapState: MutableState<Boolean>,
    val overlayVisible: MutableState<Boolean>,
    val qualityState: MutableState<String?>,
    val guideState: MutableState<Boolean>,
    val loadingState: MutableState<Boolean>,
    val retryState: MutableState<Int>,
    val pendingState: MutableState<Boolean>,
    val bufferState: MutableState<Int>,
    val healthState: MutableState<Boolean>,
    val pagerKeys: MutableLongState,
    val pagerTag: MutableIntState,
    val pagerLayout: MutableIntState,
    val appContext: LiveCategoryTree,
    val viewState: Context,
    val isTablet: Boolean,
    val visibleKeys: Set<String>,
    val sourceName: String,
    val tuningController: LiveTvTuningController,
    val selectedKeys: Set<String>,
    val lockedKeys: Set<String>,
    val channelStatus: Map<String, *>,
    val categoryFilter: MutableState<String>,
    val sourceFilter: MutableState<String>,
    val qualityFilter: MutableState<*>,
    val groupDescriptors: Array<Job?>,
    val groupController: CoroutineScope,
    val sortOrder: MutableState<String>,
    val sortDirection: MutableState<*>,
    val scrollTarget: MutableState<String?>,
    val lastScrollIndex: MutableState<Int>,
    val heartbeatStore: MutableState<*>,
    val tagName: String,
    val stallState: MutableState<Boolean>,
    val reconnectState: MutableState<Int>,
    val isSorted: Boolean,
    val healthRecord: LiveTvInitialQuality,
    val healthStore: TvViewModel,
    val initialQuality: LiveTvChannelWindowRepository,
    val isStartup: Boolean,
    val startupState: MutableState<Boolean>,
    val statusMap: Map<String, *>,
    val startupTimer: MutableState<*>,
    val focusRequester: MutableIntState,
    val focusedChannel: FocusRequester,
    val selectedChannel: MutableState<*>,
) : (EnrichedChannel) -> Unit {
    // Implements the function type, so an instance can be invoked directly as ref(channel). The
    // channel argument is the only per-call input and is different from the channelItem property,
    // which stays the same for every call on this instance. Nothing is checked or transformed
    // here, so selectChannel handles any edge cases.
    override fun invoke(channel: EnrichedChannel) {
        // Arguments are positional and must keep selectChannel's parameter order exactly, with
        // channel last. Many neighbours share a type, for example the long run of
        // MutableState<Boolean> fields, and several are declared with star projections. Swapping
        // two of them would still compile but would hand selectChannel the wrong state. Adding a
        // parameter to selectChannel means adding a matching constructor property and inserting it
        // at the same position here.
        selectChannel(
            channelIds, selectedIndex, onChannelSelect, selectedCategory, channelList, channelsById,
            currentChannel, pageSize, isRefreshing, isFavorite, showOverlay, playbackError, showControls,
            recentChannels, retryCount, maxRetries, onCategoryChange, categoryList, totalCount, menuState,
            settingsState, sortState, recentIds, listState, isBuffering, hasError, isLive, isFullscreen,
            channelItem, inputController, navigator, analytics, repository, isDebug, dispatcher, dialogState,
            viewModelScope, toastVisible, timerState, actions, tag, items, pagerState, focusState, scrollState,
            zapState, overlayVisible, qualityState, guideState, loadingState, retryState, pendingState,
            bufferState, healthState, pagerKeys, pagerTag, pagerLayout, appContext, viewState, isTablet,
            visibleKeys, sourceName, tuningController, selectedKeys, lockedKeys, channelStatus, categoryFilter,
            sourceFilter, qualityFilter, groupDescriptors, groupController, sortOrder, sortDirection, scrollTarget,
            lastScrollIndex, heartbeatStore, tagName, stallState, reconnectState, isSorted, healthRecord,
            healthStore, initialQuality, isStartup, startupState, statusMap, startupTimer, focusRequester,
            focusedChannel, selectedChannel, channel,
        )
    }
}
