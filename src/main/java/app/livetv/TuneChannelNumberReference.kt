/*
 * Turns a call to tuneChannelNumber into a function value of type (Int) -> Unit that can be handed
 * around as a single callback. The constructor captures every argument the call needs except the
 * final Int. invoke supplies that Int and forwards everything in a fixed positional order. Nothing
 * is computed here: all behaviour lives in tuneChannelNumber, and any state it touches is reached
 * through the captured references, so the wrapper and its creator share that state.
 */
package app.livetv

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusRequester
import app.sync.TvViewModel
import app.core.WeakDeviceProfile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * Fields behave in two different ways between calls. Primitive fields such as tuneIndex,
 * tuneDelayMs, windowStart, windowEnd, windowSize and the Boolean flags are copied when the object
 * is built. Later changes in the caller are therefore not seen unless a new instance is made.
 * MutableState, MutableIntState, MutableLongState, State, LongArray, Array and LinkedHashMap
 * fields are shared references instead. Writes made through them during one invoke are visible to
 * the caller and to the next invoke.
 */
class TuneChannelNumberReference(
    val channelList: List<EnrichedChannel>,
    val tuneIndex: Int,
    val lastKeyTimes: LongArray,
    val onTuneChannel: (String) -> Unit,
    val tuneBuffer: MutableState<String>,
    val digitBuffer: MutableState<String>,
    val pendingNumber: MutableState<String>,
    val onChannelChanged: (Long) -> Unit,
    val channelInputState: MutableState<String>,
    val selectedChannelState: MutableState<EnrichedChannel?>,
    val channelsByNumber: Map<String, EnrichedChannel>,
    val tuneJob: MutableState<Job?>,
    val tuneDelayMs: Int,
    val loadingState: MutableState<Boolean>,
    val errorState: MutableState<String?>,
    val retryState: MutableState<String?>,
    val sourceState: MutableState<LiveTvSourceConfig>,
    val healthState: MutableState<SourceHealthState>,
    val recentChannels: LinkedHashMap<String, Long>,
    val windowStart: Int,
    val windowEnd: Int,
    val onWindowChange: (Long) -> Unit,
    val windowSize: Int,
    val categoryState: MutableState<LiveTvWeakCategory>,
    val favoritesState: MutableState<Set<Long>>,
    val historyState: MutableState<List<Long>>,
    val keyTimestamps: LongArray,
    val tuneTimeState: MutableLongState,
    val qualityState: MutableState<LiveTvWeakQualityLevel?>,
    val bitrateState: MutableState<Long?>,
    val fallbackState: MutableState<String?>,
    val autoTuneEnabled: Boolean,
    val channelRecord: EnrichedChannel?,
    val healthRecord: LiveTvHealthRecord,
    val healthStore: LiveTvHealthStore,
    val variantController: WeakLiveTvPlaybackVariantController,
    val deviceProfile: WeakDeviceProfile,
    val lowQualityMode: Boolean,
    val channelMeta: LiveTvWeakDefaultQuality,
    val qualityPolicy: State<LiveTvWeakQualityPolicy>,
    val healthSnapshot: StableV2HealthStore?,
    val probeState: MutableState<StableV2ChannelHealth?>,
    val probeFlag: State<Boolean>,
    val probeCallbacks: Array<(String, Int, Long) -> Unit>,
    val liveChannelKey: String,
    val qualityJobs: Array<Job?>,
    val probeStartTime: MutableLongState,
    val reconnectState: State<ProbeReason?>,
    val reconnectCount: MutableState<Int>,
    val retryCount: MutableState<Int>,
    val volumeState: MutableState<Float>,
    val muteState: MutableState<Boolean>,
    val overlayState: MutableState<EpgOverlayState>,
    val menuState: MutableState<Boolean>,
    val dialogState: MutableState<Boolean>,
    val focusState: MutableState<Int>,
    val scrollState: MutableState<Int>,
    val pageState: MutableState<Int>,
    val tuningTime: MutableLongState,
    val categoryIndex: MutableIntState,
    val channelIndex: MutableIntState,
    val categoryTree: LiveCategoryTree,
    val appContext: Context,
    val isCompact: Boolean,
    val channelIdSet: Set<String>,
    val currentKey: String?,
    val tuningController: LiveTvTuningController,
    val favoriteIds: Set<String>,
    val hiddenIds: Set<String>,
    val labelMap: Map<String, String>,
    val showOverlay: MutableState<Boolean>,
    val showInfo: MutableState<Boolean>,
    val showMenu: MutableState<Boolean>,
    val probeQueue: Array<Job?>,
    val tuningAdvisor: CoroutineScope?,
    val lastError: MutableState<TuningError?>,
    val lastSuccess: MutableState<String?>,
    val visible: MutableState<Boolean>,
    val ready: MutableState<Boolean>,
    val trackState: MutableState<LiveTrackState?>,
    val liveLabel: String,
    val connectState: MutableState<Boolean>,
    val stallState: MutableState<Boolean>,
    val forceQuality: Boolean,
    val healthSource: LiveTvInitialQuality?,
    val healthScheduler: TvViewModel?,
    val tuningRepo: LiveTvChannelWindowRepository,
    val autoDetect: Boolean,
    val statusLine: MutableState<String?>,
    val channelIndexMap: Map<String, Int>,
    val focusedChannel: MutableState<Int>,
    val selectedIndex: MutableIntState,
    val focusRequester: FocusRequester,
    val gridState: MutableState<Boolean?>,
    val scrollPosition: MutableState<Int?>
) : (Int) -> Unit {
    // Arguments are positional and must stay in the exact order of tuneChannelNumber's parameters,
    // with the incoming Int last. Many neighbouring fields share a type. For example, tuneBuffer,
    // digitBuffer, pendingNumber and channelInputState are all MutableState<String>, and
    // menuState, dialogState, showOverlay, showInfo and showMenu are all MutableState<Boolean>.
    // Swapping two of them still compiles but hands the wrong holder to tuneChannelNumber. When
    // adding or removing a field, change the constructor and this call at the same position so the
    // two lists stay aligned.
    override fun invoke(
        digit: Int
    ) { tuneChannelNumber(channelList, tuneIndex, lastKeyTimes, onTuneChannel, tuneBuffer, digitBuffer, pendingNumber, onChannelChanged, channelInputState, selectedChannelState, channelsByNumber, tuneJob, tuneDelayMs, loadingState, errorState, retryState, sourceState, healthState, recentChannels, windowStart, windowEnd, onWindowChange, windowSize, categoryState, favoritesState, historyState, keyTimestamps, tuneTimeState, qualityState, bitrateState, fallbackState, autoTuneEnabled, channelRecord, healthRecord, healthStore, variantController, deviceProfile, lowQualityMode, channelMeta, qualityPolicy, healthSnapshot, probeState, probeFlag, probeCallbacks, liveChannelKey, qualityJobs, probeStartTime, reconnectState, reconnectCount, retryCount, volumeState, muteState, overlayState, menuState, dialogState, focusState, scrollState, pageState, tuningTime, categoryIndex, channelIndex, categoryTree, appContext, isCompact, channelIdSet, currentKey, tuningController, favoriteIds, hiddenIds, labelMap, showOverlay, showInfo, showMenu, probeQueue, tuningAdvisor, lastError, lastSuccess, visible, ready, trackState, liveLabel, connectState, stallState, forceQuality, healthSource, healthScheduler, tuningRepo, autoDetect, statusLine, channelIndexMap, focusedChannel, selectedIndex, focusRequester, gridState, scrollPosition, digit) }
}
