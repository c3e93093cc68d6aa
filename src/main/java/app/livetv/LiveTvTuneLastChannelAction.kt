/*
 * Packages the screen state that tuneLastChannel needs into a zero-argument function object, so
 * the action can go anywhere a () -> Unit is expected. The constructor captures a long list of
 * values in one go: Compose state holders, lookup maps, channel id arrays, job arrays, a coroutine
 * scope, a focus requester, and plain flags and counters. Nothing is computed or checked here.
 * Each invoke passes every captured value, in declaration order, straight to tuneLastChannel,
 * which does all the work. Because the class is private, only code in this file can construct it.
 */
package app.livetv

import android.content.Context
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusRequester
import app.core.WeakDeviceProfile
import app.sync.TvViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

// Bound reference to tuneLastChannel that carries the captured screen state.
private class LiveTvTuneLastChannelAction(
    private val lastChannelHistory: LiveTvLastChannelHistory,
    private val lastChannelState: MutableState<EnrichedChannel?>,
    private val channelIds: LongArray,
    private val channelIndexState: MutableState<Int>,
    private val onChannelSelected: (EnrichedChannel) -> Unit,
    private val healthRecordState: MutableState<LiveTvHealthRecord?>,
    private val healthRecords: LinkedHashMap<Long, LiveTvHealthRecord>,
    private val qualityState: MutableState<StreamQuality>,
    private val variantState: MutableState<PlaybackVariant>,
    private val weakQualityState: MutableState<StreamQuality>,
    private val autoTune: Boolean,
    private val enrichedChannel: EnrichedChannel?,
    private val healthRecord: LiveTvHealthRecord?,
    private val healthStore: LiveTvHealthStore,
    private val variantController: WeakLiveTvPlaybackVariantController,
    private val deviceProfile: WeakDeviceProfile,
    private val useWeakQuality: Boolean,
    private val defaultQuality: LiveTvWeakDefaultQuality,
    private val lastTunedChannel: State<EnrichedChannel?>,
    private val stableHealthStore: StableV2HealthStore,
    private val tuningFlagState: MutableState<Boolean>,
    private val tuningTargetState: State<EnrichedChannel?>,
    private val channelMap: Map<Long, EnrichedChannel>,
    private val scrollState: MutableState<ScrollSnapshot>,
    private val tuneActions: Array<(EnrichedChannel, Long, Boolean) -> Unit>,
    private val lastChannelName: String,
    private val categoryJobs: Array<Job>,
    private val pendingTuneTime: MutableLongState,
    private val channelFilterState: State<ChannelFilter>,
    private val channelSearchState: MutableState<String>,
    private val epgState: MutableState<Map<Long, List<EpgEntry>>>,
    private val categoryState: MutableState<String?>,
    private val currentChannelState: MutableState<EnrichedChannel?>,
    private val isLoadingState: MutableState<Boolean>,
    private val errorState: MutableState<String?>,
    private val retryState: MutableState<Int>,
    private val pinState: MutableState<PlaybackPin?>,
    private val playState: MutableState<Boolean>,
    private val volumeState: MutableState<Float>,
    private val subtitleState: MutableState<Boolean>,
    private val audioState: MutableState<String?>,
    private val aspectState: MutableState<String>,
    private val sleepState: MutableState<Long>,
    private val tuneCount: Int,
    private val bufferState: MutableState<Int>,
    private val stallState: MutableState<Int>,
    private val reconnectState: MutableState<Int>,
    private val tuneStartTime: MutableLongState,
    private val tuneDurationState: MutableIntState,
    private val tuneAttemptState: MutableIntState,
    private val fallbackState: MutableState<Boolean>,
    private val categoryTree: LiveCategoryTree,
    private val appContext: Context,
    private val isLiveMode: Boolean,
    private val hiddenChannelIds: Set<Long>,
    private val currentProviderKey: String,
    private val tuningController: LiveTvTuningController,
    private val favoriteIds: Set<Long>,
    private val recentIds: Set<Long>,
    private val channelLogos: Map<Long, String?>,
    private val logoState: MutableState<String?>,
    private val posterState: MutableState<String?>,
    private val backdropState: MutableState<String?>,
    private val tuningJobs: Array<Job?>,
    private val tuningScope: CoroutineScope,
    private val signalState: MutableState<Int>,
    private val bitrateState: MutableState<Int>,
    private val latencyState: MutableState<Long>,
    private val droppedFramesState: MutableState<Int>,
    private val decoderState: MutableState<DecoderInfo?>,
    private val networkState: MutableState<NetworkInfo?>,
    private val playlistKey: String,
    private val channelOrderState: MutableState<List<Long>>,
    private val channelSortState: MutableState<ChannelSort>,
    private val retryAllowed: Boolean,
    private val initialQuality: LiveTvInitialQuality,
    private val tvViewModel: TvViewModel,
    private val channelWindowRepository: LiveTvChannelWindowRepository,
    private val preloadEnabled: Boolean,
    private val preloadState: MutableState<List<EnrichedChannel>>,
    private val channelSourceMap: Map<Long, ChannelSource>,
    private val lastChannelIds: LongArray,
    private val tuneDelay: MutableLongState,
    private val tuneIndex: Int,
    private val tuneRetry: Int,
    private val onTuneComplete: (EnrichedChannel) -> Unit,
    private val channelList: List<EnrichedChannel>,
    private val listPosition: Int,
    private val listState: MutableState<LazyListState>,
    private val focusIndex: MutableIntState,
    private val focusRequester: FocusRequester,
    private val focusedState: MutableState<Boolean>,
) : () -> Unit {
    // Takes no arguments, so every call reuses the values captured at construction. Fields come in
    // two kinds. MutableState, State, MutableIntState and MutableLongState fields are holders, so
    // tuneLastChannel reads what they contain at call time and can write back into them. Plain
    // fields such as autoTune, enrichedChannel, healthRecord, tuneCount, tuneIndex and
    // listPosition keep the value they had when this object was built. For example, if focus moves
    // after construction, focusIndex reflects the move but listPosition still holds the old
    // number. All fields are private vals, so a new instance is needed to refresh the plain
    // values. The arrays and healthRecords are held by reference, so later changes to their
    // contents are visible at call time.
    override fun invoke() {
        // Arguments are positional and must follow the constructor's order exactly. Many
        // neighbours share a type: bufferState, stallState and reconnectState are all
        // MutableState<Int>, and qualityState and weakQualityState are both
        // MutableState<StreamQuality>. Swapping two of these, here or in the constructor, still
        // compiles but sends the wrong state into tuneLastChannel. Any value tuneLastChannel
        // returns is discarded, since invoke returns Unit.
        tuneLastChannel(lastChannelHistory, lastChannelState, channelIds, channelIndexState, onChannelSelected, healthRecordState, healthRecords, qualityState, variantState, weakQualityState, autoTune, enrichedChannel, healthRecord, healthStore, variantController, deviceProfile, useWeakQuality, defaultQuality, lastTunedChannel, stableHealthStore, tuningFlagState, tuningTargetState, channelMap, scrollState, tuneActions, lastChannelName, categoryJobs, pendingTuneTime, channelFilterState, channelSearchState, epgState, categoryState, currentChannelState, isLoadingState, errorState, retryState, pinState, playState, volumeState, subtitleState, audioState, aspectState, sleepState, tuneCount, bufferState, stallState, reconnectState, tuneStartTime, tuneDurationState, tuneAttemptState, fallbackState, categoryTree, appContext, isLiveMode, hiddenChannelIds, currentProviderKey, tuningController, favoriteIds, recentIds, channelLogos, logoState, posterState, backdropState, tuningJobs, tuningScope, signalState, bitrateState, latencyState, droppedFramesState, decoderState, networkState, playlistKey, channelOrderState, channelSortState, retryAllowed, initialQuality, tvViewModel, channelWindowRepository, preloadEnabled, preloadState, channelSourceMap, lastChannelIds, tuneDelay, tuneIndex, tuneRetry, onTuneComplete, channelList, listPosition, listState, focusIndex, focusRequester, focusedState)
    }
}
